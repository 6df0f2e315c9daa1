/*
 * On the client, when models are registered, sets the inventory model for the sweet-berry item and
 * registers the fox renderer factory.
 */
package com.midezo.villagerbackport.fox.client;

import com.midezo.villagerbackport.fox.EntityFox;
import com.midezo.villagerbackport.fox.FoxContent;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Client-only registration for the fox and the sweet-berry item model. */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "villagerbackport", value = Side.CLIENT)
public final class FoxClient {

	private FoxClient() {}

	@SubscribeEvent
	public static void registerModels(ModelRegistryEvent event) {
		// Without the sweet-berry item both steps are skipped, so the fox gets no renderer from
		// here either.
		if (FoxContent.sweetBerries == null) {
			return;
		}
		// Metadata 0 maps to the item's registry name with the inventory variant.
		ModelLoader.setCustomModelResourceLocation(FoxContent.sweetBerries, 0,
				new ModelResourceLocation(FoxContent.sweetBerries.getRegistryName(), "inventory"));
		// RenderFox::new is the factory; it builds one renderer from the RenderManager it is
		// given.
		RenderingRegistry.registerEntityRenderingHandler(EntityFox.class, RenderFox::new);
	}
}
