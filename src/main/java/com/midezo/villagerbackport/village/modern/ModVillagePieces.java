/*
 * Adds pieces from other mods' village creation handlers to a generated modern village's component
 * list. add() reads Forge's handler map by reflection, filters handlers through the FAILED set and
 * the config exclusions, and asks each for a piece weight; a handler whose class name mentions a
 * waystone is kept apart. Plots are laid along the edges of the start piece and the street pieces,
 * a waystone is tried nearest the centre first, and then weighted picks are tried on random plots
 * until a house-based target is met. Each placement must miss existing components and pass the
 * Ground test, and any handler exception adds its class to FAILED, which lasts across calls.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Other mods' village pieces joining 1.14 villages.
 *
 * Forge's {@link VillagerRegistry} holds every village creation handler registered by any mod.
 * Each handler is asked for a piece weight, pieces are rolled by weight, and a rolled piece is
 * built at plots beside the village's streets. Sites over water, on uneven ground, or far from
 * the street's height are refused.
 *
 * A handler that throws is not offered again this session.
 */
final class ModVillagePieces {

    /** Weight against which the mod pieces' share of the village's houses is measured. */
    private static final int VANILLA_WEIGHT = 91;
    /**
     * Most plots tried per piece when plots are visited at random; ordered visits may try every
     * plot.
     */
    private static final int TRIES = 48;
    /** Spacing in blocks between plots along a street. */
    private static final int STEP = 3;
    /**
     * Largest allowed difference in blocks between the highest and lowest sampled ground under a
     * piece.
     */
    private static final int MAX_SLOPE = 3;
    /** How far a piece's average ground height may be from the street's height. */
    private static final int MAX_STREET_GAP = 4;

    /**
     * Handler classes that threw; shared by every world and call, so it is synchronized, and never
     * cleared.
     */
    private static final Set<Class<?>> FAILED = Collections.synchronizedSet(new HashSet<>());
    /**
     * Set by the first call of listOnce so the handler list is logged once per session.
     */
    private static volatile boolean listed;

    private ModVillagePieces() {}

    static void add(World world, List<StructureComponent> components, TerrainHeights heights,
                    int chunkX, int chunkZ, int size) {
        // The first component is needed as the village centre, so an empty list is left alone.
        if (!ModConfig.villages.modPieces || components.isEmpty()) return;

        Map<Class<?>, VillagerRegistry.IVillageCreationHandler> handlers = handlers();
        if (handlers.isEmpty()) return;
        listOnce(handlers);

        // Seeded from the world seed and the village's chunk, so the same village rolls the same
        // way; handlers draw from this random too, so the order of the handler map also shapes
        // later rolls.
        Random random = new Random(world.func_72905_C()
            ^ ((long) chunkX * 341873128712L) ^ ((long) chunkZ * 132897987541L) ^ 0x6d6f64L);

        StructureComponent centre = components.get(0);
        StructureBoundingBox bb = centre.func_74874_b();
        // The centre is the midpoint of the first component's box, the piece plots() also treats
        // as a street.
        int cx = (bb.field_78897_a + bb.field_78893_d) / 2;
        int cz = (bb.field_78896_c + bb.field_78892_f) / 2;
        // Handlers receive this as their start, placed at the centre and carrying the village
        // size.
        StructureVillagePieces.Start start = new StandIn(world, random, cx, cz, size);

        List<StructureVillagePieces.PieceWeight> pool = new ArrayList<>();
        // Keyed by identity, so each returned weight object maps to its own handler even if two
        // weights compare equal.
        Map<StructureVillagePieces.PieceWeight, VillagerRegistry.IVillageCreationHandler> owner = new IdentityHashMap<>();
        StructureVillagePieces.PieceWeight waystone = null;
        int total = 0;
        for (Map.Entry<Class<?>, VillagerRegistry.IVillageCreationHandler> entry : handlers.entrySet()) {
            VillagerRegistry.IVillageCreationHandler handler = entry.getValue();
            if (!allowed(handler)) continue;
            StructureVillagePieces.PieceWeight weight;
            try {
                weight = handler.getVillagePieceWeight(random, size);
            } catch (Exception e) {
                fail(handler, e);
                continue;
            }
            // A null weight, or one with either checked field zero or negative, never enters the
            // pool.
            if (weight == null || weight.field_75087_d <= 0 || weight.field_75088_b <= 0) continue;
            owner.put(weight, handler);
            if (isWaystone(handler)) {
                // A waystone is kept apart so it can go right by the bell.
                waystone = weight;
            } else {
                pool.add(weight);
                // total sums only pooled weights, so a waystone kept for the bell adds nothing to
                // the target.
                total += weight.field_75088_b;
            }
        }

        Ground ground = new Ground(heights);
        List<Plot> plots = plots(components, heights);
        // With no street edges there is nowhere to build, so nothing is added, not even a
        // waystone.
        if (plots.isEmpty()) return;

        int added = 0;

        if (waystone != null && ModConfig.villages.waystoneNearBell) {
            // Nearest plots come first and place() walks them in order, so the waystone takes the
            // closest plot that fits.
            sortByDistance(plots, cx, cz);
            if (place(waystone, owner.get(waystone), start, components, plots, ground, random, false)) added++;
        } else if (waystone != null) {
            pool.add(waystone);
            total += waystone.field_75088_b;
        }

        int houses = 0;
        // Only modern pieces whose pool name contains /houses are counted.
        for (StructureComponent c : components) {
            if (c instanceof ModernVillagePiece && ((ModernVillagePiece) c).poolName().contains("/houses")) houses++;
        }
        // Houses scaled by total over VANILLA_WEIGHT: 10 houses with total 20 give round(2.197) =
        // 2, capped by maxModPieces.
        int target = Math.min(ModConfig.villages.maxModPieces,
            (int) Math.round((double) houses * total / VANILLA_WEIGHT));
        // A village whose share rounds to zero still has a chance at one piece.
        if (total > 0 && target == 0 && random.nextInt(VANILLA_WEIGHT) < total) target = Math.min(1, ModConfig.villages.maxModPieces);

        Collections.shuffle(plots, random);
        // Ends when the target is met, the pool is empty, or pick finds no eligible weight.
        for (int wanted = 0; wanted < target && !pool.isEmpty(); ) {
            StructureVillagePieces.PieceWeight weight = pick(pool, random);
            if (weight == null) break;
            if (place(weight, owner.get(weight), start, components, plots, ground, random, true)) {
                wanted++;
                added++;
            } else {
                // No plot in this village takes it: stop offering it.
                pool.remove(weight);
            }
        }

        if (added > 0) {
            VillagerBackport.LOGGER.debug("Added {} mod village pieces to the 1.14 village at chunk {}, {}.",
                added, chunkX, chunkZ);
        }
    }

