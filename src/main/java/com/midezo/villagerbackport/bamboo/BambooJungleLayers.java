package com.midezo.villagerbackport.bamboo;

import com.midezo.backportcore.worldgen.BiomeWeights;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.init.Biomes;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.layer.GenLayer;
import net.minecraft.world.gen.layer.GenLayerRiverMix;
import net.minecraft.world.gen.layer.GenLayerVoronoiZoom;
import net.minecraft.world.gen.layer.GenLayerZoom;
import net.minecraft.world.gen.layer.IntCache;
import net.minecraftforge.event.terraingen.WorldTypeEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Adds {@link BiomeBambooJungle} to the biome map. Untouched default, large-biome and amplified maps
 * are rebuilt with {@link Layers114}; any other map keeps its layers and has its jungle cells swapped
 * for bamboo jungle inside randomly marked regions.
 */
final class BambooJungleLayers {

    /**
     * The region layer draws from SEED, its zoom chain from SEED + 1 and the two swap layers from
     * SEED + 2 and SEED + 3, so each has its own random sequence.
     */
    private static final long SEED = 114168L;
    /**
     * Each zoom doubles the scale, so six zooms make one region cell span 64 × 64 cells of the
     * layer it masks.
     */
    private static final int ZOOMS = 6;

    private BambooJungleLayers() {
    }

    static double weight() {
        return VillagerBackport.BIOME_WEIGHTS.get("bamboo_jungle");
    }

    /** Applies the biome weight to a roll; {@code lowBits} is a draw below 2^24. */
    static boolean weighted(boolean rolled, int rarity, double weight, int lowBits) {
        // 2^24 is 16777216, so lowBits maps into [0, 1); a draw of 8388608 gives 0.5.
        return BiomeWeights.hit(rolled, rarity, weight, lowBits / 16777216.0D);
    }

    /**
     * Handlers at HIGHEST run before this one; if one of them replaced a layer, unchanged() fails
     * and the map takes the swap path instead.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onInitBiomeGens(WorldTypeEvent.InitBiomeGens event) {
        Biome base = BambooContent.bambooJungle;
        Biome hills = BambooContent.bambooJungleHills;
        GenLayer[] mods = event.getNewBiomeGens();
        // Both the first and the second layer are rewritten below, so a map with fewer than two is
        // left alone.
        if (base == null || hills == null || mods == null || mods.length < 2) {
            return;
        }

        // Rebuild with 1.14's layers only when the world type's own map is still in place.
        WorldType type = event.getWorldType();
        if ((type == WorldType.field_77137_b || type == WorldType.field_77135_d || type == WorldType.field_151360_e)
                && unchanged(event)) {
            event.setNewBiomeGens(Layers114.build(event.getSeed(), type, base, hills,
                    ModConfig.bamboo.bambooJungleRarity));
            VillagerBackport.LOGGER.debug("Biome map built with 1.14's layers ({})", type.func_77127_a());
            return;
        }

        // The second world type checked above gets two more zooms, so its regions are four times
        // as wide.
        int zooms = ZOOMS + (event.getWorldType() == WorldType.field_77135_d ? 2 : 0);
        GenLayer regions = GenLayerZoom.func_75915_a(SEED + 1, new Regions(SEED, ModConfig.bamboo.bambooJungleRarity), zooms);

        // A copy, so mods still holds the original layers for the comparison at the end.
        GenLayer[] out = mods.clone();
        Swap first = new Swap(SEED + 2, out[0], regions, base, hills);
        // Swap seeds its mask as well as its parent.
        first.func_75905_a(event.getSeed());
        out[0] = first;
        // Exact class match: a subclass of the Voronoi layer is kept and masked on the other path.
        if (out[1].getClass() == GenLayerVoronoiZoom.class) {
            // Plain Voronoi tail: rebuild it over the swapped layer.
            out[1] = new GenLayerVoronoiZoom(10, first);
            out[1].func_75905_a(event.getSeed());
        } else {
            // The second layer is four times finer than the first, so its mask takes two more
            // zooms to give each region the same ground area.
            GenLayer wide = GenLayerZoom.func_75915_a(SEED + 1, new Regions(SEED, ModConfig.bamboo.bambooJungleRarity), zooms + 2);
            Swap swapped = new Swap(SEED + 3, out[1], wide, base, hills);
            swapped.func_75905_a(event.getSeed());
            out[1] = swapped;
        }
        // Compared in mods, not out, because out[0] has already been replaced.
        if (out.length > 2 && mods[2] == mods[0]) {
            // The third layer shared the first one, so it shares the swapped one now.
            out[2] = first;
        }
        event.setNewBiomeGens(out);
        VillagerBackport.LOGGER.debug("Bamboo jungles added to the biome map ({})", event.getWorldType().func_77127_a());
    }

    /** True when the map is still exactly the one the world type built and its first layer is a river mix. */
    private static boolean unchanged(WorldTypeEvent.InitBiomeGens event) {
        // Compared by identity: any layer replaced by an earlier handler makes this false.
        GenLayer[] before = event.getOriginalBiomeGens();
        GenLayer[] after = event.getNewBiomeGens();
        if (before == null || before.length != after.length) {
            return false;
        }
        for (int i = 0; i < before.length; i++) {
            if (before[i] != after[i]) {
                return false;
            }
        }
        return before[0] instanceof GenLayerRiverMix;
    }

