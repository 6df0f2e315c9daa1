/*
 * Swaps the world's village structure generator for one that builds ModernVillageStart villages,
 * and lets other code find that generator for a given world. register() records the start and
 * piece types and subscribes Swap. At map-gen init, Swap replaces a plain MapGenVillage or OTG's
 * generator, either directly or inside a wrapper found by Wrapped. A chunk starts a village
 * through func_75047_a, which asks a StartRule for the level if there is one, else OTG's grid and
 * biome list, else a seeded grid candidate standing in a village biome. func_75049_b builds the
 * start with a type taken from the rule or the biome, and func_175794_a places it. Many methods
 * bind the world field lazily because rule() and the grid tests read it.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.backportcore.structure.FreezeTopLayer;
import com.midezo.backportcore.structure.ScatteredPlacement;
import com.midezo.backportcore.structure.StartRule;
import com.midezo.backportcore.structure.StartRules;
import com.midezo.backportcore.structure.StructureGenerators;
import com.midezo.backportcore.structure.TerrainAdaptation;
import com.midezo.backportcore.terrain.BopTerrain;
import com.midezo.backportcore.worldgen.StructurePlacements;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.village.LegacyHouseWorkstations;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.MapGenBase;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.MapGenStructureIO;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraftforge.common.BiomeManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.InitMapGenEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Village generator that stands in for vanilla's {@link MapGenVillage} (and, where present, Open
 * Terrain Generator's) and builds {@link ModernVillageStart}'s 1.14-style villages instead.
 */
public class MapGenModernVillage extends MapGenVillage {

    /**
     * Set by the first register() call, so later calls return at once without registering ids or
     * subscribers twice.
     */
    private static boolean registered;

    /** The stand-in created for each world, worlds and stand-ins held weakly. */
    private static final Map<World, WeakReference<MapGenModernVillage>> STAND_INS = new WeakHashMap<>();

    /** Grid step in chunks. */
    private int spacing = 32;

    /** Open Terrain Generator's own village generator, for its dimensions. */
    @Nullable
    private MapGenStructure otg;

    /** OTG's village spawn biomes; {@code null} keeps vanilla's rules. */
    @Nullable
    private List<Biome> otgBiomes;

    /** Converted OTG village looks by actual biome. */
    private final Map<Biome, ModernVillageStart.Type> otgTypes = new HashMap<>();

    /**
     * OTG's village generator class, given by name so the code can work without OTG's classes
     * being present.
     */
    static final String OTG_VILLAGES = "com.pg85.otg.forge.generator.structure.OTGVillageGen";

    /**
     * Used by forOtg, which fills every setting itself instead of copying from a replaced
     * MapGenVillage; spacing stays 32 until forOtg sets it.
     */
    private MapGenModernVillage() {
    }

    /**
     * For Open Terrain Generator's dimensions: takes OTG's spacing, village biomes and per-biome
     * village types. Reflective because OTG is an optional dependency.
     */
    static MapGenModernVillage forOtg(MapGenStructure otg) throws ReflectiveOperationException {
        MapGenModernVillage village = new MapGenModernVillage();
        Class<?> type = otg.getClass();
        // getDeclaredField searches only OTG's own class, not its superclasses.
        Field distance = type.getDeclaredField("distance");
        distance.setAccessible(true);
        int spacing = distance.getInt(otg);
        // The inherited distance field is set to OTG's value, so inherited code that reads
        // distance sees the same spacing.
        Field vanillaDistance = ReflectionHelper.findField(MapGenVillage.class, "distance", "field_82665_g");
        vanillaDistance.setAccessible(true);
        vanillaDistance.setInt(village, spacing);
        // Clamped to at least 9 because the grid draws nextInt(spacing - 8), which needs a
        // positive bound; an OTG spacing of 5 becomes 9, giving nextInt(1), so the candidate is
        // the cell's first chunk.
        village.spacing = Math.max(9, spacing);
        village.otg = otg;
        // A non-null list sends func_75047_a down its OTG branch; if OTG's field holds null, the
        // usual rules apply.
        village.otgBiomes = (List<Biome>) type.getField("villageSpawnBiomes").get(otg);
        // The OTG biome definitions decide which look their villages get.
        Field worldField = type.getSuperclass().getDeclaredField("forgeWorld");
        worldField.setAccessible(true);
        Object forgeWorld = worldField.get(otg);
        // Walks OTG's biome array and maps each biome's configured village type onto a
        // ModernVillageStart.Type.
        Object configs = forgeWorld.getClass().getMethod("getConfigs").invoke(forgeWorld);
        Object[] biomes = (Object[]) configs.getClass().getMethod("getBiomeArrayByOTGId").invoke(configs);
        for (Object biome : biomes) {
            if (biome == null) {
                continue;
            }
            Object config = biome.getClass().getMethod("getBiomeConfig").invoke(biome);
            Object kind = config.getClass().getField("villageType").get(config);
            Biome handle = (Biome) biome.getClass().getMethod("getHandle").invoke(biome);
            // String.valueOf turns a null villageType into the text "null" instead of throwing.
            ModernVillageStart.Type mapped = ModernVillageStart.Type.ofOtg(String.valueOf(kind), handle);
            // Entries that ofOtg cannot map, or that have no Biome handle, are left out, so typeAt
            // falls back to Type.of for them.
            if (mapped != null && handle != null) {
                village.otgTypes.put(handle, mapped);
            }
        }
        // The count logged is the number of mapped biomes, not the size of otgBiomes.
        VillagerBackport.LOGGER.info("Standing in for Open Terrain Generator's villages: every {} chunks, {} village biomes.",
                village.spacing, village.otgTypes.size());
        return village;
    }