    /** A spot worth trying: a streetside slot and the side it faces. */
    private static final class Plot {
        final int x, y, z;
        final EnumFacing facing;

        Plot(int x, int y, int z, EnumFacing facing) {
            this.x = x;
            // y is the terrain height at the plot, later compared with the ground under the piece.
            this.y = y;
            this.z = z;
            this.facing = facing;
        }
    }

    private static List<Plot> plots(List<StructureComponent> components, TerrainHeights heights) {
        List<Plot> plots = new ArrayList<>();
        for (int i = 0; i < components.size(); i++) {
            StructureComponent piece = components.get(i);
            if (!(piece instanceof ModernVillagePiece)) continue;
            String pool = ((ModernVillagePiece) piece).poolName();
            // The start piece counts as a street.
            boolean streets = i == 0 || pool.contains("/streets");
            if (!streets) continue;
            StructureBoundingBox bb = piece.func_74874_b();
            // Every STEP blocks along each side, one block outside the box: a street spanning x 0
            // to 9 gives plots at x 0, 3, 6 and 9 on both its north and south sides.
            for (int x = bb.field_78897_a; x <= bb.field_78893_d; x += STEP) {
                plots.add(plot(heights, x, bb.field_78896_c - 1, EnumFacing.NORTH));
                plots.add(plot(heights, x, bb.field_78892_f + 1, EnumFacing.SOUTH));
            }
            for (int z = bb.field_78896_c; z <= bb.field_78892_f; z += STEP) {
                plots.add(plot(heights, bb.field_78897_a - 1, z, EnumFacing.WEST));
                plots.add(plot(heights, bb.field_78893_d + 1, z, EnumFacing.EAST));
            }
        }
        return plots;
    }

    private static Plot plot(TerrainHeights heights, int x, int z, EnumFacing facing) {
        return new Plot(x, heights.height(x, z), z, facing);
    }

    private static void sortByDistance(final List<Plot> plots, final int cx, final int cz) {
        Collections.sort(plots, new Comparator<Plot>() {
            @Override
            public int compare(Plot a, Plot b) {
                // Squared distances are computed in long so large coordinates cannot overflow int.
                long da = (long) (a.x - cx) * (a.x - cx) + (long) (a.z - cz) * (a.z - cz);
                long db = (long) (b.x - cx) * (b.x - cx) + (long) (b.z - cz) * (b.z - cz);
                return Long.compare(da, db);
            }
        });
    }

