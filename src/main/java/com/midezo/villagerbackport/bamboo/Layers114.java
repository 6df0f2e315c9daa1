/*
 * Builds a GenLayer chain for world biome generation that adds bamboo biomes. build stacks the
 * vanilla land, biome, river and zoom layers and inserts three custom layers into it.
 * RareBiomeLarge turns some cells whose value equals its jungle id into bamboo. BiomeEdge rewrites
 * some swamp cells that sit beside bamboo. Hills converts cells to hill or mutated variants,
 * including bamboo to bambooHills, and uses a river-init layer as an extra signal; BiomeEdge and
 * Hills each have a second input, so both override func_75905_a to pass seeding on to it.
 */
package com.midezo.villagerbackport.bamboo;

import net.minecraft.init.Biomes;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.layer.GenLayer;
import net.minecraft.world.gen.layer.GenLayerAddIsland;
import net.minecraft.world.gen.layer.GenLayerAddMushroomIsland;
import net.minecraft.world.gen.layer.GenLayerAddSnow;
import net.minecraft.world.gen.layer.GenLayerBiome;
import net.minecraft.world.gen.layer.GenLayerBiomeEdge;
import net.minecraft.world.gen.layer.GenLayerDeepOcean;
import net.minecraft.world.gen.layer.GenLayerEdge;
import net.minecraft.world.gen.layer.GenLayerFuzzyZoom;
import net.minecraft.world.gen.layer.GenLayerIsland;
import net.minecraft.world.gen.layer.GenLayerRareBiome;
import net.minecraft.world.gen.layer.GenLayerRemoveTooMuchOcean;
import net.minecraft.world.gen.layer.GenLayerRiver;
import net.minecraft.world.gen.layer.GenLayerRiverInit;
import net.minecraft.world.gen.layer.GenLayerRiverMix;
import net.minecraft.world.gen.layer.GenLayerShore;
import net.minecraft.world.gen.layer.GenLayerSmooth;
import net.minecraft.world.gen.layer.GenLayerVoronoiZoom;
import net.minecraft.world.gen.layer.GenLayerZoom;
import net.minecraft.world.gen.layer.IntCache;

/**
 * 1.14 convertible bamboo layers: common rarity attempt, weighted rarity, and the
 * separately rolled bamboo-hills step.
 */
final class Layers114 {
    private Layers114() {
    }