    /**
     * OTG's per-biome mapping wins. For non-OTG generators otgTypes stays empty, so the result is
     * Type.of(biome).
     */
    ModernVillageStart.Type typeAt(Biome biome) {
        ModernVillageStart.Type type = otgTypes.get(biome);
        return type != null ? type : ModernVillageStart.Type.of(biome);
    }

    /**
     * Whether this chunk begins a village. OTG's grid in OTG's own biomes when standing in for OTG.
     * When a StartRule rules the level, the rule decides instead.
     */
    @Override
    protected boolean func_75047_a(int chunkX, int chunkZ) {
        // A rule for the level replaces both the grid and the biome test: any id the rule returns
        // counts as a start, even one that ruledType later turns into null.
        StartRule rule = rule();
        if (rule != null) {
            return rule.startAt(chunkX, chunkZ) != null;
        }
        // Without OTG biomes, the shared static grid test and the village biome list decide.
        if (otgBiomes == null) {
            return startsAtModern(field_75039_c, spacing, chunkX, chunkZ);
        }
        // floorDiv keeps negative chunks in the cell below: with spacing 32, chunk -1 is in cell
        // -1, whose candidate x is -32 + nextInt(24), somewhere in -32..-9.
        int cellX = Math.floorDiv(chunkX, spacing);
        int cellZ = Math.floorDiv(chunkZ, spacing);
        // The Random is seeded from the world seed, the cell and a fixed salt, so every call for a
        // cell gives the same candidate; x must be drawn before z to match isGridCandidate.
        Random random = field_75039_c.func_72843_D(cellX, cellZ, 10387312);
        int x = cellX * spacing + random.nextInt(spacing - 8);
        int z = cellZ * spacing + random.nextInt(spacing - 8);
        // The biome check runs only for the candidate chunk and samples its centre block (chunk 3
        // gives block 56) with radius 0 against OTG's own list.
        return chunkX == x && chunkZ == z
                && field_75039_c.func_72959_q().func_76940_a(chunkX * 16 + 8, chunkZ * 16 + 8, 0, otgBiomes);
    }

    /** Whether this chunk begins a village: a grid candidate standing in a village biome. */
    static boolean startsAtModern(World world, int spacing, int chunkX, int chunkZ) {
        // Same grid as the OTG branch, taking world and spacing as parameters so it needs no
        // generator instance.
        if (!isGridCandidate(world, spacing, chunkX, chunkZ)) {
            return false;
        }
        // A chunk whose biome cannot be read does not start a village.
        Biome biome = StructurePlacements.biomeAt(world.func_72959_q(), chunkX, chunkZ);
        return biome != null && MapGenVillage.field_75055_e.contains(biome);
    }

