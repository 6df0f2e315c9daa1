// Stand-in for Open Terrain Generator's ForgeWorld: OTG's view of a world, its settings and its village generator.
package com.pg85.otg.forge.world;

import com.pg85.otg.common.LocalWorld;
import com.pg85.otg.network.ConfigProvider;

import net.minecraft.world.World;
import net.minecraft.world.gen.structure.MapGenStructure;

public class ForgeWorld implements LocalWorld {
    public final World world;
    private final ConfigProvider configs;
    public MapGenStructure villageGen;

    public ForgeWorld(World world, ConfigProvider configs) {
        this.world = world;
        this.configs = configs;
    }

    public ConfigProvider getConfigs() {
        return configs;
    }
}
