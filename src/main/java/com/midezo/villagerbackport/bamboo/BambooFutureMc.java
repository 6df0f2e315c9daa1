package com.midezo.villagerbackport.bamboo;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.compat.FutureMc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryModifiable;

/**
 * Coexistence with Future MC when it is installed, which ships its own bamboo, scaffolding and
 * panda. Which duplicate survives is chosen by {@code compat.futureMcDuplicates}.
 */
public final class BambooFutureMc {

    /** Item names present in both mods. */
    private static final String[] SHARED = { "bamboo", "scaffolding" };

    private BambooFutureMc() {}

    private static boolean present() {
        return FutureMc.isLoaded();
    }

    private static FutureMc.Duplicates mode() {
        return ModConfig.compat.futureMcDuplicates;
    }

    /**
     * Whether Future MC is present and registers its own bamboo item.
     */
    static boolean generatesJungleBamboo() {
        // Only the bamboo item is checked; Future MC's config is not consulted.
        return present()
                && futureMcItem("bamboo") != null;
    }

    static boolean leaveJunglesToFutureMc() {
        return present() && mode() == FutureMc.Duplicates.KEEP_FUTURE_MC;
    }

    @Nullable
    static Item futureMcBamboo() {
        return present() ? futureMcItem("bamboo") : null;
    }

    @Nullable
    private static Item futureMcItem(String name) {
        Item found = ForgeRegistries.ITEMS.getValue(new ResourceLocation("futuremc", name));
        // A missing id can come back as air rather than null; both count as absent.
        return found == null || found == Items.field_190931_a ? null : found;
    }

    /**
     * The duplicated items to hide under the configured mode, or empty when nothing overlaps.
     */
    public static Set<Item> hiddenItems() {
        // Future MC absent or SHOW_BOTH: nothing is hidden. KEEP_FUTURE_MC hides ours; any other
        // mode hides Future MC's.
        if (!present() || mode() == FutureMc.Duplicates.SHOW_BOTH) {
            return Collections.emptySet();
        }
        Set<Item> hidden = new LinkedHashSet<Item>();
        for (String name : SHARED) {
            Item ours = ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagerbackport", name));
            Item theirs = futureMcItem(name);
            // A name is hidden only when both mods register it; theirs has already been filtered
            // for air.
            if (ours != null && theirs != null && ours != Items.field_190931_a) {
                hidden.add(mode() == FutureMc.Duplicates.KEEP_FUTURE_MC ? ours : theirs);
            }
        }
        return hidden;
    }

    /**
     * Removes the hidden items from the creative tabs, drops every recipe that outputs one of them,
     * and logs the result.
     */
    static void hide(IForgeRegistry<IRecipe> recipes) {
        Set<Item> hidden = hiddenItems();
        if (hidden.isEmpty()) {
            return;
        }
        for (Item item : hidden) {
            item.func_77637_a(null);
        }
        // Without a modifiable registry, recipes stay and the items only leave the creative tabs.
        if (recipes instanceof IForgeRegistryModifiable) {
            // Collected first so the registry is not modified while it is iterated.
            List<ResourceLocation> doomed = new ArrayList<ResourceLocation>();
            for (IRecipe recipe : recipes) {
                ItemStack output = recipe.func_77571_b();
                // Recipes are matched by item alone, so every recipe whose output is a hidden item
                // is removed, whatever its metadata or count.
                if (!output.func_190926_b() && hidden.contains(output.func_77973_b())) {
                    doomed.add(recipe.getRegistryName());
                }
            }
            for (ResourceLocation name : doomed) {
                ((IForgeRegistryModifiable<IRecipe>) recipes).remove(name);
            }
        }
        VillagerBackport.LOGGER.info(
                "Future MC is installed; hid {} duplicated bamboo items ({}).", hidden.size(), mode());
    }

    /**
     * Removes Future MC's natural panda spawns when our pandas are kept. Called from
     * {@link BambooContent#onWorldLoad}.
     */
    static void removeFutureMcPandaSpawns() {
        // Only KEEP_OURS removes Future MC's spawns; other modes keep both or leave jungles to
        // Future MC.
        if (!present() || mode() != FutureMc.Duplicates.KEEP_OURS) {
            return;
        }
        EntityEntry entry = ForgeRegistries.ENTITIES.getValue(new ResourceLocation("futuremc", "panda"));
        // Only living entities have spawn entries, so any other class is left alone.
        if (entry == null || !EntityLiving.class.isAssignableFrom(entry.getEntityClass())) {
            return;
        }
        Class<? extends Entity> type = entry.getEntityClass();

        // Jungle biomes first, then every other registered biome.
        List<Biome> biomes = new ArrayList<Biome>(BiomeDictionary.getBiomes(BiomeDictionary.Type.JUNGLE));

        // The contains check keeps jungle biomes, which the registry also yields, from being
        // listed twice.
        for (Biome biome : ForgeRegistries.BIOMES) {
            if (!biomes.contains(biome)) {
                biomes.add(biome);
            }
        }
        EntityRegistry.removeSpawn(type, EnumCreatureType.CREATURE, biomes.toArray(new Biome[0]));
        VillagerBackport.LOGGER.info("Future MC is installed; its pandas no longer spawn naturally (compat.futureMcDuplicates).");
    }
}
