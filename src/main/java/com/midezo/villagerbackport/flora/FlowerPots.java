package com.midezo.villagerbackport.flora;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFlowerPot;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFlowerPot;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * A right-click on an empty vanilla flower pot with one of our flowers swaps
 * the pot for our matching potted-flower block.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class FlowerPots {

    private FlowerPots() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!FloraContent.enabled()) {
            return;
        }
        World world = event.getWorld();
        BlockPos pos = event.getPos();
        IBlockState state = world.func_180495_p(pos);
        // Compared by block identity, so other BlockFlowerPot subclasses are left to their own
        // handling.
        if (!(state.func_177230_c() instanceof BlockFlowerPot)
                || state.func_177230_c() != Blocks.field_150457_bL) {
            return;
        }
        TileEntity tile = world.func_175625_s(pos);
        // Only an empty vanilla pot is swapped.
        if (!(tile instanceof TileEntityFlowerPot)
                || !((TileEntityFlowerPot) tile).func_184403_b().func_190926_b()) {
            return;
        }

        // Only our flowers are handled here.
        ItemStack held = event.getItemStack();
        BlockFloraPot potted = pottedFor(held);
        if (potted == null) {
            return;
        }
        EntityPlayer player = event.getEntityPlayer();

        // The block, stat and stack change on the server only. The client still cancels below so
        // it does not run the vanilla interaction.
        if (!world.field_72995_K) {
            // Flag 3: notify neighbours and send to clients.
            world.func_180501_a(pos, potted.func_176223_P(), 3);
            player.func_71029_a(StatList.field_188088_V);
            // Creative players keep their flower.
            if (!player.field_71075_bZ.field_75098_d) {
                held.func_190918_g(1);
            }
        }
        // Cancelled on both sides so the vanilla pot interaction does not run.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }

    /** The potted block for this stack's flower, or null if it is not one of ours. */
    @Nullable
    static BlockFloraPot pottedFor(ItemStack stack) {
        if (!(stack.func_77973_b() instanceof ItemBlock)) {
            return null;
        }
        Block block = ((ItemBlock) stack.func_77973_b()).func_179223_d();
        for (BlockFloraPot pot : new BlockFloraPot[] {
                FloraContent.pottedCornflower, FloraContent.pottedLilyOfTheValley,
                FloraContent.pottedWitherRose }) {
            // Null pots, when a block was not created, are skipped.
            if (pot != null && pot.getFlower() == block) {
                return pot;
            }
        }
        return null;
    }

    /**
     * Whether the stack can go into a flower pot: one of our flowers, or one
     * of the plants a vanilla pot takes.
     */
    static boolean isPottable(ItemStack stack) {
        // An empty stack is never pottable.
        if (stack.func_190926_b()) {
            return false;
        }
        if (pottedFor(stack) != null) {
            return true;
        }
        if (!(stack.func_77973_b() instanceof ItemBlock)) {
            return false;
        }
        Block block = ((ItemBlock) stack.func_77973_b()).func_179223_d();
        // For the last block, only metadata 2 is accepted.
        return block == Blocks.field_150327_N
                || block == Blocks.field_150328_O
                || block == Blocks.field_150434_aF
                || block == Blocks.field_150338_P
                || block == Blocks.field_150337_Q
                || block == Blocks.field_150345_g
                || block == Blocks.field_150330_I
                || (block == Blocks.field_150329_H && stack.func_77960_j() == 2);
    }
}
