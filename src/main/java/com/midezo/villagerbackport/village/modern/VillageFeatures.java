/*
 * Turns a feature name into blocks in the world. place matches the name and hands it to one of the
 * game's tree or grass generators, or to a helper here for cactus, flowers, berry bushes and
 * piles. The five pile kinds share one shape routine and differ only in the blocks Pile.pick hands
 * back. Each helper sets its blocks with flag 2 and draws every choice from the caller's Random,
 * so the same seed and position give the same result.
 */
package com.midezo.villagerbackport.village.modern;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFlower;
import net.minecraft.block.BlockHay;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenSavannaTree;
import net.minecraft.world.gen.feature.WorldGenTaiga1;
import net.minecraft.world.gen.feature.WorldGenTaiga2;
import net.minecraft.world.gen.feature.WorldGenTallGrass;
import net.minecraft.world.gen.feature.WorldGenTrees;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Places the named features a village's pieces call for, built with 1.12's own generators
 * where it has them.
 */
final class VillageFeatures
{
    private VillageFeatures()
    {
    }

    /**
     * The name must match exactly; an unknown name, or null, matches no branch and places nothing.
     */
    static void place(String feature, World world, Random random, BlockPos pos)
    {
        if ("normal_tree".equals(feature)) {
            new WorldGenTrees(false).func_180709_b(world, random, pos);
        } else if ("savanna_tree".equals(feature)) {
            new WorldGenSavannaTree(false).func_180709_b(world, random, pos);
        } else if ("spruce_tree".equals(feature)) {
            new WorldGenTaiga2(false).func_180709_b(world, random, pos);
        } else if ("pine_tree".equals(feature)) {
            new WorldGenTaiga1().func_180709_b(world, random, pos);
        } else if ("cactus".equals(feature)) {
            cactus(world, random, pos);
        } else if ("hay_pile".equals(feature)) {
            pile(world, random, pos, Pile.HAY);
        } else if ("melon_pile".equals(feature)) {
            pile(world, random, pos, Pile.MELON);
        } else if ("pumpkin_pile".equals(feature)) {
            pile(world, random, pos, Pile.PUMPKIN);
        } else if ("snow_pile".equals(feature)) {
            pile(world, random, pos, Pile.SNOW);
        } else if ("ice_pile".equals(feature)) {
            pile(world, random, pos, Pile.ICE);
        } else if ("plain_flower".equals(feature)) {
            flowers(world, random, pos);
        } else if ("taiga_grass".equals(feature)) {
            // nextInt(5) gives 0 to 4 and only 0 means grass, so about one tuft in five is grass
            // and the rest are ferns.
            BlockTallGrass.EnumType type = random.nextInt(5) == 0 ? BlockTallGrass.EnumType.GRASS
                    : BlockTallGrass.EnumType.FERN;
            new WorldGenTallGrass(type).func_180709_b(world, random, pos);
        } else if ("sweet_berry_bush".equals(feature)) {
            berries(world, random, pos);
        }
    }

    /** Scatters the biome's flowers around {@code pos}. */
    private static void flowers(World world, Random random, BlockPos pos)
    {
        // Each of the 64 tries lands within 7 blocks across and 3 up or down, and a difference of
        // two draws makes spots near the centre the most likely.
        for (int i = 0; i < 64; i++) {
            BlockPos at = pos.func_177982_a(random.nextInt(8) - random.nextInt(8),
                    random.nextInt(4) - random.nextInt(4),
                    random.nextInt(8) - random.nextInt(8));
            // Only air is used, and y 255 and above is skipped.
            if (!world.func_175623_d(at) || at.func_177956_o() >= 255) {
                continue;
            }

            // The biome's own flower.
            BlockFlower.EnumFlowerType type =
                    world.func_180494_b(at).func_180623_a(random, at);
            // The flower block that belongs to the chosen type, set to that variant.
            BlockFlower block = type.func_176964_a().func_180346_a();
            IBlockState state = block.func_176223_P()
                    .func_177226_a(block.func_176494_l(), type);
            // Placed only where the block's own check for that spot passes; the other tries are
            // simply lost.
            if (block.func_180671_f(world, at, state)) {
                world.func_180501_a(at, state, 2);
            }
        }
    }

