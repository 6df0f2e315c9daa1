/*
 * Creates and registers four banner pattern items when Forge fires the item registry event, and
 * keeps each one in a static field. Every item is given a registry name, a translation key and a
 * creative placement before it is registered.
 */
package com.midezo.villagerbackport.item;

import com.midezo.backportcore.creative.CreativePlacement;

import net.minecraft.item.Item;
import net.minecraft.tileentity.BannerPattern;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** The mod's plain items: the four banner pattern items of 1.14, which the loom reads and villagers sell. */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class ModItems {

    /**
     * These fields stay null until registerItems has run.
     */
    public static Item creeperBannerPattern;
    public static Item skullBannerPattern;
    public static Item flowerBannerPattern;
    public static Item mojangBannerPattern;

    private ModItems() {
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        creeperBannerPattern = pattern(event, BannerPattern.CREEPER, "Creeper");
        skullBannerPattern = pattern(event, BannerPattern.SKULL, "Skull");
        flowerBannerPattern = pattern(event, BannerPattern.FLOWER, "Flower");
        mojangBannerPattern = pattern(event, BannerPattern.MOJANG, "Mojang");
    }

    private static Item pattern(RegistryEvent.Register<Item> event, BannerPattern pattern, String name) {
        Item item = new ItemBannerPattern(pattern, name);
        // The display name is lowercased to build the registry name, e.g. "Creeper" becomes
        // villagerbackport:creeper_banner_pattern.
        item.setRegistryName(new ResourceLocation("villagerbackport", name.toLowerCase(java.util.Locale.ROOT) + "_banner_pattern"));
        CreativePlacement.place(item);
        event.getRegistry().register(item);
        return item;
    }
}
