/*
 * Tells DuplicateBlocks how to fold blocks that this mod or backportcore share with FutureMC, and
 * builds FutureMC block-to-profession workstation entries. register passes method references
 * rather than finished lists. The config and the registration checks are therefore read when
 * DuplicateBlocks calls them, not when register runs. The last few statics forward straight to
 * DuplicateBlocks.
 */
package com.midezo.villagerbackport.compat;

import com.midezo.backportcore.duplicate.DuplicateBlocks;
import com.midezo.backportcore.shared.SharedBlocks;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.building.BuildingContent;
import com.midezo.villagerbackport.fox.FoxContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraftforge.fml.common.Loader;

/**
 * Bridges between our content and FutureMC's, folding together blocks that both mods
 * add.
 */
public final class FutureMc {

    /**
     * Serves as the id for Loader.isModLoaded and as the namespace in mappings entries and
     * registry names.
     */
    public static final String MOD_ID = "futuremc";

    /**
     * keep() maps these onto DuplicateBlocks.Keep, and KEEP_OURS or any unmatched value gives
     * OURS.
     */
    public enum Duplicates {
        /** Keep our own blocks. */
        KEEP_OURS,
        /** Keep FutureMC's blocks. */
        KEEP_FUTURE_MC,
        /** Keep both. */
        SHOW_BOTH
    }

    /** FutureMC block name and the profession that uses it as a workstation. */
    private static final String[][] SHARED = {
            {"barrel", "fisherman"},
            {"composter", "farmer"},
            {"cartography_table", "cartographer"},
            {"fletching_table", "fletcher"},
            {"smithing_table", "tool"},
            {"loom", "shepherd"},
            {"blast_furnace", "armor"},
            {"smoker", "butcher"},
            {"grindstone", "weapon"},
            {"stonecutter", "mason"},
            // Shared blocks that are no profession's workstation.
            {"bell", null},
            {"lantern", null}
    };

    private FutureMc() {}

    public static boolean isLoaded() {
        return Loader.isModLoaded(MOD_ID);
    }

    public static void register() {
        // One registration pairs this mod's blocks through pairs, the other pairs backportcore's
        // through sharedPairs. Both share the same keep policy.
        DuplicateBlocks.register("villagerbackport", MOD_ID, FutureMc::keep, FutureMc::pairs);
        DuplicateBlocks.register("backportcore", MOD_ID, FutureMc::keep, FutureMc::sharedPairs);
        DuplicateBlocks.registerItems(FoxContent::hiddenItems);
    }

    private static DuplicateBlocks.Keep keep() {
        switch (ModConfig.compat.futureMcDuplicates) {
            case KEEP_FUTURE_MC:
                return DuplicateBlocks.Keep.THEIRS;
            case SHOW_BOTH:
                return DuplicateBlocks.Keep.BOTH;
            default:
                return DuplicateBlocks.Keep.OURS;
        }
    }

    private static List<String[]> pairs() {
        List<String[]> names = new ArrayList<>();
        for (String[] shared : SHARED) {
            // Every SHARED block, workstation or not, pairs with the same path on both sides, for
            // example {"bell", "bell"}.
            names.add(new String[]{shared[0], shared[0]});
        }
        // BuildingContent's own pairs are added only while it is enabled.
        if (BuildingContent.enabled()) {
            names.addAll(BuildingContent.futureMcPairs());
        }
        return names;
    }

    /**
     * The shared wooden blocks that are registered, and the campfire, leaving out
     * buttons and pressure plates.
     */
    private static List<String[]> sharedPairs() {
        List<String[]> names = new ArrayList<>();
        for (String path : SharedBlocks.woodNames()) {
            // Buttons and pressure plates are skipped, and so is any wood name that SharedBlocks
            // does not register.
            if (path.endsWith("_button") || path.endsWith("_pressure_plate") || !SharedBlocks.registers(path)) {
                continue;
            }
            names.add(new String[]{path, path});
        }
        // The campfire is not among the wood names, so it is added on its own, and only if
        // SharedBlocks registers it.
        if (SharedBlocks.registers("campfire")) {
            names.add(new String[]{"campfire", "campfire"});
        }
        return names;
    }

    /**
     * Block to profession entries as "futuremc:block=profession", or empty if the
     * workstations are off or FutureMC is not loaded.
     */
    public static List<String> mappings() {
        // Returns an unmodifiable empty list when the workstation switch is off or FutureMC is
        // absent.
        if (!ModConfig.compat.futureMcWorkstations || !isLoaded()) {
            return Collections.emptyList();
        }
        List<String> entries = new ArrayList<>();
        for (String[] shared : SHARED) {
            // Entries with a null profession, bell and lantern, are left out. For example,
            // {"smoker", "butcher"} yields "futuremc:smoker=butcher".
            if (shared[1] != null) {
                entries.add(MOD_ID + ":" + shared[0] + "=" + shared[1]);
            }
        }
        return entries;
    }

    /**
     * This and the methods below forward their arguments to DuplicateBlocks unchanged.
     */
    public static boolean isHidden(Block block) {
        return DuplicateBlocks.isHidden(block);
    }

    public static Block preferred(Block block) {
        return DuplicateBlocks.preferred(block);
    }

    public static IBlockState preferred(IBlockState state, @Nullable Map<String, String> properties) {
        return DuplicateBlocks.preferred(state, properties);
    }

    public static Set<Item> hiddenItems() {
        return DuplicateBlocks.hiddenItems();
    }

    public static void removeLateRecipes() {
        DuplicateBlocks.removeLateRecipes();
    }
}
