/*
 * Defines the stonecutter: a low shaped workstation of stone material that opens the stonecutter
 * screen whenever it is used.
 */
package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.GuiHandler;
import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The stonecutter: a low block that opens the cutting screen. */
public class BlockStonecutter extends BlockWorkstationShaped {

    public BlockStonecutter() {
        // A box height of 0.5625 is nine sixteenths of a block, and the hardness is 3.5.
        super(Material.field_151576_e, SoundType.field_185851_d, 3.5F, new AxisAlignedBB(0.0, 0.0, 0.0, 1.0, 0.5625, 1.0), true);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float hitX, float hitY, float hitZ) {
        // The screen opens only where field_72995_K is false, and the block's coordinates go along
        // so the handler can find it. True is returned either way.
        if (!world.field_72995_K) {
            player.openGui(VillagerBackport.instance, GuiHandler.STONECUTTER, world, pos.func_177958_n(),
                    pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }
}