    /** One seeded candidate chunk per grid cell of {@code spacing} chunks. */
    static boolean isGridCandidate(World world, int spacing, int chunkX, int chunkZ) {
        // Candidates lie in the first spacing - 8 chunks of each cell, so two candidates in cells
        // next to each other along x are at least 9 chunks apart in x.
        int cellX = Math.floorDiv(chunkX, spacing);
        int cellZ = Math.floorDiv(chunkZ, spacing);
        // A new Random is built on each call, so calls cannot disturb one another's draws.
        Random random = world.func_72843_D(cellX, cellZ, 10387312);
        return chunkX == cellX * spacing + random.nextInt(spacing - 8)
                && chunkZ == cellZ * spacing + random.nextInt(spacing - 8);
    }

    /** Whether a village starts at this chunk, with the world passed in. */
    public boolean startsAt(World world, int chunkX, int chunkZ) {
        // The world is bound only if none is set yet, so a generator already tied to a world keeps
        // it.
        if (field_75039_c == null) {
            field_75039_c = world;
        }
        return func_75047_a(chunkX, chunkZ);
    }

    /** Grid step in chunks: the sampling radius for the terrain adapters. */
    public int spacing() {
        // The terrain adapters sample around starts using this value, so a ruled level reports the
        // rule's spacing, not this generator's own.
        StartRule rule = rule();
        return rule != null ? rule.grid().spacing() : spacing;
    }

    /** The placement grid; the rule's grid when village placement is ruled. */
    public ScatteredPlacement placement() {
        StartRule rule = rule();
        // Built fresh on every call from the current spacing, with the same minimum of 8 and the
        // same salt as the grid tests.
        return rule != null ? rule.grid() : new ScatteredPlacement(spacing, 8, 10387312);
    }

    /** The grid for this world's rule, for callers whose world is a parameter. */
    public ScatteredPlacement placement(World world) {
        if (field_75039_c == null) {
            field_75039_c = world;
        }
        return placement();
    }

    /**
     * The live rule when village placement is ruled on this level, else {@code null}. Never for
     * OTG's stand-ins.
     */
    @Nullable
    private StartRule rule() {
        return field_75039_c != null && otg == null ? StartRules.of(field_75039_c, "village") : null;
    }

    /** The village type a ruled start names, or {@code null} when it names no village. */
    @Nullable
    private static ModernVillageStart.Type ruledType(StartRule rule, int chunkX, int chunkZ) {
        // A rule id such as "village_xyz" becomes valueOf("XYZ"). An id without the prefix gives
        // null, which callers treat as no village or as a cue to read the biome.
        String id = rule.startAt(chunkX, chunkZ);
        if (id == null || !id.startsWith("village_")) {
            return null;
        }
        try {
            // Locale.ROOT keeps the upper-casing the same in every default locale, so ids map to
            // the same constants everywhere.
            return ModernVillageStart.Type.valueOf(id.substring("village_".length()).toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException notAVillage) {
            // Unknown type: fall back to plains.
            return ModernVillageStart.Type.PLAINS;
        }
    }

    /** Vanilla's /locate village, on the rule's grid when placement is ruled. */
    @Override
    public BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored) {
        // The world is always rebound here, unlike the lazy binding in startsAt.
        this.field_75039_c = world;
        StartRule rule = rule();
        if (rule != null) {
            // Searches 100 grid steps (the same convention findNearest uses with rings = 100) for
            // a chunk where startTypeAt finds a village; when findUnexplored is set, the world
            // check must also fail.
            ChunkPos c = rule.grid().nearest(world.func_72905_C(), pos, rule.grid().spacing() * 100,
                    p -> startTypeAt(world, p.field_77276_a, p.field_77275_b) != null
                            && (!findUnexplored || !world.func_190526_b(p.field_77276_a, p.field_77275_b)));
            // The chunk's centre column at y 64: chunk (3, -2) gives block (56, 64, -24).
            return c == null ? null : new BlockPos((c.field_77276_a << 4) + 8, 64, (c.field_77275_b << 4) + 8);
        }
        return super.func_180706_b(world, pos, findUnexplored);
    }

