// Stand-in for Minecraft 1.12.2's BlockSign: a wooden block holding a sign tile entity.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.world.World;

/**
 * Sign block creating a TileEntitySign via func_149915_a, passed the state's metadata.
 */
public class BlockSign extends Block {
    protected BlockSign() {
        super(Material.field_151575_d);
    }

    public TileEntity func_149915_a(World world, int meta) {
        return new TileEntitySign();
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return func_149915_a(world, func_176201_c(state));
    }
}
