/*
 * A fixed catalogue, built once at class load, that BuildingContent reads to create its content.
 * FULL_BLOCKS lists four full blocks, each with a texture, a map tint and a smelting source. ROWS
 * lists the block families in order; each row names a base block by registry name and metadata,
 * gives side, top and bottom textures, and says which shapes it gets. Both lists are unmodifiable
 * and are built through the full and row helpers.
 */
package com.midezo.villagerbackport.building;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The 1.14 building block catalogue: the full blocks this mod adds and one row per
 * block family, with its base block, its side, top and bottom textures and the
 * shapes it gets.
 */
public final class BuildingTable {

    /**
     * Short aliases that keep the table rows readable.
     */
    private static final Shape SLAB = Shape.SLAB;
    private static final Shape STAIRS = Shape.STAIRS;
    private static final Shape WALL = Shape.WALL;

    /**
     * BuildingContent turns each shape into a registry name by adding _slab, _stairs or _wall to
     * the row name.
     */
    public enum Shape {
        SLAB, STAIRS, WALL
    }

    /** One full block this mod adds, with its texture and map tint. */
    public static final class Full {
        /**
         * A registry path without a namespace; BuildingContent adds the "villagerbackport:"
         * prefix.
         */
        public final String name;
        public final String texture;
        /**
         * Passed to the BlockSmoothStone constructor when the block is built.
         */
        public final MapTint tint;
        /** The block this one is smelted from. */
        public final String smeltedFrom;
        /**
         * The metadata of the smelting source; every entry here uses 0.
         */
        public final int smeltedMeta;

        Full(String name, String texture, MapTint tint, String smeltedFrom, int smeltedMeta) {
            this.name = name;
            this.texture = texture;
            this.tint = tint;
            this.smeltedFrom = smeltedFrom;
            this.smeltedMeta = smeltedMeta;
        }
    }

    /** One family: a base block plus whatever shapes it gets. */
    public static final class Row {
        public final String name;
        /**
         * A full registry name with its namespace, either a vanilla block or one of FULL_BLOCKS
         * under villagerbackport. BuildingContent checks its own full blocks first, so they take
         * priority.
         */
        public final String base;
        /**
         * Used both for the base state and for the crafting stack, except where the base is one of
         * this mod's full blocks, in which case baseStack ignores it.
         */
        public final int baseMeta;
        public final String side;
        public final String top;
        public final String bottom;
        /**
         * A read-only view over the EnumSet that row creates, so callers cannot change a row's
         * shapes.
         */
        public final Set<Shape> shapes;

        Row(String name, String base, int baseMeta, String side, String top, String bottom, Set<Shape> shapes) {
            this.name = name;
            this.base = base;
            this.baseMeta = baseMeta;
            this.side = side;
            this.top = top;
            this.bottom = bottom;
            this.shapes = Collections.unmodifiableSet(shapes);
        }

        public boolean has(Shape shape) {
            return this.shapes.contains(shape);
        }
    }

    public enum MapTint {
        STONE, SAND, ADOBE, QUARTZ
    }

    /**
     * Each name here must match the fixed keys that BuildingContent uses for ore names, smelting
     * and the vanilla recipe changes.
     */
    public static final List<Full> FULL_BLOCKS = Collections.unmodifiableList(Arrays.asList(
            full("smooth_stone", "stone_slab_top", MapTint.STONE, "minecraft:stone", 0),
            full("smooth_sandstone", "sandstone_top", MapTint.SAND, "minecraft:sandstone", 0),
            full("smooth_red_sandstone", "red_sandstone_top", MapTint.ADOBE, "minecraft:red_sandstone", 0),
            full("smooth_quartz", "quartz_block_bottom", MapTint.QUARTZ, "minecraft:quartz_block", 0)
    ));

