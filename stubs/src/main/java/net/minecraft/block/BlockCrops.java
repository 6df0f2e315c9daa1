// Stand-in for Minecraft 1.12.2's BlockCrops: a crop (a bush) on farmland that grows through eight ages; ripe, it drops
// its crop and a seed, else a seed. The stand-in's crop is wheat.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockCrops extends BlockBush {
    public static final PropertyInteger field_176488_a = PropertyInteger.func_177719_a("age", 0, 7);

    public BlockCrops() {
        super(Material.field_151585_k);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[] {field_176488_a});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(field_176488_a, Math.min(meta, 7));
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(field_176488_a);
    }

    public boolean func_185525_y(IBlockState state) {
        return state.func_177229_b(field_176488_a) >= 7;
    }

    /** Grows one age a random tick in three, as a plain stand-in for light and farmland rules. */
    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (!func_185525_y(state) && rand.nextInt(3) == 0) {
            world.func_180501_a(pos, state.func_177226_a(field_176488_a, state.func_177229_b(field_176488_a) + 1), 2);
        }
    }

    @Override
    protected boolean func_185514_i(IBlockState state) {
        return state.func_177230_c() == Blocks.field_150458_ak;
    }

    @Override
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        if (func_185525_y(state)) drops.add(new ItemStack(Items.field_151015_O));
        drops.add(new ItemStack(Items.field_151014_N));
    }
}