    /** Marks 1 in {@code rarity} cells, adjusted by the configured biome weight. */
    private static final class Regions extends GenLayer {

        private final int rarity;
        private final double weight;

        Regions(long seed, int rarity) {
            super(seed);
            // A rarity of 0 or less becomes 1, which marks every cell.
            this.rarity = Math.max(1, rarity);
            weight = BambooJungleLayers.weight();
        }

        @Override
        public int[] func_75904_a(int originX, int originZ, int width, int depth) {
            int[] out = IntCache.func_76445_a(width * depth);
            for (int z = 0; z < depth; z++) {
                for (int x = 0; x < width; x++) {
                    // Seeding per cell makes each flag depend only on its coordinates, not on the
                    // area requested.
                    func_75903_a(originX + x, originZ + z);
                    boolean on = func_75902_a(rarity) == 0;
                    // The second draw happens only for a weight other than 1, so weight 1 leaves
                    // the sequence of rolls untouched.
                    if (weight != 1.0D) {
                        on = weighted(on, rarity, weight, func_75902_a(1 << 24));
                    }
                    out[x + (z * width)] = on ? 1 : 0;
                }
            }
            return out;
        }
    }

    /** Turns the jungle cells of the landscape map whose region flag is set into bamboo jungle. */
    private static final class Swap extends GenLayer {

        private final GenLayer mask;
        private final int jungle;
        private final int jungleHills;
        private final int bamboo;
        private final int bambooHills;

        Swap(long seed, GenLayer landscape, GenLayer mask, Biome bamboo, Biome bambooHills) {
            super(seed);
            this.field_75909_a = landscape;
            this.mask = mask;
            // Ids are read once, at construction.
            this.jungle = Biome.func_185362_a(Biomes.field_76782_w);
            this.jungleHills = Biome.func_185362_a(Biomes.field_76792_x);
            this.bamboo = Biome.func_185362_a(bamboo);
            this.bambooHills = Biome.func_185362_a(bambooHills);
        }

        @Override
        public void func_75905_a(long seed) {
            // The superclass reseeds the parent; the mask is not the parent, so it is seeded here.
            super.func_75905_a(seed);
            mask.func_75905_a(seed);
        }

        @Override
        public int[] func_75904_a(int originX, int originZ, int width, int depth) {
            int[] landscape = field_75909_a.func_75904_a(originX, originZ, width, depth);
            int[] regions = mask.func_75904_a(originX, originZ, width, depth);
            int[] out = IntCache.func_76445_a(width * depth);
            for (int i = 0; i < width * depth; i++) {
                int id = landscape[i];
                // Cells outside a region, and non-jungle cells inside one, pass through unchanged.
                if (regions[i] != 0) {
                    if (id == jungle) {
                        id = bamboo;
                    } else if (id == jungleHills) {
                        id = bambooHills;
                    }
                }
                out[i] = id;
            }
            return out;
        }
    }
}
