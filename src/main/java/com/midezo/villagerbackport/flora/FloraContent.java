/*
 * Registers the flora module's blocks, items, sounds and recipes through Forge registry events and
 * keeps a static reference to each, so other classes can reach them afterwards. Each handler
 * returns at once when the config turns the module off, except the item handler, which first sets
 * up the globe pattern. The item handler reads the flower fields set by the block handler, so it
 * relies on block registration having run first. The helpers block() and item() name, register and
 * record each entry, and the recorded lists are exposed read-only.
 */
package com.midezo.villagerbackport.flora;

import com.midezo.backportcore.creative.CreativePlacement;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.Compostables;
import com.midezo.villagerbackport.item.ItemBannerPattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.OreDictionary;

/**
 * The flora module: three flowers and their potted forms, four dyes, suspicious stew, leather
 * horse armour, the globe banner pattern and the mooshroom sounds.
 *
 * <p>Nothing here is registered when the flora module is turned off in the config.</p>
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class FloraContent {

    // Filled during registration.
    public static BlockFloraFlower cornflower;
    /**
     * Like the other block, item and sound fields, this stays null when the module is off, because
     * it is only assigned inside the registration handlers.
     */
    public static BlockFloraFlower lilyOfTheValley;
    public static BlockWitherRose witherRose;
    public static BlockFloraPot pottedCornflower;
    public static BlockFloraPot pottedLilyOfTheValley;
    public static BlockFloraPot pottedWitherRose;

    /**
     * FloraFutureMc pairs each of these dyes with a counterpart item.
     */
    public static ItemModernDye whiteDye;
    public static ItemModernDye blackDye;
    public static ItemModernDye brownDye;
    public static ItemModernDye blueDye;

    /**
     * The stew is also paired by FloraFutureMc, but it gets no conversion recipe there.
     */
    public static ItemSuspiciousStew suspiciousStew;
    public static ItemLeatherHorseArmor leatherHorseArmor;

    /** The globe banner pattern item, or {@code null} when there is no globe pattern. */
    public static ItemBannerPattern globeBannerPattern;

    /**
     * Each sound uses villagerbackport with the given name as its id; a sound stays null when the
     * module is off.
     */
    public static SoundEvent mooshroomConvert;
    public static SoundEvent mooshroomEat;
    public static SoundEvent mooshroomMilk;
    public static SoundEvent mooshroomSuspiciousMilk;

    /**
     * These lists collect every block and item passed through block() and item(), in registration
     * order, and stay empty when the module is off.
     */
    private static final List<Item> ITEMS = new ArrayList<>();
    private static final List<Block> BLOCKS = new ArrayList<>();

    private FloraContent() {
    }

    /**
     * The config value is read on every call, so the result reflects the setting at that moment.
     */
    public static boolean enabled() {
        return ModConfig.flora.enabled;
    }

    /**
     * Callers get read-only views over the live lists: later additions show through, but callers
     * cannot add or remove entries.
     */
    public static List<net.minecraft.item.Item> items() {
        return Collections.unmodifiableList(ITEMS);
    }

    public static List<net.minecraft.block.Block> blocks() {
        return Collections.unmodifiableList(BLOCKS);
    }

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        if (!enabled()) return;
        cornflower = block(event, "cornflower", new BlockFloraFlower());
        lilyOfTheValley = block(event, "lily_of_the_valley", new BlockFloraFlower());
        witherRose = block(event, "wither_rose", new BlockWitherRose());
        // The potted forms take the flower blocks just created, so the flowers must be registered
        // before them.
        pottedCornflower = block(event, "potted_cornflower", new BlockFloraPot(cornflower));
        pottedLilyOfTheValley = block(event, "potted_lily_of_the_valley", new BlockFloraPot(lilyOfTheValley));
        pottedWitherRose = block(event, "potted_wither_rose", new BlockFloraPot(witherRose));

        // World generation needs the flower blocks, so it is set up once they exist.
        FloraWorldGen.register();
    }

    /**
     * Gives the block a villagerbackport id and the prefixed name string, registers it and records
     * it in BLOCKS, then returns it typed so the caller can assign it.
     */
    private static <T extends Block> T block(RegistryEvent.Register<Block> event, String name, T block) {
        block.setRegistryName(new ResourceLocation("villagerbackport", name));
        block.func_149663_c("villagerbackport." + name);
        event.getRegistry().register(block);
        BLOCKS.add(block);
        return block;
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // The globe pattern is set up even when the flora module is off.
        GlobePattern.globe();
        // The globe call above runs before this check; with the module off, nothing else here is
        // registered.
        if (!enabled()) return;

        // These item blocks wrap the flower fields that registerBlocks assigned.
        item(event, "cornflower", new ItemBlock(cornflower));
        item(event, "lily_of_the_valley", new ItemBlock(lilyOfTheValley));
        item(event, "wither_rose", new ItemBlock(witherRose));

        // The flowers are compostable.
        for (net.minecraft.block.Block flower : new net.minecraft.block.Block[] {
                cornflower, lilyOfTheValley, witherRose }) {
            // Each flower is passed to Compostables through its item, with the same value, 0.65.
            Compostables.register(0.65F, Item.func_150898_a(flower));
        }

        whiteDye = item(event, "white_dye", new ItemModernDye(EnumDyeColor.WHITE));
        blackDye = item(event, "black_dye", new ItemModernDye(EnumDyeColor.BLACK));
        brownDye = item(event, "brown_dye", new ItemModernDye(EnumDyeColor.BROWN));
        blueDye = item(event, "blue_dye", new ItemModernDye(EnumDyeColor.BLUE));

        suspiciousStew = item(event, "suspicious_stew", new ItemSuspiciousStew());
        leatherHorseArmor = item(event, "leather_horse_armor", new ItemLeatherHorseArmor());

        // The banner pattern item only exists when the globe pattern does.
        if (GlobePattern.globe() != null) {
            // globe() is called again for the item itself. When it returns null, no pattern item
            // is made and globeBannerPattern stays null.
            globeBannerPattern = item(event, "globe_banner_pattern",
                    new ItemBannerPattern(GlobePattern.globe(), "Globe"));
        }

        // Recipes find the dyes through these ore names.
        for (ItemModernDye dye : new ItemModernDye[] { whiteDye, blackDye, brownDye, blueDye }) {
            // Each dye is listed both under its own ore name and under the shared name "dye", so
            // recipes asking for either one accept it.
            OreDictionary.registerOre(dye.oreName(), dye);
            OreDictionary.registerOre("dye", dye);
        }
    }

    /**
     * Follows the same steps as block(), plus placement in the creative tabs before registration;
     * the item is recorded in ITEMS.
     */
    private static <T extends Item> T item(RegistryEvent.Register<Item> event, String name, T item) {
        item.setRegistryName(new ResourceLocation("villagerbackport", name));
        item.func_77655_b("villagerbackport." + name);
        // Places the item in the creative tabs.
        CreativePlacement.place(item);
        event.getRegistry().register(item);
        ITEMS.add(item);
        return item;
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        if (!enabled()) return;
        // Each id serves as both the sound's event name and its registry name.
        mooshroomConvert = sound(event, "entity.mooshroom.convert");
        mooshroomEat = sound(event, "entity.mooshroom.eat");
        mooshroomMilk = sound(event, "entity.mooshroom.milk");
        mooshroomSuspiciousMilk = sound(event, "entity.mooshroom.suspicious_milk");
    }

    private static SoundEvent sound(RegistryEvent.Register<SoundEvent> event, String name) {
        ResourceLocation id = new ResourceLocation("villagerbackport", name);
        SoundEvent sound = new SoundEvent(id).setRegistryName(id);
        event.getRegistry().register(sound);
        return sound;
    }

    @SubscribeEvent
    public static void registerRecipes(RegistryEvent.Register<IRecipe> event) {
        if (!enabled()) return;
        // FloraFutureMc's lowest-priority handler for this same event runs later and may remove
        // some of these recipes.
        FloraRecipes.register(event.getRegistry());
    }
}
