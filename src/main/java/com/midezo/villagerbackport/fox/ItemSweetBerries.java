package com.midezo.villagerbackport.fox;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Sweet berries: a small food that, used on grass or dirt, plants a sweet berry bush. */
public class ItemSweetBerries extends ItemFood {

	public ItemSweetBerries() {
		super(2, 0.1F, false);
	}

	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
			EnumFacing facing, float hitX, float hitY, float hitZ) {
		BlockSweetBerryBush bush = FoxContent.bush;
		ItemStack stack = player.func_184586_b(hand);
		BlockPos at = pos.func_177984_a();
		// Planted on the top face only, where the bush's own placement rule (grass, dirt or farmland below) allows.
		if (bush == null || facing != EnumFacing.UP || !bush.func_176196_c(world, at)) {
			return EnumActionResult.FAIL;
		}
		IBlockState planted = bush.func_176223_P();
		world.func_180501_a(at, planted, 11);
		world.func_184133_a(null, at, FoxContent.sound("bushPlace"), SoundCategory.BLOCKS, 1.0F, 0.8F);
		if (!player.field_71075_bZ.field_75098_d) {
			stack.func_190918_g(1);
		}
		return EnumActionResult.SUCCESS;
	}
}
