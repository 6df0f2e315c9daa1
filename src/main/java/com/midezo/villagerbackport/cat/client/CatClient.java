/*
 * Registers the renderer for EntityCat when the model registry event fires, but only when
 * CatContent.enabled() is true; otherwise the cat entity gets no renderer from here.
 */
package com.midezo.villagerbackport.cat.client;

import com.midezo.villagerbackport.cat.CatContent;
import com.midezo.villagerbackport.cat.EntityCat;

import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side wiring for the cat backport: renderer registration for the cat entity.
 * Runs only on the physical client.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "villagerbackport", value = Side.CLIENT)
public final class CatClient {

    /**
     * Never instantiated: the event bus calls the static handler below directly.
     */
    private CatClient() {
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        // Returning here leaves the renderer unregistered, so this check must agree with whether
        // the cat entity itself is registered.
        if (!CatContent.enabled()) return;
        RenderingRegistry.registerEntityRenderingHandler(EntityCat.class, RenderCat::new);
    }
}
