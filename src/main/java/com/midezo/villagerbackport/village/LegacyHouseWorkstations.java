/*
 * Decorates already generated vanilla village pieces with job-site blocks, composters and a bell.
 * furnish walks every component of a structure start and keeps those that overlap the area being
 * populated and have already settled onto the terrain. For each one it asks spotsFor for that
 * piece type's piece-local spots. place converts each spot to world coordinates with toWorld and
 * checks that it is inside the area, empty and on solid ground. It then resolves the block by
 * registry name or by a seeded pick from the workstation pool, turns it to face away from the
 * piece's orientation and sets it. The reflected ground-level field is looked up once and cached
 * in a static.
 */
package com.midezo.villagerbackport.village;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.compat.FutureMc;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureStart;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Places workstations, composters and a bell in the vanilla village pieces. Each spot is
 * recorded in piece-local coordinates and converted to world space at placement time.
 *
 * Gated by ModConfig.villages.legacyHouseWorkstations.
 */
public final class LegacyHouseWorkstations {

    private LegacyHouseWorkstations() {}

    /**
     * One placement: piece-local offsets, with y counted up from the piece floor, plus either a
     * block registry name or the "random" marker that asks for a pool pick.
     */
    private static final class Spot {
        final int x,
                y,
                z;
        final String block;