    /**
     * Every valid village start whose bounding box, widened by 12 blocks, reaches this chunk.
     * Starts not yet in the cache are created first.
     */
    void startsNear(World world, int chunkX, int chunkZ, Consumer<StructureStart> out) {
        // Binding the world first lets placement(), the rule and func_75047_a read this world.
        this.field_75039_c = world;
        ScatteredPlacement grid = placement();
        // With step 32 and chunkX 5, the loops cover cells floorDiv(-3, 32) = -1 through
        // floorDiv(13, 32) = 0.
        int step = grid.spacing();
        int x0 = chunkX << 4;
        int z0 = chunkZ << 4;
        // Candidates within 8 chunks of this one.
        for (int gx = Math.floorDiv(chunkX - 8, step); gx <= Math.floorDiv(chunkX + 8, step); gx++) {
            for (int gz = Math.floorDiv(chunkZ - 8, step); gz <= Math.floorDiv(chunkZ + 8, step); gz++) {
                ChunkPos candidate = grid.candidate(world.func_72905_C(), gx * step, gz * step);
                // A cell can reach the window while its candidate falls outside it, so the
                // distance is checked per candidate before the full start test.
                if (Math.abs(candidate.field_77276_a - chunkX) > 8 || Math.abs(candidate.field_77275_b - chunkZ) > 8
                        || !func_75047_a(candidate.field_77276_a, candidate.field_77275_b)) {
                    continue;
                }
                long key = ChunkPos.func_77272_a(candidate.field_77276_a, candidate.field_77275_b);
                StructureStart start = field_75053_d.get(key);
                if (start == null) {
                    // Asks the inherited code to build this candidate's start, then reads the
                    // cache again; if it is still empty, the candidate is skipped.
                    func_186125_a(world, candidate.field_77276_a, candidate.field_77275_b, null);
                    start = field_75053_d.get(key);
                }
                StructureBoundingBox box = start == null ? null : start.func_75071_a();
                // The box is widened by 12 blocks on each side and tested against the chunk's 16
                // block columns: a box ending at x 100 reaches a chunk starting at x 112, because
                // 100 + 12 >= 112.
                if (box != null && start.func_75069_d() && box.field_78893_d + 12 >= x0
                        && box.field_78897_a - 12 <= x0 + 15 && box.field_78892_f + 12 >= z0
                        && box.field_78896_c - 12 <= z0 + 15) {
                    out.accept(start);
                }
            }
        }
    }

    @Override
    public String func_143025_a() {
        return otg != null ? otg.func_143025_a() : super.func_143025_a();
    }

    /**
     * Each vanilla setting is looked up under either of two field names. A failed copy leaves this
     * instance's own default in that field.
     */
    public MapGenModernVillage(MapGenVillage replaced) {
        copy(replaced, "size", "field_75054_f");
        copy(replaced, "distance", "field_82665_g");
        copy(replaced, "minTownSeparation", "field_82666_h");
        try {
            // Spacing is read back from the copied distance and clamped to 9 for the
            // nextInt(spacing - 8) draw; if it cannot be read, spacing falls back to 32.
            Field field = ReflectionHelper.findField(MapGenVillage.class, "distance", "field_82665_g");
            field.setAccessible(true);
            this.spacing = Math.max(9, field.getInt(this));
        } catch (Exception unreadable) {
            this.spacing = 32;
        }
    }

    /**
     * Which village type starts at this chunk, or {@code null}. An existing start that is not a
     * valid {@link ModernVillageStart} means no village type here.
     */
    @Nullable
    public ModernVillageStart.Type startTypeAt(World world, int chunkX, int chunkZ) {
        // Binding the world first matters because the start test and rule() both read it.
        if (field_75039_c == null) {
            field_75039_c = world;
        }
        if (!func_75047_a(chunkX, chunkZ)) {
            return null;
        }
        StructureStart existing = field_75053_d.get(ChunkPos.func_77272_a(chunkX, chunkZ));
        // A cached start that is legacy or invalid blocks a modern type here, so lookups agree
        // with what generation already produced.
        if (existing != null && !(existing instanceof ModernVillageStart && existing.func_75069_d())) {
            return null;
        }
        StartRule rule = rule();
        if (rule != null) {
            return ruledType(rule, chunkX, chunkZ);
        }
        // Samples the block at offset 9 into the chunk, the same point func_75049_b reads, so the
        // predicted type matches the one that gets built.
        return typeAt(world.func_72959_q().func_180631_a(new BlockPos((chunkX << 4) + 9, 0, (chunkZ << 4) + 9)));
    }

