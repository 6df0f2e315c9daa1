// Stand-in for Minecraft 1.12.2's BlockCauldron: an iron cauldron holding 0 to 3 levels of water.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockCauldron extends Block {
    public static final PropertyInteger field_176591_a = PropertyInteger.func_177719_a("level", 0, 3);

    public BlockCauldron() {
        super(Material.field_151573_f);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[] {field_176591_a});
    }

    public void func_176590_a(World world, BlockPos pos, IBlockState state, int level) {
        // Minecraft also updates comparator output after setting the level; this stub only sets
        // the state.
        world.func_180501_a(pos, state.func_177226_a(field_176591_a, Math.max(0, Math.min(level, 3))), 2);
    }
}