    private static boolean place(StructureVillagePieces.PieceWeight weight,
                                 VillagerRegistry.IVillageCreationHandler handler,
                                 StructureVillagePieces.Start start,
                                 List<StructureComponent> components, List<Plot> plots,
                                 Ground ground, Random random, boolean shuffled) {
        if (handler == null) return false;
        // Random visits stop after TRIES plots; ordered visits may try every plot.
        int tries = shuffled ? TRIES : plots.size();
        for (int i = 0, done = 0; i < plots.size() && done < tries; i++) {
            // Plots in order when it's a landmark to place near the centre, random ones when
            // it's merely being distributed among the houses.
            Plot plot = plots.get(shuffled ? ((i + random.nextInt(plots.size())) % plots.size()) : i);
            done++;
            StructureVillagePieces.Village piece;
            try {
                piece = handler.buildComponent(weight, start, components, random,
                    plot.x, plot.y, plot.z, plot.facing, 1);
            } catch (Exception e) {
                // A throwing handler ends this attempt at once, and the caller then drops its
                // weight from the pool.
                fail(handler, e);
                return false;
            }
            // A null piece, one whose box meets a component already in the list, or one on
            // unsuitable ground is skipped and the next plot tried.
            if (piece == null
                    || StructureComponent.func_74883_a(components, piece.func_74874_b()) != null
                    || !ground.suits(piece.func_74874_b(), plot.y)) continue;
            components.add(piece);
            // Raising this count is what in time makes pick() treat the weight as used up.
            weight.field_75089_c++;
            return true;
        }
        return false;
    }

    /** Refuses boxes over water, on uneven ground, or with ground far from the street's height. */
    private static final class Ground {
        private final TerrainHeights heights;

        Ground(TerrainHeights heights) {
            this.heights = heights;
        }

        boolean suits(StructureBoundingBox bb, int streetY) {
            int least = Integer.MAX_VALUE, most = Integer.MIN_VALUE;
            long sum = 0;
            int samples = 0;
            // About five samples per axis: a box from x 0 to 15 steps by 15 / 4 = 3, sampling x 0,
            // 3, 6, 9, 12 and 15.
            int sx = Math.max(1, (bb.field_78893_d - bb.field_78897_a) / 4);
            int sz = Math.max(1, (bb.field_78892_f - bb.field_78896_c) / 4);
            for (int x = bb.field_78897_a; x <= bb.field_78893_d; x += sx) {
                for (int z = bb.field_78896_c; z <= bb.field_78892_f; z += sz) {
                    // Any sampled water column rejects the whole box.
                    if (heights.isWater(x, z)) return false;
                    int y = heights.height(x, z);
                    least = Math.min(least, y);
                    most = Math.max(most, y);
                    sum += y;
                    samples++;
                }
            }
            // samples stays zero only for a box whose maximum is below its minimum.
            if (samples == 0 || most - least > MAX_SLOPE) return false;
            // Integer division truncates the average toward zero before the street comparison.
            int average = (int) (sum / samples);
            return Math.abs(average - streetY) <= MAX_STREET_GAP;
        }
    }

    private static StructureVillagePieces.PieceWeight pick(List<StructureVillagePieces.PieceWeight> pool, Random random) {
        List<StructureVillagePieces.PieceWeight> eligible = new ArrayList<>();
        int total = 0;
        for (StructureVillagePieces.PieceWeight w : pool) {
            // Only weights whose field_75089_c is still below field_75087_d take part.
            if (w.field_75089_c < w.field_75087_d) {
                eligible.add(w);
                total += w.field_75088_b;
            }
        }
        if (total <= 0) return null;
        // Cumulative roll: weights 5 and 15 give total 20, rolls 0 to 4 pick the first and 5 to 19
        // the second.
        int roll = random.nextInt(total);
        for (StructureVillagePieces.PieceWeight w : eligible) {
            if ((roll -= w.field_75088_b) < 0) return w;
        }
        return null;
    }

    private static Map<Class<?>, VillagerRegistry.IVillageCreationHandler> handlers() {
        try {
            // The handler map is read by reflection; any failure logs and yields an empty map, so
            // add() does nothing.
            Field field = VillagerRegistry.class.getDeclaredField("villageCreationHandlers");
            field.setAccessible(true);
            Object value = field.get(VillagerRegistry.instance());
            if (value instanceof Map) return (Map<Class<?>, VillagerRegistry.IVillageCreationHandler>) value;
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Could not read other mods' village pieces; 1.14 villages will not have them.", e);
        }
        return Collections.emptyMap();
    }

