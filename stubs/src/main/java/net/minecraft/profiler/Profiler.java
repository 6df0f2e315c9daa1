// Stand-in for Minecraft 1.12.2's Profiler: timing sections, not measured here.
package net.minecraft.profiler;

public class Profiler {
    public void func_76320_a(String name) {
    }

    public void func_76319_b() {
    }
}
