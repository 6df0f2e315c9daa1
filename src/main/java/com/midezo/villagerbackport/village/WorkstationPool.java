package com.midezo.villagerbackport.village;

import com.midezo.villagerbackport.job.WorkstationIndex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The workstation blocks a 1.12.2 village house may be given, one entry per unit of weight. */
final class WorkstationPool {

    private WorkstationPool() {}

    /** This mod's registered job-site blocks, each once; empty before they are registered. */
    static List<Block> weighted() {
        List<Block> pool = new ArrayList<>();
        for (Block block : ForgeRegistries.BLOCKS.getValuesCollection()) {
            if ("villagerbackport".equals(block.getRegistryName().func_110624_b())
                    && WorkstationIndex.isWorkstation(block.func_176223_P())) {
                pool.add(block);
            }
        }
        return pool;
    }
}
