/*
 * Spawns client-only particle bursts for the composter; fill is given the block position and the
 * fill surface height measured within the block.
 */
package com.midezo.villagerbackport.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side composter effects.
 */
@SideOnly(Side.CLIENT)
public final class ComposterParticles {

    /**
     * Static-only utility, so it cannot be instantiated.
     */
    private ComposterParticles() {
    }

    /**
     * A cloud of 10 happy-villager particles between the fill surface and the
     * top of the block, spread over its inner footprint. Skipped when
     * particles are set to minimal.
     */
    public static void fill(World world, BlockPos pos, double surface) {
        Minecraft mc = Minecraft.func_71410_x();
        // A particle setting of 2 is the minimal level, so nothing is spawned.
        if (mc.field_71474_y.field_74362_aa == 2) return;
        Random rand = world.field_73012_v;
        // The lowest particle height sits 1/32 of a block above the surface. For example, with
        // surface 0.5, h is 0.53125, and the y offset ranges from 0.53125 up to 1.0 through h +
        // r·(1 − h).
        double h = surface + 0.03125D;
        for (int i = 0; i < 10; i++) {
            double dx = rand.nextGaussian() * 0.02D;
            double dy = rand.nextGaussian() * 0.02D;
            // The Gaussian speeds, with standard deviation 0.02, give a slight random drift.
            double dz = rand.nextGaussian() * 0.02D;
            // X and z range from 0.13125 to 0.86875, an equal inset from each side of the block.
            Particle particle = mc.field_71452_i.func_178927_a(
                    EnumParticleTypes.VILLAGER_HAPPY.func_179348_c(),
                    pos.func_177958_n() + 0.13125D + 0.7375D * rand.nextFloat(),
                    pos.func_177956_o() + h + rand.nextFloat() * (1.0D - h),
                    pos.func_177952_p() + 0.13125D + 0.7375D * rand.nextFloat(),
                    dx, dy, dz);
            // The spawn call can return null, so colour and lifetime are set only on a particle
            // that was actually created.
            if (particle != null) {
                particle.func_70538_b(1.0F, 1.0F, 1.0F);
                // White colour; nextInt(5) yields 0–4, so each particle lives 3 to 7 ticks.
                particle.func_187114_a(3 + rand.nextInt(5));
            }
        }
    }
}
