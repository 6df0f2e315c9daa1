/*
 * Adds to the facing workstation a screen id fixed at construction. The use handler passes that id
 * to the mod's GUI opener together with the block's coordinates.
 */
package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A full-block workstation that opens its screen when used. */
public class BlockWorkstationGui extends BlockWorkstationFacing {

    private final int guiId;

    public BlockWorkstationGui(Material material, SoundType sound, float hardness, int guiId) {
        super(material, sound, hardness);
        this.guiId = guiId;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float hitX, float hitY, float hitZ) {
        // The screen opens only where field_72995_K is false, and both sides return true so the
        // click counts as used.
        if (!world.field_72995_K) {
            player.openGui(VillagerBackport.instance, guiId, world, pos.func_177958_n(), pos.func_177956_o(),
                    pos.func_177952_p());
        }
        return true;
    }
}
