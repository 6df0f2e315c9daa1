/*
 * Registers the crossbow item, its three enchantments and three projectile entities, all gated by
 * enabled(). enabled() reads the config Mode: OURS gives true, OFF gives false, and AUTO gives
 * true only when neither futuremc nor crossbows is loaded. Each registry handler checks it, so the
 * item, enchantments and entities are registered together or not at all. When they are not, the
 * static fields stay null, and level() treats a null enchantment as level 0. The enchantments use
 * the minecraft namespace, and remapEnchantments sends old villagerbackport ids to those entries.
 */
package com.midezo.villagerbackport.crossbow;

import com.midezo.backportcore.creative.CreativePlacement;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Registers the crossbow item, its enchantments and its projectile entities.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class CrossbowContent {
    /** Fixed entity network ids. */
    private static final int ARROW_ID = 102;
    /**
     * Must stay stable across saves and clients, like ARROW_ID.
     */
    private static final int SPECTRAL_ARROW_ID = 103;

    private static final int FIREWORK_ID = 104;

    /** Null whenever the crossbow is not enabled. */
    @Nullable
    public static ItemCrossbow crossbow;

    /**
     * Set only by registerEnchantments when enabled() is true; pass these to level() rather than
     * straight to EnchantmentHelper.
     */
    public static @Nullable Enchantment quickCharge;
    public static @Nullable Enchantment multishot;
    public static @Nullable Enchantment piercing;

    private CrossbowContent() {
    }

    /**
     * False when the crossbow is not ours (config, or another mod already adds
     * one) - none of our registry entries exist then.
     */
    public static boolean enabled() {
        // AUTO falls through to default and defers to the installed-mods check.
        switch (ModConfig.compat.crossbow) {
            case OURS:
                return true;
            case OFF:
                return false;
            default:
                return !Loader.isModLoaded("futuremc") && !Loader.isModLoaded("crossbows");
        }
    }

    /**
     * Level 0 when the enchantment was never registered.
     */
    public static int level(@Nullable Enchantment enchantment, ItemStack stack) {
        // A stack with Piercing II gives 2 for piercing; a null enchantment gives 0 whatever the
        // stack holds.
        return enchantment == null ? 0 : EnchantmentHelper.func_77506_a(enchantment, stack);
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        if (!enabled()) {
            VillagerBackport.LOGGER.info("Another mod's crossbow is installed; this mod adds none (compat.crossbow).");
            return;
        }
        // The field is assigned here only, so it stays null when this returns early.
        crossbow = new ItemCrossbow();
        crossbow.setRegistryName(new ResourceLocation("villagerbackport", "crossbow"));
        crossbow.func_77655_b("villagerbackport.crossbow");
        CreativePlacement.place(crossbow);
        event.getRegistry().register(crossbow);
    }

    // Points missing villagerbackport ids of these enchantments at vanilla's.
    @SubscribeEvent
    public static void remapEnchantments(RegistryEvent.MissingMappings<Enchantment> event) {
        // The three enchantment paths that may appear under villagerbackport in older saves.
        List<String> names = Arrays.asList("quick_charge", "multishot", "piercing");
        for (RegistryEvent.MissingMappings.Mapping<Enchantment> mapping : event.getAllMappings()) {
            // Other namespaces and paths are left for other handlers.
            if (!mapping.key.func_110624_b().equals("villagerbackport")
                    || !names.contains(mapping.key.func_110623_a()))
                continue;
            // Looks up villagerbackport:piercing as minecraft:piercing. If that entry is absent,
            // the mapping is left unhandled.
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(
                    new ResourceLocation("minecraft", mapping.key.func_110623_a()));
            if (enchantment != null)
                mapping.remap(enchantment);
        }
    }

    @SubscribeEvent
    public static void registerEnchantments(RegistryEvent.Register<Enchantment> event) {
        if (!enabled()) return;

        // New enchantment type that accepts only ItemCrossbow instances, so these enchantments
        // apply to no other item.
        EnumEnchantmentType type = EnumHelper.addEnchantmentType(
                "VILLAGERBACKPORT_CROSSBOW", item -> item instanceof ItemCrossbow);

        CreativePlacement.addEnchantmentType(CreativeTabs.field_78037_j, type);
        // Arguments after the type are max level, base and per-level enchantability. Quick Charge
        // III needs 12 + 20 * 2 = 52.
        quickCharge = new CrossbowEnchantment("quick_charge", Enchantment.Rarity.UNCOMMON, type, 3, 12, 20);
        // Max level 1 with base 20; the per-level value of 0 never matters.
        multishot = new CrossbowEnchantment("multishot", Enchantment.Rarity.RARE, type, 1, 20, 0);
        // Piercing IV needs 1 + 10 * 3 = 31.
        piercing = new CrossbowEnchantment("piercing", Enchantment.Rarity.COMMON, type, 4, 1, 10);
        event.getRegistry().registerAll(quickCharge, multishot, piercing);
    }

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
        if (!enabled()) return;

        // All three track within 64 blocks with velocity updates. The arrows update every 20 ticks
        // and the firework every 10.
        event.getRegistry().registerAll(
                EntityEntryBuilder.create()
                        .entity(EntityCrossbowArrow.class)
                        .id(new ResourceLocation("villagerbackport", "crossbow_arrow"), ARROW_ID)
                        .name("villagerbackport.crossbow_arrow")
                        .tracker(64, 20, true)
                        .build(),
                EntityEntryBuilder.create()
                        .entity(EntityCrossbowSpectralArrow.class)
                        .id(new ResourceLocation("villagerbackport", "crossbow_spectral_arrow"), SPECTRAL_ARROW_ID)
                        .name("villagerbackport.crossbow_spectral_arrow")
                        .tracker(64, 20, true)
                        .build(),
                EntityEntryBuilder.create()
                        .entity(EntityCrossbowFirework.class)
                        .id(new ResourceLocation("villagerbackport", "crossbow_firework"), FIREWORK_ID)
                        .name("villagerbackport.crossbow_firework")
                        .tracker(64, 10, true)
                        .build()
        );
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void registerModels(ModelRegistryEvent event) {
        // Null when enabled() was false at item registration, and then there is no model to bind.
        if (crossbow != null)
            ModelLoader.setCustomModelResourceLocation(crossbow, 0,
                    new ModelResourceLocation(crossbow.getRegistryName(), "inventory"));
    }

    /** Whether this mod adds the crossbow: decide automatically, always, or never. */
    public enum Mode {
        /**
         * Read by enabled() from ModConfig.compat.crossbow.
         */
        AUTO, OURS, OFF
    }
}
