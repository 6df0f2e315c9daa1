// Stand-in for Minecraft 1.12.2's WorldInfo: a world's world type and generator options.
package net.minecraft.world.storage;

import net.minecraft.world.WorldType;

public class WorldInfo {
    private WorldType type = WorldType.field_77137_b;
    private String options = "";

    public WorldType func_76067_t() {
        return type;
    }

    public String func_82571_y() {
        return options;
    }

    /** Sets how the world's chunks are generated, before any is. */
    public void setTerrain(WorldType type, String options) {
        this.type = type;
        this.options = options;
    }
}
