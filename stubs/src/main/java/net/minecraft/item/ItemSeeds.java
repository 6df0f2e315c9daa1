// Stand-in for Minecraft 1.12.2's ItemSeeds: seeds that plant their crop on farmland.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;

public class ItemSeeds extends Item implements IPlantable {
    private final Block crops;
    private final Block soil;

    public ItemSeeds(Block crops, Block soil) {
        this.crops = crops;
        this.soil = soil;
    }

    /** Used on the top of its soil with air above, plants its crop there and takes one seed. */
    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        if (facing != EnumFacing.UP || world.func_180495_p(pos).func_177230_c() != soil
                || !world.func_175623_d(pos.func_177984_a())) return EnumActionResult.FAIL;
        world.func_180501_a(pos.func_177984_a(), crops.func_176223_P(), 11);
        stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }

    @Override
    public IBlockState getPlant(IBlockAccess world, BlockPos pos) {
        return crops.func_176223_P();
    }
}
