package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraftforge.common.BiomeDictionary;

/**
 * A 1.14-style village, assembled from jigsaw pools in the constructor.
 *
 * <p>Pieces are expanded breadth-first from a queue, starting at a town center, until
 * no connector can take another piece or the depth cap is reached.
 */
public class ModernVillageStart extends StructureStart {

    public enum Type {
        PLAINS, DESERT, SAVANNA, TAIGA, SNOWY;

        /** The town-center pool for this village type. */
        String startPool() {
            return "village/" + name().toLowerCase(Locale.ROOT) + "/town_centers";
        }

        /** The village type for the given biome. */
        static Type of(Biome biome) {
            // Snowy is checked first, so a biome that is both snowy and sandy is snowy.
            if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.SNOWY)) return SNOWY;
            // Beaches are sandy too, but get no desert village.
            if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.SANDY)
                    && !BiomeDictionary.hasType(biome, BiomeDictionary.Type.BEACH)) return DESERT;
            if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.SAVANNA)) return SAVANNA;
            if (BiomeDictionary.hasType(biome, BiomeDictionary.Type.CONIFEROUS)) return TAIGA;
            return PLAINS;
        }

        /** The village type for an OTG village kind, refined by the biome's snowiness.
         *  Null for unknown kinds. */
        @Nullable
        static Type ofOtg(String kind, @Nullable Biome biome) {
            boolean snowy = biome != null && BiomeDictionary.hasType(biome, BiomeDictionary.Type.SNOWY);
            switch (kind.toLowerCase(Locale.ROOT)) {
                case "wood": return snowy ? SNOWY : PLAINS;
                case "taiga": return snowy ? SNOWY : TAIGA;
                case "sandstone": return DESERT;
                case "savanna": return SAVANNA;
                default: return null;
            }
        }
    }

    /** The longest chain of pieces from the start piece. */
    private static final int DEPTH = 6;
    /** Half-width of the space around the start piece that pieces may occupy. */
    private static final int REACH = 80;

    public ModernVillageStart() {
    }

    public ModernVillageStart(World world, Random random, int chunkX, int chunkZ, TerrainHeights terrain, Type type, int size, boolean modern) {
        super(chunkX, chunkZ);

        Assembler assembler = new Assembler(terrain, random, field_75075_a, modern);
        assembler.assemble(type.startPool(), new BlockPos((chunkX * 16), 0, (chunkZ * 16)));

        ModVillagePieces.add(world, field_75075_a, terrain, chunkX, chunkZ, size);

        func_75072_c();
    }

    /** The random of a large feature starting at this chunk, seeded from the world seed. */
    static Random largeFeatureRandom(long seed, int chunkX, int chunkZ) {
        Random random = new Random(seed);
        long a = random.nextLong();
        long b = random.nextLong();
        random.setSeed(chunkX * a ^ chunkZ * b ^ seed);
        return random;
    }

    @Override
    public boolean func_75069_d() {
        // Valid only when at least one piece was placed.
        return !field_75075_a.isEmpty();
    }

    @Override
    public void func_143022_a(NBTTagCompound tag) {
        super.func_143022_a(tag);
        tag.func_74757_a("Valid", func_75069_d());
    }

    /**
     * The room pieces may be placed in: an outer bound and the boxes already taken.
     */
    private static final class Space {
        private final AxisAlignedBB outer;
        private final List<AxisAlignedBB> taken = new ArrayList<>();

        Space(AxisAlignedBB outer) {
            this.outer = outer;
        }

        /** Would the piece stay inside the bound and clear of everything already here? */
        boolean fits(StructureBoundingBox piece) {
            AxisAlignedBB b = aabb(piece).func_186664_h(0.25D);
            if (b.field_72340_a < outer.field_72340_a || b.field_72338_b < outer.field_72338_b || b.field_72339_c < outer.field_72339_c
                    || b.field_72336_d > outer.field_72336_d || b.field_72337_e > outer.field_72337_e || b.field_72334_f > outer.field_72334_f) {
                return false;
            }
            for (AxisAlignedBB t : taken) {
                if (t.func_72326_a(b)) return false;
            }
            return true;
        }

        void take(StructureBoundingBox piece) {
            taken.add(aabb(piece));
        }
    }

    /** Converts an inclusive structure box into an exclusive axis-aligned box. */
    private static AxisAlignedBB aabb(StructureBoundingBox piece) {
        return new AxisAlignedBB(piece.field_78897_a, piece.field_78895_b, piece.field_78896_c, piece.field_78893_d + 1, piece.field_78894_e + 1, piece.field_78892_f + 1);
    }

    /** A placed piece waiting to be expanded, with its space and its depth from the
     *  start piece. */
    private static final class Entry {
        final ModernVillagePiece piece;
        final Space space;
        final int depth;

        Entry(ModernVillagePiece piece, Space space, int depth) {
            this.piece = piece;
            this.space = space;
            this.depth = depth;
        }
    }

    /**
     * Lays out the village piece by piece, attaching pool elements to open jigsaw
     * connectors.
     */
    private static final class Assembler {
        private final TerrainHeights terrain;
        private final Random random;
        private final List<StructureComponent> pieces;
        private final Deque<Entry> queue = new ArrayDeque<>();
        private final boolean modern;

        Assembler(TerrainHeights terrain, Random random, List<StructureComponent> pieces, boolean modern) {
            this.terrain = terrain;
            this.random = random;
            this.pieces = pieces;
            this.modern = modern;
        }

        void assemble(String startPool, BlockPos origin) {
            ModernPools.Pool pool = ModernPools.get(startPool);
            if (pool == null || pool.size() == 0) {
                VillagerBackport.LOGGER.warn("No village start pool {}.", startPool);
                return;
            }

            Rotation rotation = Rotation.values()[random.nextInt(Rotation.values().length)];
            ModernPools.Element element = pool.random(random);
            StructureBoundingBox box = element.boundingBox(origin, rotation, modern);
            ModernVillagePiece start = new ModernVillagePiece(element, origin, element.groundLevelDelta(), rotation, box, modern);

            // Lift the start piece onto the ground at its center.
            int cx = (box.field_78893_d + box.field_78897_a) / 2;
            int cz = (box.field_78892_f + box.field_78896_c) / 2;
            int ground = terrain.height(cx, cz);
            start.func_181138_a(0, ground - (box.field_78895_b + start.groundLevelDelta()), 0);
            pieces.add(start);

            Space space = new Space(new AxisAlignedBB(
                    cx - REACH, ground - REACH, cz - REACH,
                    cx + REACH + 1, ground + REACH + 1, cz + REACH + 1));
            space.take(start.func_74874_b());
            queue.addLast(new Entry(start, space, 0));

            while (!queue.isEmpty()) {
                Entry entry = queue.removeFirst();
                expand(entry.piece, entry.space, entry.depth);
            }
        }

        private void expand(ModernVillagePiece parent, Space parentSpace, int depth) {
            ModernPools.Element element = parent.element();
            boolean parentRigid = element.projection == ModernPools.Projection.RIGID;
            StructureBoundingBox parentBox = parent.func_74874_b();
            int parentMinY = parentBox.field_78895_b;
            Space inside = null;

            piece:
            for (ModernTemplate.PlacedJigsaw jigsaw : element.jigsaws(parent.pos(), parent.rotation(), random, modern)) {
                EnumFacing facing = jigsaw.facing;
                BlockPos from = jigsaw.pos;
                BlockPos target = from.func_177972_a(facing);
                int fromRelY = from.func_177956_o() - parentMinY;
                int surface = -1;

                ModernPools.Pool pool = ModernPools.get(jigsaw.source.pool);
                if (pool == null || (pool.size() == 0 && !"empty".equals(pool.name))) {
                    VillagerBackport.LOGGER.debug("Empty or missing village pool {}.", jigsaw.source.pool);
                    continue;
                }
                ModernPools.Pool fallback = ModernPools.get(pool.fallback);

                // A connector pointing into the parent's own box places its piece in
                // space bounded by that box.
                Space space;
                if (parentBox.func_175898_b(target)) {
                    if (inside == null) inside = new Space(aabb(parentBox));
                    space = inside;
                } else {
                    space = parentSpace;
                }

                List<ModernPools.Element> candidates = new ArrayList<>();
                if (depth != DEPTH) candidates.addAll(pool.shuffled(random));
                if (fallback != null) candidates.addAll(fallback.shuffled(random));

                for (ModernPools.Element candidate : candidates) {
                    // An empty element ends the candidates for this connector.
                    if (candidate.isEmpty()) break;

                    for (Rotation rotation : shuffledRotations()) {
                        List<ModernTemplate.PlacedJigsaw> theirs = candidate.jigsaws(BlockPos.field_177992_a, rotation, random, modern);
                        StructureBoundingBox bare = candidate.boundingBox(BlockPos.field_177992_a, rotation, modern);
                        int headroom = headroom(theirs, bare);

                        for (ModernTemplate.PlacedJigsaw their : theirs) {
                            if (!jigsaw.attachesTo(their)) continue;

                            BlockPos theirPos = their.pos;
                            BlockPos at = new BlockPos(
                                    target.func_177958_n() - theirPos.func_177958_n(),
                                    target.func_177956_o() - theirPos.func_177956_o(),
                                    target.func_177952_p() - theirPos.func_177952_p());
                            StructureBoundingBox box = candidate.boundingBox(at, rotation, modern);

                            boolean childRigid = candidate.projection == ModernPools.Projection.RIGID;
                            int theirY = theirPos.func_177956_o();
                            int dy = fromRelY - theirY + facing.func_96559_d();
                            int minY;
                            if (parentRigid && childRigid) {
                                minY = parentMinY + dy;
                            } else {
                                if (surface == -1) {
                                    // One terrain reading per jigsaw.
                                    surface = terrain.height(from.func_177958_n(), from.func_177952_p());
                                }
                                minY = surface - theirY;
                            }

                            // Move the whole box to where the piece will land.
                            int shift = minY - box.field_78895_b;
                            StructureBoundingBox placed = new StructureBoundingBox(box);
                            placed.func_78886_a(0, shift, 0);
                            BlockPos placedAt = at.func_177982_a(0, shift, 0);
                            // Reserve room above the piece for what its inward
                            // connectors may hold.
                            if (headroom > 0) {
                                int height = Math.max(headroom + 1, placed.field_78894_e - placed.field_78895_b);
                                placed.field_78894_e = placed.field_78895_b + height;
                            }

                            if (!space.fits(placed)) continue;
                            space.take(placed);

                            // A rigid child keeps its ground level relative to the parent's.
                            int groundLevelDelta = childRigid ? parent.groundLevelDelta() - dy : candidate.groundLevelDelta();
                            ModernVillagePiece child = new ModernVillagePiece(candidate, placedAt, groundLevelDelta, rotation, placed, modern);
                            pieces.add(child);
                            if (depth + 1 <= DEPTH) queue.addLast(new Entry(child, space, depth + 1));
                            continue piece;
                        }
                    }
                }
            }
        }

        /** The tallest pool reachable through connectors pointing into the bare box;
         *  zero for boxes longer than 16 along the measured axis. */
        private int headroom(List<ModernTemplate.PlacedJigsaw> jigsaws, StructureBoundingBox bare) {
            if (bare.func_78882_c() > 16) return 0;

            int max = 0;
            for (ModernTemplate.PlacedJigsaw j : jigsaws) {
                if (!bare.func_175898_b(j.pos.func_177972_a(j.facing))) continue;

                ModernPools.Pool p = ModernPools.get(j.source.pool);
                ModernPools.Pool f = p == null ? null : ModernPools.get(p.fallback);
                max = Math.max(max, Math.max(
                        p == null ? 0 : p.maxHeight(modern),
                        f == null ? 0 : f.maxHeight(modern)));
            }
            return max;
        }

        /** Every rotation, in a fresh order each time. */
        private List<Rotation> shuffledRotations() {
            List<Rotation> rotations = new ArrayList<>(Arrays.asList(Rotation.values()));
            Collections.shuffle(rotations, random);
            return rotations;
        }
    }

}
