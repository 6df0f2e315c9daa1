/*
 * Hooks the bamboo content into client rendering: init attaches the panda renderer, and the model
 * event assigns an inventory model to the bamboo and scaffolding items. init must be called by
 * outside code, while registerModels runs through the client event bus subscription on the class.
 */
package com.midezo.villagerbackport.bamboo.client;

import com.midezo.villagerbackport.bamboo.BambooContent;
import com.midezo.villagerbackport.bamboo.EntityPanda;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "villagerbackport", value = Side.CLIENT)
public final class BambooClient {
    private BambooClient() {
    }

    public static void init() {
        // The renderer is registered only when the bamboo content is enabled, so with it disabled
        // no RenderPanda is ever created.
        if (BambooContent.enabled()) {
            RenderingRegistry.registerEntityRenderingHandler(EntityPanda.class, RenderPanda::new);
        }
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        model(BambooContent.bambooItem);
        model(BambooContent.scaffoldingItem);
    }

    private static void model(Item item) {
        // An item field left null, for example when the content was not registered, is skipped
        // instead of failing inside the model loader.
        if (item != null) {
            ModelLoader.setCustomModelResourceLocation(
                    item,
                    0,
                    new ModelResourceLocation(item.getRegistryName(), "inventory")
            );
        }
    }
}
