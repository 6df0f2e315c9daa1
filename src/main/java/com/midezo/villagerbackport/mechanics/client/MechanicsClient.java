package com.midezo.villagerbackport.mechanics.client;

import com.midezo.villagerbackport.ModConfig;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-only setup for the mechanics package.
 */
@SideOnly(Side.CLIENT)
public final class MechanicsClient {

    private MechanicsClient() {
    }

    public static void init() {
        HorseArmorClient.init();
        // Registers the book screen swap for the rest of the session.
        MinecraftForge.EVENT_BUS.register(new Events());
    }

    /**
     * Replaces vanilla's book screen with the modern editor when it opens for an unsigned writable book.
     */
    public static final class Events {

        /**
         * Lowest priority runs after other handlers, so a screen they already replaced fails the
         * class check and is kept.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public void onGuiOpen(GuiOpenEvent event) {
            GuiScreen gui = event.getGui();
            // Exact class match, so subclasses of the vanilla screen are left alone.
            if (!ModConfig.mechanics.modernBookEditor || gui == null
                    || gui.getClass() != GuiScreenBook.class) {
                return;
            }
            try {
                // Fields are read by SRG name. A missing field, a null flag or a wrong type throws
                // a RuntimeException that is caught below.
                boolean unsigned = (Boolean) ObfuscationReflectionHelper.getPrivateValue(GuiScreenBook.class,
                        (GuiScreenBook) gui, "field_146475_i");
                ItemStack book = (ItemStack) ObfuscationReflectionHelper.getPrivateValue(GuiScreenBook.class,
                        (GuiScreenBook) gui, "field_146474_h");
                EntityPlayer player = (EntityPlayer) ObfuscationReflectionHelper.getPrivateValue(GuiScreenBook.class,
                        (GuiScreenBook) gui, "field_146468_g");
                // Only an unsigned writable book gets the modern editor.
                if (unsigned && book.func_77973_b() == Items.field_151099_bA) {
                    event.setGui(new GuiBookEditor(player, book));
                }
            } catch (RuntimeException e) {
                // Reflection failed: the vanilla screen stays.
            }
        }
    }
}