    /** The nearest start of a village of this type within {@code rings} grid steps, at y 64; or {@code null}. */
    @Nullable
    public BlockPos findNearest(World world, BlockPos pos, ModernVillageStart.Type type, int rings) {
        // placement(world) also binds the world when none is set yet.
        ScatteredPlacement grid = placement(world);
        // The radius is rings grid steps. The match is by enum identity, so a chunk whose type is
        // null never matches.
        ChunkPos c = grid.nearest(world.func_72905_C(), pos, grid.spacing() * rings,
                p -> startTypeAt(world, p.field_77276_a, p.field_77275_b) == type);
        return c == null ? null : new BlockPos((c.field_77276_a << 4) + 8, 64, (c.field_77275_b << 4) + 8);
    }

    /**
     * This world's modern village generator, or {@code null} when villages are
     * {@link Style#LEGACY}, the world is not a server world, or no modern generator is found.
     */
    @Nullable
    public static MapGenModernVillage of(World world) {
        // The style and server-world checks come before any lookup.
        if (ModConfig.villages.style != Style.MODERN || !(world instanceof WorldServer)) {
            return null;
        }
        // The map holds worlds and generators weakly, so the cache keeps neither alive. Only the
        // StructureGenerators factory in register() fills it; the lookups below do not add to it.
        synchronized (STAND_INS) {
            WeakReference<MapGenModernVillage> held = STAND_INS.get(world);
            MapGenModernVillage standIn = held == null ? null : held.get();
            if (standIn != null) {
                return standIn;
            }
        }
        // Worlds without terrain heights get no generator, and no reflection is attempted for
        // them.
        if (TerrainHeights.forWorld(world) == null) {
            return null;
        }
        IChunkGenerator generator = ((WorldServer) world).func_72863_F().field_186029_c;
        // Generators are tried in a fixed order: OTG, flat, BOP, RTG, then the overworld generator
        // directly or inside a wrapper. Each path goes through unwrap, so a generator that was
        // never swapped gives null.
        if (OtgTerrain.handles(generator)) {
            return unwrap(otgVillageGenerator(generator));
        }
        if (FlatTerrain.handles(generator)) {
            return unwrap(FlatTerrain.villageGenerator(generator));
        }
        if (BopTerrain.handles(generator)) {
            try {
                // getDeclaredField looks only at the generator's own class; a field declared in a
                // superclass is not found, and the result is null.
                Field field = generator.getClass().getDeclaredField("villageGenerator");
                field.setAccessible(true);
                return unwrap(field.get(generator));
            } catch (Exception unseen) {
                return null;
            }
        }
        if (RtgTerrain.handles(generator)) {
            try {
                Field field = generator.getClass().getDeclaredField("villageGenerator");
                field.setAccessible(true);
                return unwrap(field.get(generator));
            } catch (Exception unseen) {
                return null;
            }
        }
        if (!(generator instanceof ChunkGeneratorOverworld)) {
            // An outer generator may hold an overworld generator for its structures.
            generator = innerStructureGenerator(generator);
            // An outer generator with no overworld generator inside has no village generator to
            // report.
            if (generator == null) {
                return null;
            }
        }
        try {
            // The vanilla field is looked up under either of its two names.
            Field field = ReflectionHelper.findField(ChunkGeneratorOverworld.class, "villageGenerator", "field_186005_x");
            field.setAccessible(true);
            return unwrap(field.get(generator));
        } catch (Exception inaccessible) {
            return null;
        }
    }

    /** The generator itself, or the one a wrapper holds, when it is a {@code MapGenModernVillage}. */
    @Nullable
    private static MapGenModernVillage unwrap(@Nullable Object village) {
        // A generator that is not ours is searched for a wrapped one; null input stays null.
        if (!(village instanceof MapGenModernVillage) && village != null) {
            Wrapped wrapped = Wrapped.in(village);
            village = wrapped == null ? null : wrapped.generator();
        }
        return village instanceof MapGenModernVillage ? (MapGenModernVillage) village : null;
    }

    /** The village generator held by OTG's generation world. */
    @Nullable
    private static Object otgVillageGenerator(IChunkGenerator generator) {
        try {
            // Reads OTG's generation world from the generator's declared world field, then that
            // world's public villageGen field. Any failure on the way gives null.
            Field outer = generator.getClass().getDeclaredField("world");
            outer.setAccessible(true);
            Object forgeWorld = outer.get(generator);
            return forgeWorld.getClass().getField("villageGen").get(forgeWorld);
        } catch (Exception unavailable) {
            return null;
        }
    }

