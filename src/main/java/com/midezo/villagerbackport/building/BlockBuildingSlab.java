/*
 * Slab blocks that take their material, hardness, resistance and sound from a base block and
 * state, with a half form and a double form chosen by each subclass's func_176552_j. Both forms
 * carry a VARIANT property that has one value. Only the half form adds the BlockSlab half
 * property, keeps it in meta bit 8, and reports that it can hold water. A double slab stores its
 * half in the half field, so breaking or picking either form yields the half slab's item.
 */
package com.midezo.villagerbackport.building;

import com.midezo.backportcore.waterlog.Waterloggable;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public abstract class BlockBuildingSlab extends BlockSlab implements Waterloggable {
    /**
     * Only the half form can hold water. A double slab, where func_176552_j is true, cannot.
     */
    public boolean canHoldWater(final IBlockState state, final IBlockAccess world, final BlockPos pos) {
        return !this.func_176552_j();
    }

    /**
     * The single value gives the VARIANT property that BlockSlab requires without adding real
     * variants.
     */
    public enum Variant implements IStringSerializable {
        DEFAULT;


        @Override
        public String func_176610_l() {
            return "default";
        }
    }

    public final static PropertyEnum<Variant> VARIANT = PropertyEnum.func_177709_a("variant", Variant.class);

    /**
     * Half sets this to itself and Double sets it to its paired Half, so drops and pick results
     * always name the half slab.
     */
    Block half;

    /**
     * The base block's methods get null world and position here, so they must not depend on
     * either.
     */
    BlockBuildingSlab(final Block base, final IBlockState baseState) {
        super(baseState.func_185904_a(), base.func_180659_g(baseState, null, null));
        this.func_149711_c(base.func_176195_g(baseState, null, null));
        // The value from the base block is scaled by 5/3, so a base value of 6 becomes 10.
        this.func_149752_b(base.func_149638_a(null) * 5 / 3.0f);
        this.func_149672_a(base.func_185467_w());

        IBlockState state = this.field_176227_L.func_177621_b().func_177226_a(BlockBuildingSlab.VARIANT, Variant.DEFAULT);
        // The half property exists only in the half form's state container, so the default state
        // sets it to BOTTOM only for that form.
        if (!this.func_176552_j()) {
            state = state.func_177226_a(BlockSlab.field_176554_a, BlockSlab.EnumBlockHalf.BOTTOM);
        }

        this.func_180632_j(state);
        this.field_149783_u = !this.func_176552_j();
    }

    /**
     * Declaring the half property only when func_176552_j is false keeps the double slab's state
     * to VARIANT alone.
     */
    @Override
    protected BlockStateContainer func_180661_e() {
        return this.func_176552_j() ? new BlockStateContainer(this, VARIANT) : new BlockStateContainer(this, BlockSlab.field_176554_a, VARIANT);
    }

    /**
     * Every meta value gives the same translation key.
     */
    @Override
    public String func_150002_b(final int meta) {
        return this.func_149739_a();
    }

    @Override
    public IProperty<?> func_176551_l() {
        return VARIANT;
    }

    /**
     * Any stack maps to DEFAULT, since there is only one variant.
     */
    @Override
    public Comparable<?> func_185674_a(final ItemStack stack) {
        return Variant.DEFAULT;
    }

    /**
     * Meta 8 or 9 reads back as TOP and meta 0 as BOTTOM. Only bit 8 is checked, and a double slab
     * ignores meta entirely.
     */
    @Override
    public IBlockState func_176203_a(final int meta) {
        IBlockState state = this.func_176223_P();
        if (!this.func_176552_j()) {
            state = state.func_177226_a(BlockSlab.field_176554_a, (meta & 8) != 0 ? BlockSlab.EnumBlockHalf.TOP : BlockSlab.EnumBlockHalf.BOTTOM);
        }
        return state;
    }

    /**
     * This is the inverse of func_176203_a: a TOP half slab gives 8, and every other state gives
     * 0.
     */
    @Override
    public int func_176201_c(final IBlockState state) {
        return !this.func_176552_j() && state.func_177229_b(BlockSlab.field_176554_a) == BlockSlab.EnumBlockHalf.TOP ? 8 : 0;
    }

    public static final class Half extends BlockBuildingSlab {
        Half(final Block base, final IBlockState baseState) {
            super(base, baseState);
            // The half slab is its own drop.
            this.half = this;
        }

        @Override
        public boolean func_176552_j() {
            return false;
        }
    }

    public static final class Double extends BlockBuildingSlab {
        Double(final Block base, final IBlockState baseState, final Half half) {
            super(base, baseState);
            this.half = half;
        }

        @Override
        public boolean func_176552_j() {
            return true;
        }
    }

    /**
     * Through the half field, a double slab drops the item of its paired half slab, not its own.
     */
    @Override
    public Item func_180660_a(final IBlockState state, final Random rand, final int fortune) {
        return Item.func_150898_a(this.half);
    }

    @Override
    public ItemStack func_185473_a(final World world, final BlockPos pos, final IBlockState state) {
        return new ItemStack(this.half);
    }
}
