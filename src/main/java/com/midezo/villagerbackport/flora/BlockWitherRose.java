/*
 * Makes a flower that adds a 40-tick potion effect to living entities in contact with it. This
 * happens only on the server and never on peaceful, and isImmune or the damage-source check can
 * exempt an entity. The placement and survival checks also accept the two blocks isNetherSoil
 * lists, on top of what the flower base allows. On the client, a few smoke puffs appear at the
 * flower's offset position.
 */
package com.midezo.villagerbackport.flora;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.monster.EntityWitherSkeleton;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The wither rose: living entities touching it get Wither, except on peaceful and for
 * wither skeletons, withers, dragons and anything that cannot take the effect. It also grows
 * on netherrack and soul sand.
 */
public class BlockWitherRose extends BlockFloraFlower {

    /** Two seconds of Wither. */
    private static final int WITHER_TICKS = 40;

    @Override
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
        if (world.field_72995_K || world.func_175659_aa() == EnumDifficulty.PEACEFUL) return;
        if (!(entity instanceof EntityLivingBase)) return;
        EntityLivingBase living = (EntityLivingBase) entity;
        // Entities that ignore this damage source are skipped, as well as those isImmune names.
        if (isImmune(living) || living.func_180431_b(DamageSource.field_82727_n)) return;

        // A fresh 40-tick effect is added on every contact call, not only on the first.
        living.func_70690_d(new PotionEffect(MobEffects.field_82731_v, WITHER_TICKS));
    }

    /** Who the rose is harmless to. */
    private static boolean isImmune(EntityLivingBase living) {
        // Wither skeletons, withers and dragons are exempt by type. Any other entity is exempt
        // when it refuses the same 40-tick effect the contact handler would add.
        return living instanceof EntityWitherSkeleton
                || living instanceof EntityWither
                || living instanceof EntityDragon
                || !living.func_70687_e(new PotionEffect(MobEffects.field_82731_v, WITHER_TICKS));
    }

    /**
     * Lets the flower stand on the two nether blocks as well as on whatever the base bush accepts.
     */
    @Override
    protected boolean func_185514_i(IBlockState state) {
        return super.func_185514_i(state) || isNetherSoil(state.func_177230_c());
    }

    @Override
    public boolean func_176196_c(World world, BlockPos pos) {
        // Because && binds tighter than ||, the fallback needs both a replaceable target block and
        // nether soil directly below.
        return super.func_176196_c(world, pos)
                || world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos)
                && isNetherSoil(world.func_180495_p(pos.func_177977_b()).func_177230_c());
    }

    @Override
    public boolean func_180671_f(World world, BlockPos pos, IBlockState state) {
        // Keeps a rose that already stands on nether soil, which the base check alone would
        // reject.
        return super.func_180671_f(world, pos, state)
                || isNetherSoil(world.func_180495_p(pos.func_177977_b()).func_177230_c());
    }

    private static boolean isNetherSoil(Block soil) {
        return soil == Blocks.field_150424_aL || soil == Blocks.field_150425_aM;
    }

    /** A few wisps of smoke around the flower. */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
        // The puffs start at the block centre plus the same offset the bounding box uses, so they
        // follow the flower.
        Vec3d offset = state.func_191059_e(world, pos);
        double x = pos.func_177958_n() + 0.5D + offset.field_72450_a;
        double z = pos.func_177952_p() + 0.5D + offset.field_72449_c;
        for (int i = 0; i < 3; i++) {
            if (rand.nextBoolean()) {
                // Each of three tries spawns a puff with even odds, giving zero to three puffs per
                // call. The puffs land up to 0.2 beyond the x and z start, and up to half a block
                // above or below the block's base y.
                world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL,
                        x + rand.nextFloat() / 5.0D,
                        pos.func_177956_o() + (0.5D - rand.nextFloat()),
                        z + rand.nextFloat() / 5.0D,
                        0.0D, 0.0D, 0.0D);
            }
        }
    }
}