    /**
     * Returns the value of a declared structureGenerator field only when it is an overworld
     * generator, so the overworld field read in of() can apply to it.
     */
    @Nullable
    private static IChunkGenerator innerStructureGenerator(@Nullable IChunkGenerator outer) {
        if (outer == null) {
            return null;
        }
        try {
            Field field = outer.getClass().getDeclaredField("structureGenerator");
            field.setAccessible(true);
            Object inner = field.get(outer);
            return inner instanceof ChunkGeneratorOverworld ? (IChunkGenerator) inner : null;
        } catch (Exception noInnerGenerator) {
            return null;
        }
    }

    /**
     * The inherited size setting, read on each call and passed to ModernVillageStart; 0 when it
     * cannot be read.
     */
    private int villageSize() {
        try {
            Field field = ReflectionHelper.findField(MapGenVillage.class, "size", "field_75054_f");
            field.setAccessible(true);
            return field.getInt(this);
        } catch (Exception unreadable) {
            return 0;
        }
    }

    /**
     * Copies one inherited field from the replaced generator. A failure is logged at debug level
     * and leaves this instance's value unchanged.
     */
    private void copy(MapGenVillage from, String... names) {
        try {
            Field field = ReflectionHelper.findField(MapGenVillage.class, names);
            field.setAccessible(true);
            field.set(this, field.get(from));
        } catch (Exception unreadable) {
            VillagerBackport.LOGGER.debug("Could not copy village setting {}; using the default.", names[0]);
        }
    }

    @Override
    protected StructureStart func_75049_b(int chunkX, int chunkZ) {
        if (ModConfig.villages.style == Style.MODERN) {
            TerrainHeights heights = TerrainHeights.forWorld(field_75039_c);
            if (heights != null) {
                StartRule rule = rule();
                // The rule's type overrides the biome read.
                ModernVillageStart.Type type = rule != null ? ruledType(rule, chunkX, chunkZ) : null;
                // A null rule type, meaning no rule or an id without the village prefix, falls
                // back to the biome at offset 9, the point startTypeAt also samples.
                if (type == null) {
                    Biome biome = field_75039_c.func_72959_q().func_180631_a(
                            new BlockPos((chunkX << 4) + 9, 0, (chunkZ << 4) + 9));
                    type = typeAt(biome);
                }
                // Ruled villages use a random seeded from the world seed and chunk position.
                Random random = rule != null
                        ? ModernVillageStart.largeFeatureRandom(field_75039_c.func_72905_C(), chunkX, chunkZ)
                        : this.field_75038_b;
                // A ruled start's Random depends only on the seed and the chunk, so it comes out
                // the same whatever this generator's shared Random holds. The last argument marks
                // the start as ruled.
                return new ModernVillageStart(this.field_75039_c, random, chunkX, chunkZ,
                        heights, type, villageSize(), rule != null);
            }
        }
        // Reached when the style is legacy or the world has no terrain heights.
        if (otg != null) {
            return otgStart(chunkX, chunkZ);
        }
        return super.func_75049_b(chunkX, chunkZ);
    }

    /**
     * Place the village, then furnish 1.12.2 village houses with workstations when
     * {@code legacyHouseWorkstations} is on.
     *
     * <p>Modern village starts and invalid starts are skipped.
     */
    @Override
    public synchronized boolean func_175794_a(World world, Random random, ChunkPos chunk) {
        // FreezeTopLayer runs after every successful placement; furnishing runs only if the config
        // option is on too.
        boolean placed = super.func_175794_a(world, random, chunk);
        if (placed) {
            FreezeTopLayer.afterBuilding(world, this, chunk.field_77276_a, chunk.field_77275_b);
        }
        if (placed && ModConfig.villages.legacyHouseWorkstations) {
            // The area is the 16 by 16 columns offset 8 blocks into the chunk, so chunk 2 covers x
            // 40 to 55 and reaches into its neighbours.
            int x = (chunk.field_77276_a << 4) + 8;
            int z = (chunk.field_77275_b << 4) + 8;
            // The area's full-height bounds are read while the full-height scope is open, and
            // try-with-resources closes the scope afterwards; close() may throw, which the catch
            // also handles.
            try (AutoCloseable scope = WorldHeights.enterFullHeight()) {
                StructureBoundingBox area = new StructureBoundingBox(x, WorldHeights.minY(world), z,
                        x + 15, WorldHeights.maxYExclusive(world) - 1, z + 15);
                for (StructureStart start : field_75053_d.values()) {
                    // Only legacy starts that are still valid are furnished.
                    if (start instanceof ModernVillageStart || !start.func_75069_d()) {
                        continue;
                    }
                    if (start.func_75071_a().func_78884_a(area)) {
                        LegacyHouseWorkstations.furnish(world, start, area);
                    }
                }
            } catch (Exception failed) {
                // A failure is logged and does not change the returned result.
                VillagerBackport.LOGGER.warn("Could not furnish a 1.12.2 village with workstations.", failed);
            }
        }
        // The result reflects only the inherited placement, not whether furnishing worked.
        return placed;
    }

