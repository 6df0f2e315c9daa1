/*
 * On the client, registers the renderers for the wandering trader and its llama when the model
 * registry event fires, but only if TraderContent.enabled() is true; otherwise neither entity gets
 * a renderer from this class. The class only holds this static handler.
 */
package com.midezo.villagerbackport.trader.client;

import com.midezo.villagerbackport.trader.EntityTraderLlama;
import com.midezo.villagerbackport.trader.EntityWanderingTrader;
import com.midezo.villagerbackport.trader.TraderContent;

import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "villagerbackport", value = {Side.CLIENT})
public final class TraderClient {

    private TraderClient() {
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {

        if (!TraderContent.enabled()) {
            return;
        }

        RenderingRegistry.registerEntityRenderingHandler(EntityWanderingTrader.class, RenderWanderingTrader::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityTraderLlama.class, RenderTraderLlama::new);
    }

}
