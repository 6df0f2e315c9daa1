/*
 * Maps a vanilla block id from a newer game version, with its properties, onto a block state
 * available here by trying candidates in a fixed order. resolve checks OWN first, then looks up
 * TABLE by the id without its namespace, adding "#double" for double slabs, and passes each
 * candidate to ModernTemplate.resolve until one yields a state. Candidates of this mod and its
 * companion mods are tried first; other mods' candidates are tried only when
 * ModConfig.villages.backportBlocks is set. TABLE is filled by the static initialisers and only
 * read afterwards.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.ModConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Replacement blocks from this mod, its companion backport mods and other mods for vanilla blocks
 * that 1.12.2 lacks.
 */
final class BackportBlocks {

    /**
     * Namespace prefixes; family() uses them to tell the backport family's ids from other mods'
     * ids.
     */
    private static final String VB = "villagerbackport:";
    private static final String BC = "backportcore:";
    private static final String UA = "updateaquaticbackport:";

    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak"};

    /** Blocks that are tried first, before the table below and regardless of the configuration. */
    private static final Map<String, String> OWN = new HashMap<>();

    static {
        OWN.put("campfire", BC + "campfire");
    }

    /** Candidate blocks for each vanilla block name; "#double" marks double slabs. */
    private static final Map<String, List<Option>> TABLE = new HashMap<>();

    static {
        for (String wood : WOODS) {
            // Each list's order is its trial order within a pass; for stripped_spruce_log the
            // backportcore id is tried first, then futuremc and farmers_future_delight in the
            // second pass if allowed.
            add("stripped_" + wood + "_log",
                    "futuremc:stripped_" + wood + "_log", "farmers_future_delight:stripped_" + wood + "_log", BC + "stripped_" + wood + "_log");
            add("stripped_" + wood + "_wood",
                    "futuremc:stripped_" + wood + "_wood", "farmers_future_delight:stripped_" + wood + "_wood", BC + "stripped_" + wood + "_wood");
            // Oak is skipped for these five, since 1.12.2 already has oak versions of them.
            if (!"oak".equals(wood)) {
                add(wood + "_trapdoor", "futuremc:" + wood + "_trapdoor", "quark:" + wood + "_trapdoor", BC + wood + "_trapdoor");
                add(wood + "_button", "quark:" + wood + "_button", BC + wood + "_button");
                add(wood + "_pressure_plate", "quark:" + wood + "_pressure_plate", BC + wood + "_pressure_plate");
                add(wood + "_wall_sign", "futuremc:" + wood + "_wall_sign", VB + wood + "_wall_sign");
                add(wood + "_sign", "futuremc:" + wood + "_standing_sign", VB + wood + "_sign");
            }
        }

        add("blue_ice", "futuremc:blue_ice", "oe:blue_ice", BC + "blue_ice");

        add("smooth_stone", "futuremc:smooth_stone", VB + "smooth_stone");

        // Quark's smooth sandstone is a variant of one block, so the variant is set explicitly.
        TABLE.put("smooth_sandstone", Arrays.asList(
                new Option("futuremc:smooth_sandstone"),
                new Option("quark:sandstone_new", "variant", "sandstone_smooth"),
                new Option(VB + "smooth_sandstone")));
        add("smooth_sandstone_slab", "futuremc:smooth_sandstone_slab", "quark:sandstone_smooth_slab", VB + "smooth_sandstone_slab");
        // resolve builds this "#double" key when the source's type property is "double".
        add("smooth_sandstone_slab#double", "futuremc:smooth_sandstone_double_slab", "quark:sandstone_smooth_slab_double", VB + "smooth_sandstone_double_slab");
        add("smooth_sandstone_stairs", "quark:sandstone_smooth_stairs", VB + "smooth_sandstone_stairs");

        for (String stone : new String[]{"andesite", "diorite", "granite"}) {
            add(stone + "_slab", "futuremc:" + stone + "_slab", "quark:stone_" + stone + "_slab", VB + stone + "_slab");
            add(stone + "_slab#double", "futuremc:" + stone + "_double_slab", "quark:stone_" + stone + "_slab_double", VB + stone + "_double_slab");
            add(stone + "_stairs", "quark:stone_" + stone + "_stairs", VB + stone + "_stairs");
            add(stone + "_wall", "futuremc:" + stone + "_wall", "quark:stone_" + stone + "_wall", VB + stone + "_wall");
        }
        add("sandstone_wall", "futuremc:sandstone_wall", "quark:sandstone_wall", VB + "sandstone_wall");

        add("mossy_cobblestone_stairs", "quark:cobblestone_mossy_stairs", VB + "mossy_cobblestone_stairs");
        add("mossy_cobblestone_slab", "quark:cobblestone_mossy_slab", VB + "mossy_cobblestone_slab");
        add("mossy_cobblestone_slab#double", "quark:cobblestone_mossy_slab_double", VB + "mossy_cobblestone_double_slab");

        // Blocks not listed above fall back to this mod's own ones only.
        for (String name : new String[]{"stone", "polished_andesite", "polished_diorite", "polished_granite",
                "mossy_stone_brick", "smooth_red_sandstone", "smooth_quartz", "red_nether_brick",
                "end_stone_brick", "cut_sandstone", "cut_red_sandstone"}) {
            // addIfAbsent leaves any key already in TABLE untouched, so entries made above keep
            // their longer candidate lists.
            addIfAbsent(name + "_slab", VB + name + "_slab");
            addIfAbsent(name + "_slab#double", VB + name + "_double_slab");
            addIfAbsent(name + "_stairs", VB + name + "_stairs");
        }
        for (String name : new String[]{"brick", "prismarine", "stone_brick", "mossy_stone_brick",
                "red_sandstone", "nether_brick", "red_nether_brick", "end_stone_brick"}) {
            addIfAbsent(name + "_wall", VB + name + "_wall");
        }
        addIfAbsent("smooth_red_sandstone", VB + "smooth_red_sandstone");
        addIfAbsent("smooth_quartz", VB + "smooth_quartz");

        // Three candidates, tried in order; the third translates the vanilla property names before
        // resolving.
        TABLE.put("sea_pickle", Arrays.asList(
                new Option(BC + "sea_pickle"),
                new Option(UA + "sea_pickle"),
                new Option("oe:sea_pickle") {
                    // Maps the vanilla properties onto this block's own property names.
                    NBTTagCompound fixed(NBTTagCompound source) {
                        NBTTagCompound out = new NBTTagCompound();
                        // Missing vanilla values default to one pickle and not waterlogged; for
                        // example {pickles:"3"} gives {amount:"3", in_water:"false"}.
                        out.func_74778_a("amount", source.func_74764_b("pickles") ? source.func_74779_i("pickles") : "1");
                        out.func_74778_a("in_water", source.func_74764_b("waterlogged") ? source.func_74779_i("waterlogged") : "false");
                        return out;
                    }
                }));
    }

