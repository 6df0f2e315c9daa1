/*
 * Defines a barrel block whose facing can be any of six directions and whose open flag is packed
 * into metadata alongside it. On placement the facing is taken from the placer's look. Using the
 * block shows the barrel tile entity's inventory to the player, but only where field_72995_K is
 * false. Breaking it drops every non-empty slot before the parent removal runs.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The barrel: a 27-slot chest that faces any way and shows itself open while someone looks in. */
public class BlockBarrel extends Block {

    /**
     * The filter accepts every direction, so up and down are valid facings as well as the four
     * horizontal ones.
     */
    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", facing -> true);
    public static final PropertyBool OPEN = PropertyBool.func_177716_a("open");

    public BlockBarrel() {
        super(Material.field_151575_d);
        func_149711_c(2.5F);
        func_149672_a(SoundType.field_185848_a);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH)
                .func_177226_a(OPEN, Boolean.FALSE));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[]{FACING, OPEN});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // The low three bits choose the facing by index into values() and bit 8 is the open flag.
        // The % 6 folds 6 and 7 back into range: meta 15 gives 7 % 6 = 1, so values()[1], with
        // open true.
        return func_176223_P().func_177226_a(FACING, EnumFacing.values()[(meta & 7) % 6])
                .func_177226_a(OPEN, (meta & 8) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // This ORs 8 into the facing's number when the barrel is open. That number has to stay
        // within 0 to 7 so the read above can split it back apart.
        return state.func_177229_b(FACING).func_176745_a() | (state.func_177229_b(OPEN) ? 8 : 0);
    }

    /** The opening faces the placer, up or down when it looks steeply. */
    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                    int meta, EntityLivingBase placer) {
        // A field_70125_A beyond 45 in either direction gives a vertical facing: 60 gives UP and
        // -60 gives DOWN. A value such as 30 falls through to the opposite of the placer's
        // horizontal facing.
        EnumFacing towards = Math.abs(placer.field_70125_A) > 45.0F
                ? (placer.field_70125_A > 0 ? EnumFacing.UP : EnumFacing.DOWN)
                : placer.func_174811_aO().func_176734_d();
        return func_176223_P().func_177226_a(FACING, towards);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityBarrel();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.func_175625_s(pos);
        // The method returns true on both sides so the click counts as handled. The inventory
        // opens only where field_72995_K is false and the tile entity is a barrel.
        if (!world.field_72995_K && tile instanceof TileEntityBarrel) {
            player.func_71007_a((TileEntityBarrel) tile);
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity tile = world.func_175625_s(pos);
        if (tile instanceof TileEntityBarrel) {
            TileEntityBarrel barrel = (TileEntityBarrel) tile;
            // Empty slots are skipped. The parent call comes after this loop, so the tile entity
            // is still there to be read.
            for (int i = 0; i < barrel.func_70302_i_(); i++) {
                ItemStack stack = barrel.func_70304_b(i);
                if (!stack.func_190926_b()) func_180635_a(world, pos, stack);
            }
        }
        super.func_180663_b(world, pos, state);
    }
}
