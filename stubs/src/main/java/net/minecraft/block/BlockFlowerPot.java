// Stand-in for Minecraft 1.12.2's BlockFlowerPot: a pot block whose tile entity holds the potted plant.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFlowerPot;
import net.minecraft.world.World;

public class BlockFlowerPot extends Block {
    public BlockFlowerPot() {
        super(Material.field_151594_q);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityFlowerPot();
    }
}