    private BackportBlocks() {
    }

    /**
     * The replacement for a vanilla block: an entry of {@link #OWN} first, then the options of this mod
     * and its companion backport mods, and only when the configuration allows it the other mods' options.
     */
    @Nullable
    static IBlockState resolve(String source, NBTTagCompound sourceProps, NBTTagCompound props) {

        // An OWN entry is tried regardless of the configuration; if its block cannot be resolved,
        // lookup continues in TABLE.
        if (source.startsWith("minecraft:")) {
            String own = OWN.get(source.substring("minecraft:".length()));
            if (own != null) {
                NBTTagCompound merged = new NBTTagCompound();
                merged.func_179237_a(sourceProps);
                // props is merged after sourceProps, so where a key appears in both, the value
                // from props wins.
                merged.func_179237_a(props);
                IBlockState state = ModernTemplate.resolve(new String[]{own}, merged);
                if (state != null) {
                    return state;
                }
            }
        }

        // Only vanilla ids are mapped; any other namespace yields null.
        if (!source.startsWith("minecraft:")) {
            return null;
        }
        String key = source.substring("minecraft:".length());
        // getString gives an empty string for a missing key, so single slabs keep the plain key;
        // minecraft:andesite_slab with type "double" looks up andesite_slab#double.
        if ("double".equals(sourceProps.func_74779_i("type"))) {
            key = key + "#double";
        }

        List<Option> options = TABLE.get(key);
        if (options == null) {
            return null;
        }

        // First pass: the backport family's blocks; second pass: the other mods' blocks, if enabled.
        for (int pass = 0; pass < 2; pass++) {
            boolean own = pass == 0;
            // Breaking here makes resolve return null when the first pass found nothing and other
            // mods' blocks are not allowed.
            if (!own && !ModConfig.villages.backportBlocks) {
                break;
            }
            for (Option option : options) {
                // Skips options that belong to the other pass, so each option is tried at most
                // once.
                if (family(option.name) != own) {
                    continue;
                }
                IBlockState state = tryOption(option, sourceProps, props);
                if (state != null) {
                    return state;
                }
            }
        }
        return null;
    }

    /**
     * Whether a block id belongs to this mod or one of its companion backport mods.
     */
    private static boolean family(String name) {
        return name.startsWith(VB) || name.startsWith(BC) || name.startsWith(UA);
    }

    @Nullable
    private static IBlockState tryOption(Option option, NBTTagCompound sourceProps, NBTTagCompound props) {
        NBTTagCompound merged = new NBTTagCompound();
        merged.func_179237_a(sourceProps);
        merged.func_179237_a(props);
        // The option's fixed properties are merged last, so they override same-named source or
        // template properties.
        merged.func_179237_a(option.fixed(sourceProps));
        return ModernTemplate.resolve(new String[]{option.name}, merged);
    }

    /**
     * Replaces any list already stored under the key.
     */
    private static void add(String source, String... names) {
        List<Option> options = new ArrayList<>();
        for (String name : names) {
            options.add(new Option(name));
        }
        TABLE.put(source, options);
    }

    private static void addIfAbsent(String source, String name) {
        if (!TABLE.containsKey(source)) {
            add(source, name);
        }
    }

    private static class Option {

        final String name;
        private final String[] fixed;

        /**
         * fixed holds key/value pairs in sequence; ("variant", "sandstone_smooth") becomes
         * {variant:"sandstone_smooth"}.
         */
        Option(String name, String... fixed) {
            this.name = name;
            this.fixed = fixed;
        }

        /**
         * The base version ignores source; the sea pickle override derives its values from it.
         */
        NBTTagCompound fixed(NBTTagCompound source) {
            NBTTagCompound out = new NBTTagCompound();
            // Stopping at i + 1 < length drops a trailing key that has no value.
            for (int i = 0; i + 1 < fixed.length; i += 2) {
                out.func_74778_a(fixed[i], fixed[i + 1]);
            }
            return out;
        }
    }
}
