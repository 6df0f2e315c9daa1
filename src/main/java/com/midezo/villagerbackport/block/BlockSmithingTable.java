package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.GuiHandler;
import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * The smithing table: opens the smithing GUI while SmithingUpgrades is active;
 * otherwise a right-click does nothing.
 */
public class BlockSmithingTable extends BlockWorkstation {

    public BlockSmithingTable(Material material, SoundType sound, float hardness) {
        super(material, sound, hardness);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float hitX, float hitY, float hitZ) {
        // Returning false while SmithingUpgrades is inactive leaves the click unhandled.
        if (!SmithingUpgrades.isActive()) {
            return false;
        }

        // The GUI is opened only on the server; the client still returns true.
        if (!world.field_72995_K) {
            player.openGui(VillagerBackport.instance, GuiHandler.SMITHING_TABLE, world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }

        return true;
    }
}