    private StructureStart otgStart(int chunkX, int chunkZ) {
        try {
            // OTG's generator is given this generator's world and Random before it is asked, so it
            // builds against the world this instance generates for.
            Field world = ReflectionHelper.findField(MapGenBase.class, "world", "field_75039_c");
            Field rand = ReflectionHelper.findField(MapGenBase.class, "rand", "field_75038_b");
            world.set(otg, field_75039_c);
            rand.set(otg, field_75038_b);
            Method start = ReflectionHelper.findMethod(MapGenStructure.class, "getStructureStart", "func_75049_b",
                    int.class, int.class);
            return (StructureStart) start.invoke(otg, chunkX, chunkZ);
        } catch (Exception unreachable) {
            VillagerBackport.LOGGER.warn("Could not ask Open Terrain Generator for its village; using 1.12.2's.", unreachable);
            // If reflection fails, the inherited start is built instead of OTG's.
            return super.func_75049_b(chunkX, chunkZ);
        }
    }

    /** Which village appearance is used. */
    public enum Style {
        /** 1.14 villages. */
        MODERN,
        /** 1.12.2's villages, untouched. */
        LEGACY
    }

    /**
     * Registers the village structure and piece types, the generator swap, and, for modern
     * villages, the stand-in generator and terrain adaptation.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        // Ids under which modern starts and pieces are saved and loaded.
        MapGenStructureIO.func_143034_b(ModernVillageStart.class, "VBP_ModernVillage");
        MapGenStructureIO.func_143031_a(ModernVillagePiece.class, "VBP_ModernPiece");
        if (ModConfig.villages.style == Style.MODERN) {
            // Added only for modern villages, as a village biome.
            BiomeManager.addVillageBiome(Biomes.field_76774_n, true);
        }
        // Swap is registered in both styles. A plain MapGenVillage is replaced even in legacy
        // style, where func_75049_b then builds the inherited start; otgSwap leaves OTG's
        // generator alone in legacy style.
        MinecraftForge.TERRAIN_GEN_BUS.register(new Swap());
        if (ModConfig.villages.style == Style.MODERN) {
            // The factory runs again for each world. It rechecks the style, returns null for
            // anything that is not a MapGenVillage, and records the new generator weakly so of()
            // can find it.
            StructureGenerators.register("village", (world, standIn) -> {
                if (!(standIn instanceof MapGenVillage) || ModConfig.villages.style != Style.MODERN) {
                    return null;
                }
                MapGenModernVillage villages = new MapGenModernVillage((MapGenVillage) standIn);
                synchronized (STAND_INS) {
                    STAND_INS.put(world, new WeakReference<>(villages));
                }
                return villages;
            });
            // Adds terrain adaptation around village starts, but only on levels where village
            // placement is ruled.
            TerrainAdaptation.register("village", TerrainAdaptation.Kind.BEARD_THIN, (world, chunkX, chunkZ, out) -> {
                MapGenModernVillage villages = MapGenModernVillage.of(world);
                if (villages != null && StartRules.ruled(world, "village")) {
                    villages.startsNear(world, chunkX, chunkZ, out);
                }
            });
        }
        // Registered in both styles, on the main event bus rather than the terrain bus.
        MinecraftForge.EVENT_BUS.register(new FlatVillageSwap());
    }

    /** Replaces village generators with {@link MapGenModernVillage} as they are initialised. */
    public static final class Swap {

