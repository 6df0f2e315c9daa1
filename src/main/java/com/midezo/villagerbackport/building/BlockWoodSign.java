/*
 * Standing and wall sign blocks tied to a SignWood. Both create a TileEntityWoodSign, and both
 * drop or pick the sign item that BuildingContent.signItem returns for their wood. The class
 * itself only groups the two and offers woodOf to read the wood back from a block.
 */
package com.midezo.villagerbackport.building;

import com.midezo.backportcore.waterlog.Waterloggable;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStandingSign;
import net.minecraft.block.BlockWallSign;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class BlockWoodSign {
    private BlockWoodSign() {}

    public static final class Standing extends BlockStandingSign implements Waterloggable {
        /**
         * This field is the key passed to BuildingContent.signItem, and woodOf reads it.
         */
        final SignWood wood;

        Standing(final SignWood wood) {
            this.wood = wood;
            this.func_149711_c(1.0f);
            this.func_149672_a(SoundType.field_185848_a);
            this.func_149649_H();
        }

        /**
         * Every sign placed from this block gets a TileEntityWoodSign, whatever the meta value.
         */
        @Override
        public TileEntity func_149915_a(final World world, final int meta) {
            return new TileEntityWoodSign();
        }

        /**
         * Breaking the sign returns the item registered for this wood, so each wood drops its own
         * sign.
         */
        @Override
        public Item func_180660_a(final IBlockState state, final Random rand, final int fortune) {
            return BuildingContent.signItem(this.wood);
        }

        @Override
        public ItemStack func_185473_a(final World world, final BlockPos pos, final IBlockState state) {
            return new ItemStack(BuildingContent.signItem(this.wood));
        }
    }

    /**
     * This mirrors Standing for signs on a wall, with the same hardness, sound, tile entity and
     * item lookups.
     */
    public static final class Wall extends BlockWallSign implements Waterloggable {
        final SignWood wood;

        Wall(final SignWood wood) {
            this.wood = wood;
            this.func_149711_c(1.0f);
            this.func_149672_a(SoundType.field_185848_a);
            this.func_149649_H();
        }

        @Override
        public TileEntity func_149915_a(final World world, final int meta) {
            return new TileEntityWoodSign();
        }

        @Override
        public Item func_180660_a(final IBlockState state, final Random rand, final int fortune) {
            return BuildingContent.signItem(this.wood);
        }

        @Override
        public ItemStack func_185473_a(final World world, final BlockPos pos, final IBlockState state) {
            return new ItemStack(BuildingContent.signItem(this.wood));
        }
    }

    /**
     * Only the two sign classes here carry a wood. Any other block, including a plain vanilla
     * sign, returns null.
     */
    public static SignWood woodOf(final Block block) {
        if (block instanceof Standing) {
            return ((Standing)block).wood;
        } else if (block instanceof Wall) {
            return ((Wall)block).wood;
        } else {
            return null;
        }
    }
}
