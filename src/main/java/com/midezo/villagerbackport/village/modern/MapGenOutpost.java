/*
 * Decides where Pillager Outposts start and finds them for position searches and for neighbouring
 * chunks. A per-world generator is made lazily by of(), which remembers refused worlds and borrows
 * the village generator's spacing. The search and lookup methods write the world into the
 * generator before working. Every start decision goes through func_75047_a: when the world has an
 * outpost start rule, that rule answers alone; otherwise a seeded grid candidate, a one-in-five
 * roll, the biome and a village-free radius must all pass. Starts are built by func_75049_b and
 * cached in the inherited start map that startsNear and startsAt read.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.backportcore.structure.ScatteredPlacement;
import com.midezo.backportcore.structure.StartRule;
import com.midezo.backportcore.structure.StartRules;
import com.midezo.backportcore.terrain.TerrainHeights;
import com.midezo.backportcore.worldgen.FlatWorlds;
import com.midezo.backportcore.worldgen.StructurePlacements;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.raid.Raids;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.init.Biomes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.structure.MapGenStructure;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Finds Pillager Outposts: one candidate per grid cell, a fifth of which qualify, in outpost
 * biomes and clear of village starts. A start rule, when the world has one, decides instead.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public class MapGenOutpost extends MapGenStructure {

    public static final String NAME = "Pillager_Outpost";

    private static final int SEED = 165745296; // Outpost salt.
    /**
     * Chunks at the far end of each grid cell that never hold a candidate; startsNear also uses it
     * as its search radius in chunks.
     */
    private static final int SEPARATION = 8;
    private static final int VILLAGE_CLEARANCE = 10; // No outpost within this many chunks of a village start.

    /**
     * Biomes accepted outright, matched by identity in isOutpostBiome.
     */
    private static final Set<Biome> VANILLA_BIOMES = new HashSet<>(Arrays.asList(
        Biomes.field_76772_c, Biomes.field_76769_d, Biomes.field_150588_X,
        Biomes.field_76768_g, Biomes.field_76774_n));

    private static final Map<World, MapGenOutpost> BY_WORLD = new WeakHashMap<>();
    /**
     * Worlds already refused by allowedIn; the of() check runs first, so a refusal is never
     * rechecked while the world object lives, even if the config changes.
     */
    private static final Map<World, Boolean> NONE = new WeakHashMap<>();

    /**
     * Grid cell size in chunks: 32 unless the world has a village generator, whose spacing then
     * replaces it so both structures use the same cell size.
     */
    private int spacing = 32;
    @Nullable
    private MapGenModernVillage villages;

    /** An unloaded world's generator goes with it: the generator holds the world, so its key never clears. */
    @SubscribeEvent
    public static synchronized void onWorldUnload(WorldEvent.Unload event) {
        BY_WORLD.remove(event.getWorld());
    }

    @Nullable
    public static synchronized MapGenOutpost of(World world) {
        if (NONE.containsKey(world)) {
            return null;
        }
        if (!allowedIn(world)) {
            NONE.put(world, Boolean.TRUE);
            return null;
        }
        MapGenOutpost outposts = BY_WORLD.get(world);
        if (outposts == null) {
            outposts = new MapGenOutpost();
            outposts.field_75039_c = world;
            // Looked up once, at creation; if villages are refused then, this generator keeps null
            // and the default spacing.
            outposts.villages = MapGenModernVillage.of(world);
            if (outposts.villages != null) outposts.spacing = outposts.villages.spacing();
            BY_WORLD.put(world, outposts);
        }
        return outposts;
    }

    private static boolean allowedIn(World world) {
        // Every gate must pass: the outposts option, the mod's own raids, dimension 0, the world
        // info flag, the flat-world setting and a terrain-height source.
        if (world.field_72995_K || !ModConfig.raids.outposts || !Raids.usingOwnRaids()
                || world.field_73011_w.getDimension() != 0 || !world.func_72912_H().func_76089_r()) return false;
        if (!FlatWorlds.structure(world, "pillager_outpost")) return false;
        return TerrainHeights.forWorld(world) != null;
    }

    @Override
    public String func_143025_a() {
        return NAME;
    }

    @Nullable
    @Override
    public BlockPos func_180706_b(World world, BlockPos position, boolean findUnexplored) {
        field_75039_c = world;
        StartRule rule = rule();
        if (rule != null) {
            // Searches the rule's grid within a hundred cells' worth of chunks, keeping candidates
            // that startsAt accepts and, when findUnexplored is set, whose chunk fails the world's
            // func_190526_b test.
            ChunkPos c = rule.grid().nearest(world.func_72905_C(), position,
                    rule.grid().spacing() * 100, p -> startsAt(world, p.field_77276_a, p.field_77275_b)
                            && (!findUnexplored || !world.func_190526_b(p.field_77276_a, p.field_77275_b)));
            // Returns the chunk's middle block at height 64: chunk (3, -2) gives (56, 64, -24).
            return c == null ? null : new BlockPos((c.field_77276_a << 4) + 8, 64, (c.field_77275_b << 4) + 8);
        }
        // Without a rule, the inherited search gets the same spacing, SEPARATION and SEED that
        // func_75047_a uses, so its candidates match the start test.
        return func_191069_a(world, this, position, spacing, SEPARATION, SEED, false,
                100, findUnexplored);
    }

    /** The world's start rule for outposts, if any. */
    @Nullable
    private StartRule rule() {
        return field_75039_c == null ? null : StartRules.of(field_75039_c, "pillager_outpost");
    }

    public int spacing() {
        StartRule rule = rule();
        // Reports the rule's spacing when there is one, so callers see the grid actually in use.
        return rule != null ? rule.grid().spacing() : spacing;
    }

    /** The outpost scatter: the start rule's grid, or one built from this generator's spacing. */
    public ScatteredPlacement placement() {
        StartRule rule = rule();
        return rule != null ? rule.grid() : new ScatteredPlacement(spacing, SEPARATION, SEED);
    }

    /**
     * Passes to {@code out} every complete outpost start within eight chunks of the given chunk
     * whose bounding box reaches into that chunk.
     */
    void startsNear(World world, int chunkX, int chunkZ, Consumer<StructureStart> out) {
        field_75039_c = world;
        ScatteredPlacement grid = placement();
        int step = grid.spacing();
        // North-west block corner of the target chunk; the overlap test below compares the box's x
        // and z ranges with x0..x0+15 and z0..z0+15.
        int x0 = chunkX << 4, z0 = chunkZ << 4;
        // Only cells that can hold a candidate within SEPARATION chunks are visited: for chunkX 30
        // and step 32, floorDiv(22, 32) = 0 to floorDiv(38, 32) = 1, so cells 0 and 1.
        for (int gx = Math.floorDiv(chunkX - SEPARATION, step); gx <= Math.floorDiv(chunkX + SEPARATION, step); gx++) {
            for (int gz = Math.floorDiv(chunkZ - SEPARATION, step); gz <= Math.floorDiv(chunkZ + SEPARATION, step); gz++) {
                ChunkPos candidate = grid.candidate(world.func_72905_C(), gx * step, gz * step);
                // Candidates too far on either axis, or that fail the start test, are skipped
                // before any start is built.
                if (Math.abs(candidate.field_77276_a - chunkX) > SEPARATION
                        || Math.abs(candidate.field_77275_b - chunkZ) > SEPARATION
                        || !func_75047_a(candidate.field_77276_a, candidate.field_77275_b)) continue;
                long key = ChunkPos.func_77272_a(candidate.field_77276_a, candidate.field_77275_b);
                StructureStart start = field_75053_d.get(key);
                // An uncached start is built through the inherited call and the cache is read
                // again; if it is still null, the box check below treats it as no start.
                if (start == null) {
                    func_186125_a(world, candidate.field_77276_a, candidate.field_77275_b, null);
                    start = field_75053_d.get(key);
                }
                StructureBoundingBox box = start == null ? null : start.func_75071_a();
                // Only starts that pass their func_75069_d check and whose box overlaps this
                // chunk's 16-block span are passed on.
                if (box != null && start.func_75069_d()
                        && box.field_78893_d >= x0 && box.field_78897_a <= x0 + 15
                        && box.field_78892_f >= z0 && box.field_78896_c <= z0 + 15) out.accept(start);
            }
        }
    }

    public static int salt() {
        return SEED;
    }

    public boolean startsAt(World world, int chunkX, int chunkZ) {
        // An already set world is kept; only a generator without one adopts the caller's.
        if (field_75039_c == null) field_75039_c = world;
        if (!func_75047_a(chunkX, chunkZ)) return false;
        StructureStart existing = field_75053_d.get(ChunkPos.func_77272_a(chunkX, chunkZ));
        // A chunk with no cached start yet counts as a start; a cached one counts only if its
        // func_75069_d check passes.
        return existing == null || existing.func_75069_d();
    }

    /**
     * Whether an outpost starts at this chunk: the start rule's answer when there is one,
     * otherwise the grid candidate, a one-in-five roll, the biome and the village clearance.
     */
    @Override
    protected boolean func_75047_a(int chunkX, int chunkZ) {
        StartRule rule = rule();
        if (rule != null) return rule.startAt(chunkX, chunkZ) != null;
        // floorDiv puts negative chunks in the cell below: chunk -5 with spacing 32 is in cell -1.
        int cellX = Math.floorDiv(chunkX, spacing);
        int cellZ = Math.floorDiv(chunkZ, spacing);
        Random grid = field_75039_c.func_72843_D(cellX, cellZ, SEED);
        // The candidate sits 0 to spacing - SEPARATION - 1 chunks into its cell on each axis,
        // drawn from the world's random for this cell and SEED: cell -1 with spacing 32 has
        // candidates only from -32 to -9, so chunk -5 never qualifies.
        if (chunkX != cellX * spacing + grid.nextInt(spacing - SEPARATION)
                || chunkZ != cellZ * spacing + grid.nextInt(spacing - SEPARATION)) return false;
        // The roll is seeded by 16-chunk regions, not by the chunk, so chunks 37 and 40 (both i =
        // 2) roll alike when j matches.
        int i = chunkX >> 4, j = chunkZ >> 4;
        Random roll = new Random(i ^ (j << 4) ^ field_75039_c.func_72905_C());
        roll.nextInt();
        // After one discarded draw, one value in five passes and the other four reject the chunk.
        if (roll.nextInt(5) != 0) return false;
        Biome biome = StructurePlacements.biomeAt(field_75039_c.func_72959_q(), chunkX, chunkZ);
        if (biome == null || !isOutpostBiome(biome)) return false;
        // Scans the 21 by 21 chunks centred here, 441 village checks, only after the cheaper tests
        // pass, and rejects on the first village start found.
        for (int x = chunkX - VILLAGE_CLEARANCE; x <= chunkX + VILLAGE_CLEARANCE; x++) {
            for (int z = chunkZ - VILLAGE_CLEARANCE; z <= chunkZ + VILLAGE_CLEARANCE; z++) {
                if (villageStartsAt(x, z)) return false;
            }
        }
        return true;
    }

    /** Vanilla outpost biomes, plus modded ones by dictionary type when the config allows them. */
    static boolean isOutpostBiome(Biome biome) {
        if (VANILLA_BIOMES.contains(biome)) return true;

        ResourceLocation name = biome.getRegistryName();
        // Modded biomes are weighed only with the option on, a registry name present and a
        // namespace other than minecraft, so unlisted vanilla biomes are always refused.
        if (!ModConfig.raids.outpostsInModdedBiomes || name == null || "minecraft".equals(name.func_110624_b())) return false;
        // Rough or watery terrain rules a modded biome out; open, dry types let it in.
        for (BiomeDictionary.Type not : new BiomeDictionary.Type[] {
                BiomeDictionary.Type.HILLS, BiomeDictionary.Type.MOUNTAIN, BiomeDictionary.Type.WATER,
                BiomeDictionary.Type.BEACH, BiomeDictionary.Type.RIVER, BiomeDictionary.Type.OCEAN}) {
            if (BiomeDictionary.hasType(biome, not)) return false;
        }
        for (BiomeDictionary.Type like : new BiomeDictionary.Type[] {
                BiomeDictionary.Type.PLAINS, BiomeDictionary.Type.SANDY,
                BiomeDictionary.Type.SAVANNA, BiomeDictionary.Type.CONIFEROUS,
                BiomeDictionary.Type.SNOWY}) {
            if (BiomeDictionary.hasType(biome, like)) return true;
        }
        // A modded biome with none of the open, dry types is refused.
        return false;
    }

    /** Is there a modern village's start at this chunk? */
    private boolean villageStartsAt(int chunkX, int chunkZ) {
        // From 1.16 placement on, only MapGenModernVillage's grid candidate test is consulted,
        // with spacing 32 when there is no village generator.
        if (StructurePlacements.isAtLeast("1.16")) {
            return MapGenModernVillage.isGridCandidate(field_75039_c,
                    villages != null ? villages.spacing() : 32, chunkX, chunkZ);
        }
        if (villages != null) return villages.startsAt(field_75039_c, chunkX, chunkZ);
        // No village generator for this world: check the village scatter at the default spacing.
        return MapGenModernVillage.startsAtModern(field_75039_c, 32, chunkX, chunkZ);
    }

    @Override
    protected StructureStart func_75049_b(int chunkX, int chunkZ) {
        // A ruled start gets a random built from the world seed and the chunk's coordinates, while
        // other starts share the generator's random; the flag is also passed to OutpostStart.
        boolean ruled = rule() != null;
        java.util.Random random = ruled
                ? ModernVillageStart.largeFeatureRandom(field_75039_c.func_72905_C(), chunkX, chunkZ)
                : field_75038_b;
        return new OutpostStart(random, chunkX, chunkZ,
                TerrainHeights.forWorld(field_75039_c), ruled);
    }
}
