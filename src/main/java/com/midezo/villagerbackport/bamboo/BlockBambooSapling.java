/*
 * Grows a bamboo stalk from a sapling that must stand on a block accepted by BlockBamboo.isSoil.
 * Losing that soil schedules a tick, and the tick breaks the sapling with drops. Random ticks, and
 * bonemeal through the IGrowable methods, both use growStalk to place bamboo in the air above.
 * Placing that bamboo notifies the sapling as a neighbour, and the neighbour handler then turns
 * the sapling itself into plain bamboo. The sapling has no collision, is drawn offset in X and Z,
 * and is destroyed by pistons.
 */
package com.midezo.villagerbackport.bamboo;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.IGrowable;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.EnumPushReaction;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Placeable bamboo sapling that grows a bamboo stalk above itself.
 */
public class BlockBambooSapling extends Block implements IGrowable
{
    /**
     * Centred half-width box, three quarters of a block tall; func_185496_a shifts it by the same
     * random XZ offset the model uses.
     */
    private static final AxisAlignedBB SHAPE = new AxisAlignedBB(0.25D, 0.0D, 0.25D, 0.75D, 0.75D, 0.75D);

    public BlockBambooSapling()
    {
        super(BlockBamboo.MATERIAL);
        func_149711_c(1.0F);
        func_149752_b(1.0F);
        func_149713_g(0);
        // Random ticks must be on, or func_180645_a never runs and the sapling never grows on its
        // own.
        func_149675_a(true);
        setHarvestLevel("axe", 0);
    }

    @Override
    public boolean func_176196_c(World worldIn, BlockPos pos)
    {
        // Placement also needs a non-liquid block at the target position and soil directly below.
        return super.func_176196_c(worldIn, pos) && !worldIn.func_180495_p(pos).func_185904_a().func_76224_d()
                && BlockBamboo.isSoil(worldIn.func_180495_p(pos.func_177977_b()));
    }

    @Override
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos)
    {
        if (!BlockBamboo.isSoil(worldIn.func_180495_p(pos.func_177977_b())))
        {
            // The break is deferred to func_180650_b one tick later, which checks the soil again
            // before removing the sapling.
            worldIn.func_175684_a(pos, this, 1);
            return;
        }
        // Runs when bamboo appears directly above, including the stalk placed by growStalk. The
        // sapling then becomes bamboo's default state with flag 2, which updates clients without
        // notifying neighbours.
        if (fromPos.equals(pos.func_177984_a()) && worldIn.func_180495_p(fromPos).func_177230_c() == BambooContent.bamboo)
        {
            worldIn.func_180501_a(pos, BambooContent.bamboo.func_176223_P(), 2);
        }
    }

    @Override
    public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand)
    {
        if (!BlockBamboo.isSoil(worldIn.func_180495_p(pos.func_177977_b())))
        {
            worldIn.func_175655_b(pos, true);
        }
    }

    @Override
    public void func_180645_a(World worldIn, BlockPos pos, IBlockState state, Random random)
    {
        if (!BlockBamboo.isSoil(worldIn.func_180495_p(pos.func_177977_b())))
        {
            worldIn.func_175655_b(pos, true);
        }
        else if (random.nextInt(3) == 0 && worldIn.func_175623_d(pos.func_177984_a())
                && worldIn.func_175699_k(pos.func_177984_a()) >= 9)
        {
            growStalk(worldIn, pos);
        }
    }

    private void growStalk(World worldIn, BlockPos pos)
    {
        // Flag 3 notifies neighbours, so the sapling below receives func_189540_a with fromPos one
        // block up and converts itself to bamboo.
        worldIn.func_180501_a(pos.func_177984_a(),
                BambooContent.bamboo.func_176223_P().func_177226_a(BlockBamboo.LEAVES, BlockBamboo.Leaves.SMALL), 3);
    }

    @Override
    public boolean func_176473_a(World worldIn, BlockPos pos, IBlockState state, boolean isClient)
    {
        // Bonemeal only counts as usable while the space above is empty, so growStalk never
        // replaces a block.
        return worldIn.func_175623_d(pos.func_177984_a());
    }

    @Override
    public boolean func_180670_a(World worldIn, Random rand, BlockPos pos, IBlockState state)
    {
        return true;
    }

    @Override
    public void func_176474_b(World worldIn, Random rand, BlockPos pos, IBlockState state)
    {
        growStalk(worldIn, pos);
    }

    @Override
    public float func_180647_a(IBlockState state, EntityPlayer player, World worldIn, BlockPos pos)
    {
        // Any sword in the main hand gives a per-tick progress of 1.0, which breaks the sapling at
        // once. Other items use the normal hardness.
        return player.func_184614_ca().func_77973_b() instanceof ItemSword ? 1.0F
                : super.func_180647_a(state, player, worldIn, pos);
    }

    /** Drops the bamboo item. */
    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune)
    {
        return BambooContent.bambooItem;
    }

    @Override
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos,
                                  EntityPlayer player)
    {
        // Middle-click picks the bamboo item.
        return new ItemStack(BambooContent.bambooItem);
    }

    @Override
    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, @Nullable Entity entity)
    {
        // Falls back to the plant sound when the sapling sound is not available.
        return BambooContent.bambooSaplingSound != null ? BambooContent.bambooSaplingSound : SoundType.field_185850_c;
    }

    @Override
    public EnumOffsetType func_176218_Q()
    {
        return EnumOffsetType.XZ;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos)
    {
        return SHAPE.func_191194_a(state.func_191059_e(source, pos));
    }

    @Nullable
    @Override
    public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos)
    {
        // No collision box, so entities walk through it.
        return field_185506_k;
    }

    @Override
    public boolean func_176205_b(IBlockAccess worldIn, BlockPos pos)
    {
        return true;
    }

    @Override
    public boolean func_149662_c(IBlockState state)
    {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face)
    {
        // UNDEFINED on every face means nothing treats the sapling as a solid surface to attach
        // to.
        return BlockFaceShape.UNDEFINED;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k()
    {
        return BlockRenderLayer.CUTOUT;
    }

    @Override
    public EnumPushReaction func_149656_h(IBlockState state)
    {
        // A piston push destroys the sapling instead of moving it.
        return EnumPushReaction.DESTROY;
    }
}