    /**
     * Builds the chain bottom-up, with each constructor wrapping the previous layer. It returns
     * three entries: the first and third are the same river-mixed layer, and the second is its
     * Voronoi-zoomed form. rarity goes to RareBiomeLarge, which clamps it to at least 1, and
     * bamboo and bambooHills are the biomes the custom layers write.
     */
    static GenLayer[] build(long seed, WorldType type, Biome bamboo, Biome bambooHills, int rarity) {
        GenLayer layer = new GenLayerIsland(1L);
        layer = new GenLayerFuzzyZoom(2000L, layer);
        layer = new GenLayerAddIsland(1L, layer);
        layer = new GenLayerZoom(2001L, layer);
        layer = new GenLayerAddIsland(2L, layer);
        layer = new GenLayerAddIsland(50L, layer);
        layer = new GenLayerAddIsland(70L, layer);
        layer = new GenLayerRemoveTooMuchOcean(2L, layer);
        layer = new GenLayerAddSnow(2L, layer);
        layer = new GenLayerAddIsland(3L, layer);
        layer = new GenLayerEdge(2L, layer, GenLayerEdge.Mode.COOL_WARM);
        layer = new GenLayerEdge(2L, layer, GenLayerEdge.Mode.HEAT_ICE);
        layer = new GenLayerEdge(3L, layer, GenLayerEdge.Mode.SPECIAL);
        layer = new GenLayerZoom(2002L, layer);
        layer = new GenLayerZoom(2003L, layer);
        layer = new GenLayerAddIsland(4L, layer);
        layer = new GenLayerAddMushroomIsland(5L, layer);
        layer = new GenLayerDeepOcean(4L, layer);
        // land feeds both the biome branch and the river-init branch below, so the two share one
        // continent shape.
        GenLayer land = GenLayerZoom.func_75915_a(1000L, layer, 0);

        // Starts at 6 for one world type and 4 for all others, and getModdedBiomeSize may then
        // replace it. The result sets how many zoom steps the loop below adds.
        int biomeSize = type == WorldType.field_77135_d ? 6 : 4;
        biomeSize = GenLayer.getModdedBiomeSize(type, biomeSize);
        int riverSize = 4;

        // riverInit is used twice: once zoomed as Hills' river signal and once as the start of the
        // river chain.
        GenLayer riverInit = new GenLayerRiverInit(100L, GenLayerZoom.func_75915_a(1000L, land, 0));
        GenLayer biomes = new GenLayerBiome(200L, land, type, null);
        // The bamboo roll happens right after GenLayerBiome and before the func_75915_a step with
        // 2, so each decision covers a coarser cell that later zooms spread out.
        biomes = new RareBiomeLarge(1001L, biomes, bamboo, rarity);
        biomes = GenLayerZoom.func_75915_a(1000L, biomes, 2);
        // The vanilla edge layer and BiomeEdge both read the same biomes layer. BiomeEdge takes
        // the edge result and patches only swamp cells next to bamboo.
        biomes = new BiomeEdge(new GenLayerBiomeEdge(1000L, biomes), biomes, bamboo);
        // Hills gets riverInit through the same func_75915_a(1000L, ..., 2) call that biomes went
        // through, so its river values line up with the biome cells it reads.
        GenLayer hills = new Hills(1000L, biomes, GenLayerZoom.func_75915_a(1000L, riverInit, 2), bamboo, bambooHills);

        GenLayer rivers = GenLayerZoom.func_75915_a(1000L, riverInit, 2);
        rivers = GenLayerZoom.func_75915_a(1000L, rivers, riverSize);
        rivers = new GenLayerRiver(1L, rivers);
        rivers = new GenLayerSmooth(1000L, rivers);

        GenLayer biomeLayer = new GenLayerRareBiome(1001L, hills);
        // Each step adds one GenLayerZoom with salt 1000 + step; step 0 also adds an island pass
        // and step 1 a shore pass. With biomeSize 4 this gives zooms 1000 to 1003, with islands
        // after the first zoom and shore after the second. With biomeSize 1 the shore comes after
        // the single zoom, and with 0 no zoom or shore is added.
        for (int step = 0; step < biomeSize; step++) {
            biomeLayer = new GenLayerZoom(1000 + step, biomeLayer);
            if (step == 0) {
                biomeLayer = new GenLayerAddIsland(3L, biomeLayer);
            }
            if (step == 1 || biomeSize == 1) {
                biomeLayer = new GenLayerShore(1000L, biomeLayer);
            }
        }

        GenLayer mixed = new GenLayerRiverMix(100L, new GenLayerSmooth(1000L, biomeLayer), rivers);
        GenLayer blocks = new GenLayerVoronoiZoom(10L, mixed);
        // Seeding is applied to the two returned roots, and the custom layers forward it to their
        // extra inputs.
        mixed.func_75905_a(seed);
        blocks.func_75905_a(seed);
        return new GenLayer[]{mixed, blocks, mixed};
    }

    /**
     * Replaces a cell value equal to its jungle id with the bamboo id when a per-cell roll
     * succeeds; every other value passes through unchanged.
     */
    static final class RareBiomeLarge extends GenLayer {
        private final int jungle = Biome.func_185362_a(Biomes.field_76782_w);
        private final int bamboo;
        private final int rarity;
        private final double weight;

        RareBiomeLarge(long salt, GenLayer parent, Biome bamboo, int rarity) {
            super(salt);
            this.field_75909_a = parent;
            this.bamboo = Biome.func_185362_a(bamboo);
            // Clamped so the roll bound is never zero or negative. With rarity 1 every roll
            // returns zero, so every jungle cell becomes bamboo.
            this.rarity = Math.max(1, rarity);
            this.weight = BambooJungleLayers.weight();
        }

        @Override
        public int[] func_75904_a(int areaX, int areaY, int areaWidth, int areaHeight) {
            int[] in = this.field_75909_a.func_75904_a(areaX, areaY, areaWidth, areaHeight);
            int[] out = IntCache.func_76445_a(areaWidth * areaHeight);
            for (int z = 0; z < areaHeight; z++) {
                for (int x = 0; x < areaWidth; x++) {
                    // Sets the per-position random state from the absolute coordinate, so a cell's
                    // rolls depend on where it is rather than on the requested area's origin.
                    func_75903_a(areaX + x, areaY + z);
                    int v = in[x + z * areaWidth];
                    // A roll is drawn for every cell, jungle or not, so each cell consumes the
                    // same rolls whatever its biome value.
                    boolean rolled = func_75902_a(rarity) == 0;
                    // A second roll is drawn only when the weight differs from 1.0. It is handed
                    // to BambooJungleLayers.weighted together with the first outcome, which may
                    // then be overridden.
                    if (weight != 1.0) {
                        rolled = BambooJungleLayers.weighted(rolled, rarity, weight, func_75902_a(16777216));
                    }
                    out[x + z * areaWidth] = rolled && v == jungle ? bamboo : v;
                }
            }
            return out;
        }
    }

