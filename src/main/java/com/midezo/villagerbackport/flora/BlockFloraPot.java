/*
 * A potted-flower block tied to the one flower block given at construction. It breaks instantly
 * and uses a small centred bounding box. It reports itself as neither an opaque nor a full cube.
 * When broken, it drops an empty flower pot plus that flower.
 */
package com.midezo.villagerbackport.flora;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * A flower pot holding one of our flowers. Broken, it drops the pot and the flower.
 */
public class BlockFloraPot extends Block {

    /** The pot's box: 6/16 wide and 6/16 high, centred. */
    private static final AxisAlignedBB SHAPE = new AxisAlignedBB(
            5.0D / 16.0D, 0.0D, 5.0D / 16.0D, 11.0D / 16.0D, 6.0D / 16.0D, 11.0D / 16.0D);

    private final Block flower;

    public BlockFloraPot(Block flower) {
        // Hardness 0 lets the pot break in one hit.
        super(Material.field_151594_q);
        this.flower = flower;
        func_149711_c(0.0F);
    }

    public Block getFlower() {
        return flower;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return SHAPE;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        // Not opaque, so neighbouring blocks' faces are not culled against it.
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        // Reported as not a full cube, matching its 6/16 box.
        return false;
    }

    @Override
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        // Fortune is ignored: the drops are one pot and one flower, whatever the tool.
        drops.add(new ItemStack(Items.field_151162_bE));
        drops.add(new ItemStack(flower));
    }
}