    /** sweet_berry_bush, when a mod provides it: 32 tries, bushes set on grass. */
    private static void berries(World world, Random random, BlockPos pos)
    {
        Block bush =
                ForgeRegistries.BLOCKS.getValue(
                        new ResourceLocation("futuremc",
                                "sweet_berry_bush"));
        // Both null and air mean no block is registered under that name, and then nothing is
        // placed.
        if (bush == null || bush == Blocks.field_150350_a) {
            return;
        }

        for (int i = 0; i < 32; i++) {
            BlockPos at = pos.func_177982_a(random.nextInt(8) - random.nextInt(8),
                    random.nextInt(4) - random.nextInt(4),
                    random.nextInt(8) - random.nextInt(8));
            // A bush needs air with a grass block right below it.
            if (world.func_175623_d(at) && world.func_180495_p(at.func_177977_b()).func_185904_a()
                    == Material.field_151577_b) {
                world.func_180501_a(at, bush.func_176223_P(), 2);
            }
        }
    }

    private enum Pile
    {
        HAY, MELON, PUMPKIN, SNOW, ICE;

        IBlockState pick(Random random)
        {
            switch (this) {
                case HAY:
                    // The axis is X or Z, never Y, so bales always lie on their side.
                    return Blocks.field_150407_cf.func_176223_P().func_177226_a(
                            BlockHay.field_176298_M, random.nextBoolean()
                                    ? EnumFacing.Axis.X : EnumFacing.Axis.Z);
                case MELON:
                    return Blocks.field_150440_ba.func_176223_P();
                case PUMPKIN:
                    // A five percent chance of a jack o'lantern.
                    Block block = random.nextFloat() < 0.95F ? Blocks.field_150423_aK
                            : Blocks.field_150428_aP;
                    return block.func_176223_P().func_177226_a(
                            BlockHorizontal.field_185512_D,
                            EnumFacing.Plane.HORIZONTAL.func_179518_a(random));
                case SNOW:
                    return Blocks.field_150433_aE.func_176223_P();
                case ICE:
                default:
                    // Blue ice one time in three where it can be resolved; packed ice otherwise.
                    IBlockState blue =
                            BackportBlocks.resolve("minecraft:blue_ice",
                                new NBTTagCompound(), new NBTTagCompound());
                    // The random draw is only made once blue ice has been found, so the draws that
                    // follow depend on whether it was.
                    if (blue != null && random.nextInt(3) == 0) {
                        return blue;
                    }
                    return Blocks.field_150403_cj.func_176223_P();
            }
        }
    }

    /** The shared shape of the hay, melon, pumpkin, snow and ice piles. */
    private static void pile(World world, Random random, BlockPos pos, Pile pile)
    {
        // No pile is made with its base below y 5.
        if (pos.func_177956_o() < 5) {
            return;
        }

        // Each radius is 2 or 3. With rx 3 and rz 2 the box is 7 by 5 by 2, or 70 spots, over two
        // layers.
        int rx = 2 + random.nextInt(2);
        int rz = 2 + random.nextInt(2);

        for (BlockPos at : BlockPos.func_177975_b(pos.func_177982_a(-rx, 0, -rz), pos.func_177982_a(rx, 1, rz))) {
            int dx = pos.func_177958_n() - at.func_177958_n();
            int dz = pos.func_177952_p() - at.func_177952_p();

            // The limit lies between -6 and 10 and is drawn again for each spot. At dx 2, dz 1 the
            // distance squared is 5, so that spot is only filled when the limit reaches 5. Any
            // spot in the box also has a 3.1 percent chance, which leaves ragged edges.
            if (dx * dx + dz * dz <= random.nextFloat() * 10.0F - random.nextFloat() * 6.0F
                    || random.nextFloat() < 0.031)
            {
                // An immutable copy of the position from the box walk is used here and for the
                // block below it.
                BlockPos fixed = at.func_185334_h();
                IBlockState below = world.func_180495_p(fixed.func_177977_b());

                // The spot must be air with a top face solid below it, so an upper layer block
                // needs a filled block under it.
                if (world.func_175623_d(fixed) && below.isSideSolid(world, fixed.func_177977_b(),
                        EnumFacing.UP))
                {
                    world.func_180501_a(fixed, pile.pick(random), 2);
                }
            }
        }
    }

    /** A cactus 1-3 blocks tall, rising through air. */
    private static void cactus(World world, Random random, BlockPos pos)
    {
        // Nothing grows when a cactus cannot be placed at the base.
        if (!Blocks.field_150434_aF.func_176586_d(world, pos)) {
            return;
        }

        // The inner draw gives a limit of 1 to 3, so the height is 1 to 3 and most often short. An
        // inner draw of 0 gives nextInt(1), so height 1.
        int height = 1 + random.nextInt(random.nextInt(3) + 1);

        for (int i = 0; i < height; i++) {
            // Growth stops at the first block that is not air, so nothing already there is
            // replaced.
            if (!world.func_175623_d(pos.func_177981_b(i))) {
                break;
            }
            world.func_180501_a(pos.func_177981_b(i), Blocks.field_150434_aF.func_176223_P(), 2);
        }
    }
}
