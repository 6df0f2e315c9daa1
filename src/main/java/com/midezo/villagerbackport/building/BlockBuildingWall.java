/*
 * A single-variant wall on top of BlockWall: its name comes from its own translation key and it
 * lists one creative item. Every meta value maps to the default state, and every state maps to
 * meta 0 and a damage value of 0.
 */
package com.midezo.villagerbackport.building;

import com.midezo.backportcore.waterlog.Waterloggable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockWall;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.translation.I18n;

public final class BlockBuildingWall extends BlockWall implements Waterloggable {
    BlockBuildingWall(final Block base) {
        super(base);
    }

    /**
     * The name is looked up under the block's translation key plus ".name".
     */
    @Override
    public String func_149732_F() {
        return I18n.func_74838_a(this.func_149739_a() + ".name");
    }

    /**
     * Only one stack is added, so no variants appear in the tab.
     */
    @Override
    public void func_149666_a(final CreativeTabs tab, final NonNullList<ItemStack> items) {
        items.add(new ItemStack(this));
    }

    @Override
    public int func_180651_a(final IBlockState state) {
        return 0;
    }

    /**
     * No variant is stored, so every meta value yields the default state.
     */
    @Override
    public IBlockState func_176203_a(final int meta) {
        return this.func_176223_P();
    }

    @Override
    public int func_176201_c(final IBlockState state) {
        return 0;
    }
}