        Spot(int x, int y, int z, String block) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.block = block;
        }
    }

    /**
     * Chooses spots by piece class with instanceof checks, and the first match wins. Pieces of any
     * other class get null, which furnish treats as nothing to place.
     */
    private static Spot[] spotsFor(StructureComponent piece) {
        if (piece instanceof StructureVillagePieces.House1) {
            return new Spot[] {new Spot(3, 1, 1, "villagerbackport:lectern")};
        }
        if (piece instanceof StructureVillagePieces.House2) {
            return new Spot[] {
                new Spot(7, 1, 3, "villagerbackport:blast_furnace"),
                new Spot(8, 1, 3, "villagerbackport:smithing_table"),
                new Spot(9, 1, 2, "villagerbackport:grindstone")
            };
        }
        if (piece instanceof StructureVillagePieces.Hall) {
            return new Spot[] {new Spot(7, 1, 3, "villagerbackport:smoker")};
        }
        if (piece instanceof StructureVillagePieces.Church) {
            return new Spot[] {new Spot(1, 1, 2, "minecraft:brewing_stand")};
        }
        if (piece instanceof StructureVillagePieces.Field1
                || piece instanceof StructureVillagePieces.Field2) {
            return new Spot[] {new Spot(0, 1, 0, "villagerbackport:composter")};
        }
        if (piece instanceof StructureVillagePieces.Well) {
            return new Spot[] {new Spot(0, 12, 0, "villagerbackport:bell")};
        }
        // remaining variety houses furnish with random job-site blocks
        if (piece instanceof StructureVillagePieces.House3) {
            return new Spot[] {new Spot(6, 1, 8, "random")};
        }
        if (piece instanceof StructureVillagePieces.House4Garden) {
            return new Spot[] {new Spot(3, 1, 3, "random")};
        }
        if (piece instanceof StructureVillagePieces.WoodHut) {
            return new Spot[] {new Spot(2, 1, 1, "random")};
        }
        return null;
    }

    /**
     * Does nothing when the config flag is off. A piece is skipped when its bounding box does not
     * intersect area, so only the region being populated is touched. It is also skipped until it
     * has leveled itself, because before that its box has not been shifted to ground height.
     */
    public static void furnish(World world, StructureStart start, StructureBoundingBox area) {
        if (!ModConfig.villages.legacyHouseWorkstations) return;
        for (StructureComponent piece : start.func_186161_c()) {
            if (!piece.func_74874_b().func_78884_a(area) || !isBuilt(piece)) continue;
            Spot[] spots = spotsFor(piece);
            if (spots == null) continue;
            for (Spot s : spots) {
                place(world, piece, s, area);
            }
        }
    }

    /**
     * Lazily resolved, cached handle to the vanilla averageGroundLvl field; it stays null until
     * the first isBuilt call on a village piece.
     */
    private static Field averageGroundLevel;
    /**
     * Marker compared against Spot.block; it must match the literal used in spotsFor.
     */
    private static final String RANDOM = "random";

    /** True once the village piece has leveled itself onto the terrain. */
    private static boolean isBuilt(StructureComponent piece) {
        // Non-village components have no ground-level field, so they never count as built. A
        // negative value means the piece has not computed its ground level yet. Any reflection
        // failure also reports false, so the piece is skipped instead of the exception escaping
        // into generation.
        if (!(piece instanceof StructureVillagePieces.Village)) return false;
        try {
            // Both field names are passed so the lookup succeeds whichever naming the runtime
            // uses.
            if (averageGroundLevel == null) {
                averageGroundLevel =
                        ReflectionHelper.findField(
                                StructureVillagePieces.Village.class,
                                "averageGroundLvl",
                                "field_143015_k");
                averageGroundLevel.setAccessible(true);
            }
            return averageGroundLevel.getInt(piece) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static void place(
            World world, StructureComponent piece, Spot spot, StructureBoundingBox area) {
        BlockPos pos = toWorld(piece, spot.x, spot.y, spot.z);
        // Skips positions outside the area being populated and positions that are not air, so an
        // existing block is never replaced.
        if (!area.func_175898_b(pos) || !world.func_175623_d(pos)) return;
        // only onto a solid supporting block
        if (!world.func_180495_p(pos.func_177977_b())
                .isSideSolid(world, pos.func_177977_b(), EnumFacing.UP)) return;
        Block block;
        // A "random" spot draws from the workstation pool. Any other string is treated as a
        // registry name, and a name that resolves to null or air ends placement at the next check.
        if (RANDOM.equals(spot.block)) {
            block = randomWorkstation(piece);
        } else {
            block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(spot.block));
        }
        if (block == null || block == Blocks.field_150350_a) return;
        block = FutureMc.preferred(block);
        IBlockState state = block.func_176223_P();
        // face opposite the piece's orientation
        EnumFacing front =
                piece.func_186165_e() == null ? EnumFacing.NORTH : piece.func_186165_e().func_176734_d();
        state = face(state, front);
        // Flag 2 sends the change to clients without the neighbour-update flag.
        world.func_180501_a(pos, state, 2);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static IBlockState face(IBlockState state, EnumFacing front) {
        // The first choice is any property named "facing" whose allowed values include front,
        // which covers custom directional properties; the unchecked cast is only reached after
        // that check. Otherwise the vanilla horizontal FACING is used if present, and states with
        // neither are returned unchanged.
        for (IProperty<?> p : state.func_177227_a()) {
            if ("facing".equals(p.func_177701_a()) && p.func_177700_c().contains(front)) {
                IProperty<EnumFacing> prop = (IProperty<EnumFacing>) p;
                return state.func_177226_a(prop, front);
            }
        }
        if (state.func_177227_a().contains(BlockHorizontal.field_185512_D)) {
            return state.func_177226_a(BlockHorizontal.field_185512_D, front);
        }
        return state;
    }

    private static Block randomWorkstation(StructureComponent piece) {
        // An empty pool yields null, which place treats as nothing to place.
        java.util.List<Block> pool = WorkstationPool.weighted();
        if (pool.isEmpty()) return null;
        StructureBoundingBox box = piece.func_74874_b();
        // The seed comes only from the piece's minimum x and z, so repeated calls for the same
        // piece pick the same block. For example, a box at minX 0 and minZ 0 gives seed 0.
        Random random =
                new Random(
                        (long) box.field_78897_a * 341873128712L
                                ^ (long) box.field_78896_c * 132897987541L);
        return pool.get(random.nextInt(pool.size()));
    }

    // piece-local (x, y floor-up, z) -> world blocks, depending on the piece's facing
    private static BlockPos toWorld(StructureComponent piece, int x, int y, int z) {
        // x and z are offsets inside the piece, and which box edge they count from depends on the
        // facing; y is added to the box's minimum y. Example: a SOUTH-facing piece with minX 100
        // and minZ 200 maps spot (3, 1, 1) to x 103, z 201. A NORTH-facing piece counts z back
        // from maxZ instead.
        StructureBoundingBox box = piece.func_74874_b();
        EnumFacing facing = piece.func_186165_e();
        int wx, wz;
        if (facing == null) {
            wx = x;
            wz = z;
        }
        else
            switch (facing) {
                case NORTH:
                    wx = box.field_78897_a + x;
                    wz = box.field_78892_f - z;
                    break;
                case SOUTH:
                    wx = box.field_78897_a + x;
                    wz = box.field_78896_c + z;
                    break;
                case WEST:
                    wx = box.field_78893_d - z;
                    wz = box.field_78896_c + x;
                    break;
                // Reached for EAST and any other non-null facing: local z runs along world x from
                // minX, and local x runs along world z from minZ.
                default:
                    wx = box.field_78897_a + z;
                    wz = box.field_78896_c + x;
                    break;
            }
        return new BlockPos(wx, box.field_78895_b + y, wz);
    }
}