    /**
     * BuildingContent registers, names and gives recipes to the rows in this order. Rows whose
     * base is a villagerbackport block rely on FULL_BLOCKS being registered first.
     */
    public static final List<Row> ROWS = Collections.unmodifiableList(Arrays.asList(
            row("stone", "minecraft:stone", 0,
                    "stone|stone|stone", SLAB, STAIRS),
            row("granite", "minecraft:stone", 1,
                    "stone_granite|stone_granite|stone_granite", SLAB, STAIRS, WALL),
            row("polished_granite", "minecraft:stone", 2,
                    "stone_granite_smooth|stone_granite_smooth|stone_granite_smooth", SLAB, STAIRS),
            row("diorite", "minecraft:stone", 3,
                    "stone_diorite|stone_diorite|stone_diorite", SLAB, STAIRS, WALL),
            row("polished_diorite", "minecraft:stone", 4,
                    "stone_diorite_smooth|stone_diorite_smooth|stone_diorite_smooth", SLAB, STAIRS),
            row("andesite", "minecraft:stone", 5,
                    "stone_andesite|stone_andesite|stone_andesite", SLAB, STAIRS, WALL),
            row("polished_andesite", "minecraft:stone", 6,
                    "stone_andesite_smooth|stone_andesite_smooth|stone_andesite_smooth", SLAB, STAIRS),
            row("mossy_cobblestone", "minecraft:mossy_cobblestone", 0,
                    "cobblestone_mossy|cobblestone_mossy|cobblestone_mossy", SLAB, STAIRS),
            row("stone_brick", "minecraft:stonebrick", 0,
                    "stonebrick|stonebrick|stonebrick", WALL),
            row("mossy_stone_brick", "minecraft:stonebrick", 1,
                    "stonebrick_mossy|stonebrick_mossy|stonebrick_mossy", SLAB, STAIRS, WALL),
            row("brick", "minecraft:brick_block", 0,
                    "brick|brick|brick", WALL),
            row("sandstone", "minecraft:sandstone", 0,
                    "sandstone_normal|sandstone_top|sandstone_bottom", WALL),
            row("smooth_sandstone", "villagerbackport:smooth_sandstone", 0,
                    "sandstone_top|sandstone_top|sandstone_top", SLAB, STAIRS),
            row("cut_sandstone", "minecraft:sandstone", 2,
                    "sandstone_smooth|sandstone_top|sandstone_top", SLAB),
            row("red_sandstone", "minecraft:red_sandstone", 0,
                    "red_sandstone_normal|red_sandstone_top|red_sandstone_bottom", WALL),
            row("smooth_red_sandstone", "villagerbackport:smooth_red_sandstone", 0,
                    "red_sandstone_top|red_sandstone_top|red_sandstone_top", SLAB, STAIRS),
            row("cut_red_sandstone", "minecraft:red_sandstone", 2,
                    "red_sandstone_smooth|red_sandstone_top|red_sandstone_top", SLAB),
            row("smooth_quartz", "villagerbackport:smooth_quartz", 0,
                    "quartz_block_bottom|quartz_block_bottom|quartz_block_bottom", SLAB, STAIRS),
            row("prismarine", "minecraft:prismarine", 0,
                    "prismarine_rough|prismarine_rough|prismarine_rough", WALL),
            row("nether_brick", "minecraft:nether_brick", 0,
                    "nether_brick|nether_brick|nether_brick", WALL),
            row("red_nether_brick", "minecraft:red_nether_brick", 0,
                    "red_nether_brick|red_nether_brick|red_nether_brick", SLAB, STAIRS, WALL),
            row("end_stone_brick", "minecraft:end_bricks", 0,
                    "end_bricks|end_bricks|end_bricks", SLAB, STAIRS, WALL)
    ));

    private BuildingTable() {}

    private static Full full(String name, String texture, MapTint tint, String smeltedFrom, int smeltedMeta) {
        return new Full(name, texture, tint, smeltedFrom, smeltedMeta);
    }

    private static Row row(String name, String base, int meta, String textures, Shape... shapes) {
        // The pipe is escaped because split takes a regex. Exactly three parts are expected, so
        // "sandstone_normal|sandstone_top|sandstone_bottom" gives side, top and bottom, while
        // fewer parts would make tex[2] throw.
        String[] tex = textures.split("\\|");
        // EnumSet.copyOf throws on an empty non-EnumSet collection, so every row must name at
        // least one shape, as every row in the table does.
        return new Row(name, base, meta, tex[0], tex[1], tex[2], EnumSet.copyOf(Arrays.asList(shapes)));
    }
}