        /**
         * Swaps a plain {@link MapGenVillage} or OTG's village generator, directly or inside a
         * wrapping generator.
         */
        @SubscribeEvent(priority = EventPriority.LOW)
        public void onInitMapGen(InitMapGenEvent event) {
            // LOW priority runs after handlers of normal priority, so this sees any generator they
            // have already installed.
            if (event.getType() != InitMapGenEvent.EventType.VILLAGE || event.getNewGen() == null) {
                return;
            }
            // The class must match exactly: subclasses of MapGenVillage are not replaced directly
            // and go through the wrapper search below.
            if (event.getNewGen().getClass() == MapGenVillage.class) {
                event.setNewGen(new MapGenModernVillage((MapGenVillage) event.getNewGen()));
            } else if (event.getNewGen().getClass().getName().equals(
                    "com.pg85.otg.forge.generator.structure.OTGVillageGen")) {
                // If OTG cannot be stood in for, the event keeps OTG's generator.
                MapGenModernVillage otg = otgSwap(event.getNewGen());
                if (otg != null) {
                    event.setNewGen(otg);
                }
            } else {
                // Looks inside the wrapper for an OTG or plain vanilla generator; in both cases
                // the wrapper stays and only its held generator is replaced.
                Wrapped wrapped = Wrapped.in(event.getNewGen());
                if (wrapped != null && wrapped.generator() != null
                        && wrapped.generator().getClass().getName().equals(
                        "com.pg85.otg.forge.generator.structure.OTGVillageGen")) {
                    MapGenModernVillage otg = otgSwap(wrapped.generator());
                    if (otg != null) {
                        wrapped.replace(otg);
                        VillagerBackport.LOGGER.info("Building 1.14 villages for Open Terrain Generator inside {}'s village generator.",
                                event.getNewGen().getClass().getName());
                    }
                } else if (wrapped != null && wrapped.generator().getClass() == MapGenVillage.class) {
                    wrapped.replace(new MapGenModernVillage((MapGenVillage) wrapped.generator()));
                    VillagerBackport.LOGGER.info("Building 1.14 villages inside {}'s village generator.",
                            event.getNewGen().getClass().getName());
                }
            }
        }
    }

    @Nullable
    private static MapGenModernVillage otgSwap(Object otg) {
        // In legacy style OTG's villages are left as they are.
        if (ModConfig.villages.style != Style.MODERN) {
            return null;
        }
        try {
            return forOtg((MapGenStructure) otg);
        } catch (Exception failed) {
            VillagerBackport.LOGGER.warn("Could not stand in for Open Terrain Generator's village generator; villages there stay its own.", failed);
            return null;
        }
    }

    /**
     * A village generator held by a wrapper: some field of the wrapper points at a hook object
     * whose public {@code base} field holds a structure generator.
     */
    private static final class Wrapped {

        /**
         * The object whose public base field holds the structure generator, and that field.
         */
        private final Object hook;
        private final Field base;

        private Wrapped(Object hook, Field base) {
            this.hook = hook;
            this.base = base;
        }

        @Nullable
        static Wrapped in(Object wrapper) {
            // Walks the wrapper's class hierarchy, stopping before MapGenVillage so the inherited
            // vanilla fields are not scanned. The first non-static object field whose value has a
            // public base field of a structure type with a non-null value is taken.
            for (Class<?> type = wrapper.getClass(); type != null && type != MapGenVillage.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object hook = field.get(wrapper);
                        if (hook == null) {
                            continue;
                        }
                        // getField finds only public fields, including inherited ones.
                        Field base = hook.getClass().getField("base");
                        if (!MapGenStructure.class.isAssignableFrom(base.getType()) || base.get(hook) == null) {
                            continue;
                        }
                        // Later fields are not checked once a hook is found.
                        return new Wrapped(hook, base);
                    } catch (NoSuchFieldException | IllegalAccessException | RuntimeException noHook) {
                        // Not a hook; keep scanning.
                    }
                }
            }
            return null;
        }

        /**
         * Read on every call, so after replace() it returns the new generator.
         */
        Object generator() {
            try {
                return base.get(hook);
            } catch (IllegalAccessException unreadable) {
                return null;
            }
        }

        void replace(MapGenVillage generator) {
            try {
                // If the field cannot be written, the failure is logged and the wrapper keeps its
                // old generator.
                base.set(hook, generator);
            } catch (IllegalAccessException frozen) {
                VillagerBackport.LOGGER.warn("Could not put 1.14 villages inside a wrapped village generator.", frozen);
            }
        }
    }
}
