// Stand-in for Minecraft 1.12.2's WorldType: the kinds of generated world, by name.
package net.minecraft.world;

public class WorldType {
    public static final WorldType field_77137_b = new WorldType("default");
    public static final WorldType field_77138_c = new WorldType("flat");
    public static final WorldType field_77135_d = new WorldType("largeBiomes");
    public static final WorldType field_151360_e = new WorldType("amplified");

    private final String name;

    public WorldType(String name) {
        this.name = name;
    }

    public String func_77127_a() {
        return name;
    }
}
