// Stand-in for Minecraft 1.12.2's Particle: a spawned particle's colour and life.
package net.minecraft.client.particle;

public class Particle {
    public final int type;
    public float red = 1.0F;
    public float green = 1.0F;
    public float blue = 1.0F;
    public int maxAge;

    public Particle(int type) {
        this.type = type;
    }

    public void func_70538_b(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }

    public void func_187114_a(int age) {
        maxAge = age;
    }
}