    /**
     * Copies the vanilla edge layer's output and turns a swamp cell into jungleEdge. This happens
     * when the input cell is also swamp and at least one of its four direct input neighbors is
     * bamboo.
     */
    static final class BiomeEdge extends GenLayer {
        private final GenLayer edge;
        private final int swamp = Biome.func_185362_a(Biomes.field_76780_h);
        private final int jungleEdge = Biome.func_185362_a(Biomes.field_150574_L);
        private final int bamboo;

        BiomeEdge(GenLayer edge, GenLayer input, Biome bamboo) {
            super(1000L);
            this.edge = edge;
            this.field_75909_a = input;
            this.bamboo = Biome.func_185362_a(bamboo);
        }

        /**
         * The edge layer is not this layer's parent, so it is seeded here alongside the parent
         * chain.
         */
        @Override
        public void func_75905_a(long seed) {
            super.func_75905_a(seed);
            this.edge.func_75905_a(seed);
        }

        @Override
        public int[] func_75904_a(int areaX, int areaY, int areaWidth, int areaHeight) {
            int[] edged = this.edge.func_75904_a(areaX, areaY, areaWidth, areaHeight).clone();
            int w = areaWidth + 2;
            // The input is read with a one-cell border and width areaWidth + 2. Output cell (x, z)
            // therefore has its center at (x + 1, z + 1), with neighbors at rows z and z + 2 and
            // columns x and x + 2.
            int[] in = this.field_75909_a.func_75904_a(areaX - 1, areaY - 1, w, areaHeight + 2);
            int[] out = IntCache.func_76445_a(areaWidth * areaHeight);
            for (int z = 0; z < areaHeight; z++) {
                for (int x = 0; x < areaWidth; x++) {
                    int v = edged[x + z * areaWidth];
                    if (v == this.swamp && in[x + 1 + (z + 1) * w] == this.swamp
                            && (in[x + 1 + z * w] == this.bamboo || in[x + 2 + (z + 1) * w] == this.bamboo
                            || in[x + (z + 1) * w] == this.bamboo
                            || in[x + 1 + (z + 2) * w] == this.bamboo)) {
                        v = this.jungleEdge;
                    }
                    out[x + z * areaWidth] = v;
                }
            }
            return out;
        }
    }

    /**
     * Converts cells into hill or variant biomes, using river-init values as extra signals. One
     * residue forces a mutated variant, and another marks the cell to always try the hill table
     * and then mutate the result.
     */
    static final class Hills extends GenLayer {
        private final GenLayer riverLayer;
        private final Biome bamboo;
        private final Biome bambooHills;

        Hills(long salt, GenLayer parent, GenLayer riverLayer, Biome bamboo, Biome bambooHills) {
            super(salt);
            this.field_75909_a = parent;
            this.riverLayer = riverLayer;
            this.bamboo = bamboo;
            this.bambooHills = bambooHills;
        }

        /**
         * Seeds the river layer too, since it is not part of the parent chain.
         */
        @Override
        public void func_75905_a(long seed) {
            super.func_75905_a(seed);
            this.riverLayer.func_75905_a(seed);
        }

