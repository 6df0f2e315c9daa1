/*
 * Adds bamboo to chunks in either of two listed biomes during the pre-decoration event, unless
 * config turns it off or another source already places it. The biome is sampled 16 blocks in from
 * the chunk corner. A Random seeded from the world seed and chunk corner makes 16 attempts at
 * random positions, and each attempt hands its position to BambooFeature.place.
 */
package com.midezo.villagerbackport.bamboo;

import com.midezo.backportcore.worldgen.FeatureSource;
import com.midezo.villagerbackport.ModConfig;

import java.util.Random;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.event.terraingen.DecorateBiomeEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Scatters bamboo in jungle chunks when {@code jungleBamboo} is enabled and
 * nothing else already generates it.
 */
final class JungleBamboo
{
    private static final int ATTEMPTS = 16;

    private JungleBamboo()
    {
    }

    @SubscribeEvent
    public static void onDecorate(DecorateBiomeEvent.Pre event)
    {
        if (!ModConfig.bamboo.jungleBamboo || BambooFutureMc.generatesJungleBamboo())
        {
            return;
        }
        World world = event.getWorld();
        if (FeatureSource.places(world, "1.14"))
        {
            return;
        }
        BlockPos corner = event.getChunkPos().func_180331_a(0, 0, 0);
        Biome biome = world.func_180494_b(corner.func_177982_a(16, 0, 16));
        if (biome != Biomes.field_76782_w && biome != Biomes.field_76792_x)
        {
            return;
        }
        // The 8-block offset puts attempt positions 8 to 23 blocks from the corner.
        int startX = corner.func_177958_n() + 8;
        int startZ = corner.func_177952_p() + 8;
        // The + operators bind before ^, so the seed is worldSeed ^ (x·341873128712 +
        // z·132897987541) ^ constant. The same world and chunk always produce the same placements.
        Random random = new Random(world.func_72905_C() ^ corner.func_177958_n() * 341873128712L
                + corner.func_177952_p() * 132897987541L ^ 0x62616d626fL);
        for (int attempt = 0; attempt < ATTEMPTS; attempt++)
        {
            int x = startX + random.nextInt(16);
            int z = startZ + random.nextInt(16);
            // Random height below twice the column's height.
            int heightmap = world.func_189649_b(x, z);
            // nextInt requires a positive bound, so columns with a height of 0 or less are
            // skipped.
            if (heightmap <= 0)
            {
                continue;
            }
            // Example: a heightmap of 70 gives y from 0 to 139.
            int y = random.nextInt(heightmap * 2);
            BambooFeature.place(world, random, new BlockPos(x, y, z), 0.0F, startX, startZ);
        }
    }
}
