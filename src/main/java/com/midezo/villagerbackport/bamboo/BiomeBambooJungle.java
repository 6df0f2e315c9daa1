/*
 * Jungle biome variant that, on each decoration pass, scatters a noise-driven number of bamboo
 * clumps over a 16 by 16 area through BambooFeature.place and then runs the inherited jungle
 * decoration. Its tree picker mixes the inherited generator, jungle bushes, large jungle trees and
 * empty picks, and the constructor overrides two inherited decorator values.
 */
package com.midezo.villagerbackport.bamboo;

import java.util.Random;

import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockOldLeaf;
import net.minecraft.block.BlockOldLog;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeJungle;
import net.minecraft.world.gen.feature.WorldGenAbstractTree;
import net.minecraft.world.gen.feature.WorldGenMegaJungle;
import net.minecraft.world.gen.feature.WorldGenShrub;

/**
 * Bamboo Jungle: a jungle that scatters bamboo clumps, their count driven by noise, before the usual
 * jungle decoration.
 */
public class BiomeBambooJungle extends BiomeJungle {

    /**
     * Both leaf states set the same boolean property to false; the jungle log and jungle leaves
     * feed the large trees, and the oak leaves feed the bushes.
     */
    private static final IBlockState JUNGLE_LOG = Blocks.field_150364_r.func_176223_P().func_177226_a(BlockOldLog.field_176301_b, BlockPlanks.EnumType.JUNGLE);
    private static final IBlockState JUNGLE_LEAF = Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, BlockPlanks.EnumType.JUNGLE).func_177226_a(BlockLeaves.field_176236_b, false);
    private static final IBlockState OAK_LEAF = Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, BlockPlanks.EnumType.OAK).func_177226_a(BlockLeaves.field_176236_b, false);

    private static final int NOISE_TO_COUNT = 160;
    private static final double NOISE_SCALE = 80.0D;
    private static final double NOISE_OFFSET = 0.3D;
    private static final float PODZOL_CHANCE = 0.2F;

    public BiomeBambooJungle(Biome.BiomeProperties properties) {
        super(false, properties);
        this.field_76760_I.field_76832_z = 30;
        this.field_76760_I.field_189870_A = 0.1F;
    }

    @Override
    public Class<? extends Biome> func_150562_l() {
        return BiomeJungle.class;
    }

    @Override
    public WorldGenAbstractTree func_150567_a(Random rand) {
        // Each branch draws a fresh float, so the odds multiply: 5% inherited generator, 0.95 ×
        // 0.15 ≈ 14.3% bush, 0.95 × 0.85 × 0.7 ≈ 56.5% large tree, and the remaining ≈ 24.2%
        // nothing.
        if (rand.nextFloat() < 0.05F) {
            return this.field_76758_O;
        } else if (rand.nextFloat() < 0.15F) {
            return new WorldGenShrub(JUNGLE_LOG, OAK_LEAF);
        } else if (rand.nextFloat() < 0.7F) {
            return new WorldGenMegaJungle(false, 10, 20, JUNGLE_LOG, JUNGLE_LEAF);
        } else {
            // The remaining rolls place no tree.
            return NOTHING;
        }
    }

    @Override
    public void func_180624_a(World world, Random rand, BlockPos pos) {
        // The +8 shift, together with nextInt(16) below, puts clumps from origin through origin +
        // 15 on each axis.
        int originX = pos.func_177958_n() + 8;
        int originZ = pos.func_177952_p() + 8;
        double noise = field_180281_af.func_151601_a(originX / NOISE_SCALE, originZ / NOISE_SCALE);
        // Noise of 0.2 gives ceil(0.5 × 160) = 80 clumps; noise at or below -0.3 gives zero or
        // less, so the loop does not run and that area gets no bamboo.
        int iterations = (int) Math.ceil((noise + NOISE_OFFSET) * NOISE_TO_COUNT);

        for (int i = 0; i < iterations; i++) {
            int x = originX + rand.nextInt(16);
            int z = originZ + rand.nextInt(16);
            BlockPos ground = world.func_175672_r(new BlockPos(x, 0, z));
            BambooFeature.place(world, rand, ground, PODZOL_CHANCE, originX, originZ);
        }
        super.func_180624_a(world, rand, pos);
    }

    /** Tree generator that places nothing. */
    private static final WorldGenAbstractTree NOTHING = new WorldGenAbstractTree(false) {
        // Returning false reports that no tree was generated.
        @Override
        public boolean func_180709_b(World world, Random rand, BlockPos pos) {
            return false;
        }
    };
}