        @Override
        public int[] func_75904_a(int areaX, int areaY, int areaWidth, int areaHeight) {
            // Both inputs are fetched with a one-cell border so the four neighbors of each output
            // cell are available; the center sits at (x + 1, z + 1).
            int[] in = this.field_75909_a.func_75904_a(areaX - 1, areaY - 1, areaWidth + 2, areaHeight + 2);
            int[] riverIn = this.riverLayer.func_75904_a(areaX - 1, areaY - 1, areaWidth + 2, areaHeight + 2);
            int[] out = IntCache.func_76445_a(areaWidth * areaHeight);
            for (int z = 0; z < areaHeight; z++) {
                for (int x = 0; x < areaWidth; x++) {
                    func_75903_a(x + areaX, z + areaY);
                    int v = in[x + 1 + (z + 1) * (areaWidth + 2)];
                    int riverValue = riverIn[x + 1 + (z + 1) * (areaWidth + 2)];
                    // The mark is taken modulo 29 with no lower bound: riverValue 2 or 31 gives a
                    // mark. Values 3 or 32 give remainder 1, which is the mutation case below, and
                    // that case also requires riverValue >= 2.
                    boolean riverMark = (riverValue - 2) % 29 == 0;
                    Biome biome = Biome.func_185357_a(v);
                    boolean special = biome != null && biome.func_185363_b();
                    // A nonzero cell with remainder 1 that func_185363_b does not flag is replaced
                    // by its func_185356_b variant, or kept when that returns null. Such a cell
                    // skips the hill table and the neighbor check.
                    if (v != 0 && riverValue >= 2 && (riverValue - 2) % 29 == 1 && !special) {
                        Biome mutated = Biome.func_185356_b(biome);
                        out[x + z * areaWidth] = mutated == null ? v : Biome.func_185362_a(mutated);
                        continue;
                    }
                    // The roll is evaluated before riverMark, so one value is drawn even for
                    // marked cells. Unmarked cells go on only when the roll returns zero.
                    if (func_75902_a(3) != 0 && !riverMark) {
                        out[x + z * areaWidth] = v;
                        continue;
                    }
                    // target starts as the cell's own biome, and any biome not listed keeps it,
                    // which then ends at the id == v check below. A few branches draw extra rolls,
                    // which shifts later rolls for this cell.
                    Biome target = biome;
                    if (biome == Biomes.field_76769_d) {
                        target = Biomes.field_76786_s;
                    } else if (biome == Biomes.field_76767_f) {
                        target = Biomes.field_76785_t;
                    } else if (biome == Biomes.field_150583_P) {
                        target = Biomes.field_150582_Q;
                    } else if (biome == Biomes.field_150585_R) {
                        target = Biomes.field_76772_c;
                    } else if (biome == Biomes.field_76768_g) {
                        target = Biomes.field_76784_u;
                    } else if (biome == Biomes.field_150578_U) {
                        target = Biomes.field_150581_V;
                    } else if (biome == Biomes.field_150584_S) {
                        target = Biomes.field_150579_T;
                    } else if (biome == Biomes.field_76772_c) {
                        target = func_75902_a(3) == 0 ? Biomes.field_76785_t : Biomes.field_76767_f;
                    } else if (biome == Biomes.field_76774_n) {
                        target = Biomes.field_76775_o;
                    } else if (biome == Biomes.field_76782_w) {
                        target = Biomes.field_76792_x;
                    } else if (biome == this.bamboo) {
                        target = this.bambooHills;
                    } else if (biome == Biomes.field_76771_b) {
                        target = Biomes.field_150575_M;
                    } else if (biome == Biomes.field_76770_e) {
                        target = Biomes.field_150580_W;
                    } else if (biome == Biomes.field_150588_X) {
                        target = Biomes.field_150587_Y;
                    } else if (func_151616_a(v, Biome.func_185362_a(Biomes.field_150607_aa))) {
                        target = Biomes.field_150589_Z;
                    } else if (biome == Biomes.field_150575_M && func_75902_a(3) == 0) {
                        target = func_75902_a(2) == 0 ? Biomes.field_76772_c : Biomes.field_76767_f;
                    }

                    int id = Biome.func_185362_a(target);
                    // For a marked cell, the chosen target is further replaced by its
                    // func_185356_b variant; if that is null, the cell keeps its original value.
                    if (riverMark && id != v) {
                        Biome mutatedTarget = Biome.func_185356_b(target);
                        id = mutatedTarget == null ? v : Biome.func_185362_a(mutatedTarget);
                    }
                    if (id == v) {
                        out[x + z * areaWidth] = v;
                        continue;
                    }
                    // The change applies only if at least three of the four direct neighbors match
                    // the original value under func_151616_a. With two or fewer matches the cell
                    // stays v.
                    int sameCount = 0;
                    if (func_151616_a(in[x + 1 + z * (areaWidth + 2)], v)) {
                        sameCount++;
                    }
                    if (func_151616_a(in[x + 2 + (z + 1) * (areaWidth + 2)], v)) {
                        sameCount++;
                    }
                    if (func_151616_a(in[x + (z + 1) * (areaWidth + 2)], v)) {
                        sameCount++;
                    }
                    if (func_151616_a(in[x + 1 + (z + 2) * (areaWidth + 2)], v)) {
                        sameCount++;
                    }
                    out[x + z * areaWidth] = sameCount >= 3 ? id : v;
                }
            }
            return out;
        }
    }
}
