// Stand-in for Open Terrain Generator's ChunkProviderOTG: shapes an OTG world's terrain: stone up to the settings'
// ground level, water up to sea level above lower ground.
package com.pg85.otg.generator;

import java.util.Random;

import com.pg85.otg.common.LocalWorld;
import com.pg85.otg.network.ConfigProvider;

import net.minecraft.init.Blocks;

public class ChunkProviderOTG {
    private final ConfigProvider configs;
    private final Random random = new Random();

    public ChunkProviderOTG(ConfigProvider configs, LocalWorld world) {
        this.configs = configs;
    }

    private void generateTerrainA(int chunkX, int chunkZ, ChunkBuffer buffer) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y < Math.max(configs.groundLevel() + 1, 63); y++) {
                    buffer.setBlock(x, y, z, y <= configs.groundLevel() ? Blocks.field_150348_b.func_176223_P() : Blocks.field_150355_j.func_176223_P());
                }
            }
        }
    }
}
