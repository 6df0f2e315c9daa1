package com.midezo.villagerbackport.compat;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.GuiHandler;
import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Opens the fletching table window when FutureMC's fletching table is right-clicked. */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class FutureMcFletchingTable {

    private static final ResourceLocation THEIRS = new ResourceLocation(FutureMc.MOD_ID, "fletching_table");

    private FutureMcFletchingTable() {}

    /**
     * Runs for every right-clicked block, so the cheap loaded check comes first.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!FutureMc.isLoaded()) {
            return;
        }
        /* On the server, nothing to do when both tabs are turned off. */
        if (!event.getWorld().field_72995_K
                && !ModConfig.workstations.fletchingSawTab && !ModConfig.workstations.fletchingArrowTab) {
            return;
        }

        BlockPos pos = event.getPos();
        Block block = event.getWorld().func_180495_p(pos).func_177230_c();
        /* Checked by name and by identity against the registered block. */
        if (!THEIRS.equals(block.getRegistryName()) || block != ForgeRegistries.BLOCKS.getValue(THEIRS)) {
            return;
        }

        EntityPlayer player = event.getEntityPlayer();
        // A sneaking player holding an item is left to the usual handling of the block and item.
        if (player.func_70093_af() && !event.getItemStack().func_190926_b()) {
            return;
        }

        /* The window is opened by the server; both sides cancel the block's own handling. */
        if (!event.getWorld().field_72995_K) {
            player.openGui(VillagerBackport.instance, GuiHandler.FLETCHING_TABLE, event.getWorld(),
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        // Cancelling with SUCCESS makes the click count as handled, so the block's own activation
        // does not also run.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }
}
