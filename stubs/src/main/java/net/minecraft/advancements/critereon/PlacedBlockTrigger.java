// Stand-in for Minecraft 1.12.2's PlacedBlockTrigger: tells a player's advancements that a block was placed; the
// stand-in holds no advancement listening for it.
package net.minecraft.advancements.critereon;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

public class PlacedBlockTrigger {
    public void func_193173_a(EntityPlayerMP player, BlockPos pos, ItemStack stack) {
    }
}
