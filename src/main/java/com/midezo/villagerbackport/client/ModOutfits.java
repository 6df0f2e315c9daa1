package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Parses {@code display.modOutfits}, lines of the form {@code profession[/career] = outfit}, mapping
 * modded professions to one of the bundled outfits. Unknown outfit names are logged and ignored.
 */
@SideOnly(Side.CLIENT)
final class ModOutfits {
    static final String NONE = "none";

    /** The accepted outfit names, plus "none". */
    static final Set<String> OUTFITS = new HashSet<>(Arrays.asList(
            "armorer", "butcher", "cartographer", "cleric", "farmer", "fisherman", "fletcher",
            "leatherworker", "librarian", "mason", "nitwit", "shepherd", "toolsmith", "weaponsmith",
            NONE));

    private static String[] parsedFrom;
    private static final Map<String, String> MAP = new HashMap<>();

    private ModOutfits() {}

    /** The bundled outfit this profession is dressed as, null when the config has nothing for it. */
    @Nullable
    static String outfitFor(VillagerRegistry.VillagerProfession profession,
                            @Nullable VillagerRegistry.VillagerCareer career) {
        parse();
        if (profession == null || profession.getRegistryName() == null) return null;
        String key = profession.getRegistryName().toString();
        if (career != null) {
            // A "profession/career" entry wins over a plain profession entry. Career names are
            // lower-cased to match the lower-cased config keys.
            String byCareer = MAP.get(key + "/" + career.getName().toLowerCase(Locale.ROOT));
            if (byCareer != null) return byCareer;
        }
        return MAP.get(key);
    }

    /**
     * Whether the config has an entry for this profession or any of its careers.
     */
    static boolean mentions(VillagerRegistry.VillagerProfession profession) {
        parse();
        if (profession == null || profession.getRegistryName() == null) return false;
        String key = profession.getRegistryName().toString();
        // Matching on key + "/" keeps "mod:smith" from matching an entry for "mod:smithy".
        for (String entry : MAP.keySet())
            if (entry.equals(key) || entry.startsWith(key + "/")) return true;
        return false;
    }

    private static synchronized void parse() {
        // Reparse only when the config array has been replaced.
        String[] lines = ModConfig.display.modOutfits;
        // Compares by reference, so only a new array triggers a reparse.
        if (lines == parsedFrom) return;
        parsedFrom = lines;
        MAP.clear();
        for (String line : lines) {
            // Splits at the last '=', so the key is everything before it. For example,
            // "mod:smith/armorer = mason" gives key "mod:smith/armorer" and outfit "mason".
            int equals = line.lastIndexOf('=');
            // Lines with no '=' (-1) or with an empty key ('=' at 0) are skipped.
            if (equals <= 0) continue;
            String key = line.substring(0, equals).trim().toLowerCase(Locale.ROOT);
            String outfit = line.substring(equals + 1).trim().toLowerCase(Locale.ROOT);
            if (!OUTFITS.contains(outfit)) {
                VillagerBackport.LOGGER.warn("display.modOutfits: '{}' is not one of 1.14's outfits ({}); ignoring '{}'.",
                        outfit, OUTFITS, line);
                continue;
            }
            // If a key appears twice, the later line wins.
            MAP.put(key, outfit);
        }
        // Runs on every reparse, including the first, so composed skins never outlive the mapping
        // they were built from.
        VillagerSkinComposer.clear();
    }
}
