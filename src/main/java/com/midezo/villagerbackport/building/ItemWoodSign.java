/*
 * Places this mod's sign blocks when the item is used on a block. It rejects bad faces and
 * targets, then steps to the neighboring position. On the server it sets a standing sign for an
 * upward face or a wall sign for a side face, fires the placement criterion and uses up one item.
 * The wood field picks which standing and wall blocks BuildingContent returns.
 */
package com.midezo.villagerbackport.building;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.block.BlockStandingSign;
import net.minecraft.block.BlockWallSign;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemSign;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/** Wood sign item. Follows vanilla sign placement but places this mod's own standing and
 *  wall sign blocks for its wood type. */
public final class ItemWoodSign extends ItemSign
{

    final SignWood wood;

    ItemWoodSign(SignWood wood)
    {
        this.wood = wood;
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos,
                                          EnumHand hand, EnumFacing facing,
                                          float hitX, float hitY, float hitZ)
    {
        IBlockState clicked = worldIn.func_180495_p(pos);
        boolean replaceable = clicked.func_177230_c().func_176200_f(worldIn, pos);
        // Fails on the downward face, on a clicked block that passes neither the material check
        // nor the replaceable check, and on a replaceable block clicked on any face but UP, so a
        // replaceable target always gets past here with facing UP.
        if (facing == EnumFacing.DOWN || (!clicked.func_185904_a().func_76220_a() && !replaceable) || replaceable && facing != EnumFacing.UP)
        {
            return EnumActionResult.FAIL;
        }
        pos = pos.func_177972_a(facing);
        ItemStack stack = player.func_184586_b(hand);
        BlockWoodSign.Standing standing = BuildingContent.standingSign(wood);
        BlockWoodSign.Wall wall = BuildingContent.wallSign(wood);
        if (!player.func_175151_a(pos, facing, stack) || !standing.func_176196_c(worldIn, pos))
        {
            return EnumActionResult.FAIL;
        }
        if (worldIn.field_72995_K)
        {
            return EnumActionResult.SUCCESS;
        }
        pos = replaceable ? pos.func_177977_b() : pos;
        if (facing == EnumFacing.UP)
        {
            // Turns field_70177_z, taken as degrees, into one of 16 steps. For 0 it gives
            // 180*16/360 + 0.5 = 8.5, floored to 8; for 90 it gives 12.5, floored to 12; the mask
            // keeps every result in 0..15.
            int rotation = MathHelper.func_76128_c((double) ((player.field_70177_z + 180.0F) * 16.0F / 360.0F) + 0.5D) & 15;
            worldIn.func_180501_a(pos, standing.func_176223_P().func_177226_a(BlockStandingSign.field_176413_a, rotation), 11);
        }
        else
        {
            // Only the four side faces reach this branch, since DOWN failed earlier; the wall sign
            // takes the clicked face.
            worldIn.func_180501_a(pos, wall.func_176223_P().func_177226_a(BlockWallSign.field_176412_a, facing), 11);
        }
        TileEntity tile = worldIn.func_175625_s(pos);
        if (tile instanceof TileEntitySign && !ItemBlock.func_179224_a(worldIn, player, pos, stack))
        {
            player.func_175141_a((TileEntitySign) tile);
        }
        if (player instanceof EntityPlayerMP)
        {
            CriteriaTriggers.field_193137_x.func_193173_a((EntityPlayerMP) player, pos, stack);
        }
        // The stack shrinks only after a placement, so every FAIL path and the client-side SUCCESS
        // leave it whole.
        stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
