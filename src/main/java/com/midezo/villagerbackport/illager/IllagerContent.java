/*
 * Connects the illager content to Forge's registry events through static handlers on the event
 * bus. registerEntities adds the pillager and ravager entries with fixed numeric ids, spawn-egg
 * colours and tracking settings. registerItems creates the crossbow, names it and stores it in
 * pillagerCrossbow. On the client, registerModels then binds the crossbow's inventory model from
 * its registry name. That handler reads the static field, so it depends on registerItems having
 * run first.
 */
package com.midezo.villagerbackport.illager;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Registers the pillager and ravager entities, the pillager's crossbow and its
 * item model.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class IllagerContent {

    private IllagerContent() {
    }

    /**
     * These numeric ids go with the resource names in registerEntities and must differ from each
     * other.
     */
    private static final int PILLAGER_ID = 100;
    private static final int RAVAGER_ID = 101;

    // assigned in registerItems
    public static Item pillagerCrossbow;

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
        // Both entries use the same tracking arguments, (64, 3, true).
        event.getRegistry().registerAll(
                EntityEntryBuilder.create()
                        .entity(EntityPillager.class)
                        .id(new ResourceLocation("villagerbackport", "pillager"), PILLAGER_ID)
                        .name("villagerbackport.pillager")
                        .egg(0x532F36, 0x959B9B)
                        .tracker(64, 3, true)
                        .build(),
                EntityEntryBuilder.create()
                        .entity(EntityRavager.class)
                        .id(new ResourceLocation("villagerbackport", "ravager"), RAVAGER_ID)
                        .name("villagerbackport.ravager")
                        .egg(0x757470, 0x5B5049)
                        .tracker(64, 3, true)
                        .build()
        );
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // The static field is set before registration because registerModels and other classes
        // read it later.
        pillagerCrossbow = new ItemPillagerCrossbow();
        pillagerCrossbow.setRegistryName(
                new ResourceLocation("villagerbackport", "pillager_crossbow"));
        pillagerCrossbow.func_77655_b("villagerbackport.pillager_crossbow");
        event.getRegistry().register(pillagerCrossbow);
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void registerModels(ModelRegistryEvent event) {
        // Metadata 0 is mapped to the item's own registry name with the "inventory" variant.
        ModelLoader.setCustomModelResourceLocation(pillagerCrossbow, 0,
                new ModelResourceLocation(pillagerCrossbow.getRegistryName(), "inventory"));
    }
}