    private static boolean isWaystone(VillagerRegistry.IVillageCreationHandler handler) {
        // Matched by class name alone, ignoring case.
        return handler.getClass().getName().toLowerCase(Locale.ROOT).contains("waystone");
    }

    /**
     * Every name a config entry might use for a handler: its mod's id, the mod id with its
     * component's simple name, and the mod id with any structureID field the handler has.
     */
    static List<String> names(VillagerRegistry.IVillageCreationHandler handler) {
        List<String> names = new ArrayList<>();
        String mod = modIdOf(handler.getClass());
        Class<?> component;
        try {
            // A handler whose getComponentClass throws is named after its own class instead.
            component = handler.getComponentClass();
        } catch (Exception e) {
            component = handler.getClass();
        }
        names.add(mod);
        names.add(mod + ":" + component.getSimpleName());
        try {
            // structureID is optional; a handler without it, or whose read fails, yields only two
            // names.
            Field field = handler.getClass().getDeclaredField("structureID");
            field.setAccessible(true);
            Object value = field.get(handler);
            if (value != null) names.add(mod + ":" + value);
        } catch (Exception ignored) {
        }
        return names;
    }

    private static boolean allowed(VillagerRegistry.IVillageCreationHandler handler) {
        // Failed classes are refused before the exclusions are consulted.
        if (FAILED.contains(handler.getClass())) return false;
        String[] exclusions = ModConfig.villages.modPieceExclusions;
        if (exclusions == null || exclusions.length == 0) return true;
        for (String name : names(handler)) {
            for (String entry : exclusions) {
                // Entries are trimmed and compared without case against every name, so excluding a
                // bare mod id removes all its handlers.
                if (entry != null && name.equalsIgnoreCase(entry.trim())) return false;
            }
        }
        return true;
    }

    private static String modIdOf(Class<?> clazz) {
        try {
            // The id comes from the mod whose canonical source file equals the class's jar or
            // directory; LinkageError is caught as well, so loader problems also fall back.
            File source = jarOf(clazz);
            for (ModContainer mod : Loader.instance().getModList()) {
                if (mod.getSource() != null && source.equals(mod.getSource().getCanonicalFile())) {
                    return mod.getModId();
                }
            }
        } catch (Exception | LinkageError ignored) {
            // Fall back to the class name below.
        }
        // The full class name stands in as the id and prefixes the other names.
        return clazz.getName();
    }

    static File jarOf(Class<?> clazz) throws Exception {
        String resource = clazz.getName().replace('.', '/') + ".class";
        URL url = clazz.getClassLoader().getResource(resource);
        // A jar URL's path holds the jar's file URI, then !/ and the class entry; the part before
        // !/ is the jar.
        if (url != null && "jar".equals(url.getProtocol())) {
            String path = url.getPath();
            return new File(new URI(path.substring(0, path.indexOf("!/")))).getCanonicalFile();
        }
        // Classes not loaded from a jar use their code source location, such as a class directory.
        return new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI()).getCanonicalFile();
    }

    private static void fail(VillagerRegistry.IVillageCreationHandler handler, Exception e) {
        // add returns false for a class already recorded, so each failing class is logged once.
        if (FAILED.add(handler.getClass())) {
            VillagerBackport.LOGGER.warn("Village piece from {} failed in a 1.14 village and will not be offered again this session.",
                handler.getClass().getName(), e);
        }
    }

    private static void listOnce(Map<Class<?>, VillagerRegistry.IVillageCreationHandler> handlers) {
        if (listed) return;
        listed = true;
        List<String> names = new ArrayList<>();
        for (VillagerRegistry.IVillageCreationHandler handler : handlers.values()) {
            List<String> pieces = names(handler);
            // The last name is the most specific: the structureID form when present, otherwise the
            // component form.
            names.add(pieces.get(pieces.size() - 1));
        }
        VillagerBackport.LOGGER.info("Other mods' village pieces joining 1.14 villages ({}): {}", names.size(), names);
    }

    /** A stand-in village start for the handlers to build their pieces against. */
    private static final class StandIn extends StructureVillagePieces.Start {
        /**
         * Built at the centre with an empty component list and the village size.
         */
        StandIn(World world, Random random, int cx, int cz, int size) {
            super(world.func_72959_q(), 0, random, cx, cz, new ArrayList<>(), size);
            this.field_189929_i = false;
        }
    }
}
