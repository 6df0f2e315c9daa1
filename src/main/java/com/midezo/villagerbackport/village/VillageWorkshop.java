/*
 * Builds a one-room cottage as a village structure piece. createPiece sizes an oriented box and
 * yields no piece when func_74883_a reports a result for it among the existing pieces.
 * func_74875_a later settles the piece's height once, shifts the box, then places floor, walls,
 * ceiling, corners, openings, the workstation from the parent class, torches and a villager, all
 * in coordinates relative to the piece.
 */
package com.midezo.villagerbackport.village;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockStairs;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;

/**
 * A small cottage (5x5, 6 high) housing a village workstation.
 */
public class VillageWorkshop extends VillageWorkstationPiece {

    /**
     * The build step uses WIDTH along x and DEPTH along z, so the hollow interior spans 1 to 3 on
     * both, walls run from y 1 to HEIGHT - 3 (3), and HEIGHT - 2 (4) is the ceiling layer.
     */
    private static final int WIDTH = 5;
    private static final int HEIGHT = 6;
    private static final int DEPTH = 5;

    public VillageWorkshop() {
    }

    public VillageWorkshop(StructureVillagePieces.Start start, int type, Random random, StructureBoundingBox bounds,
            EnumFacing facing) {
        super(start, type, random, bounds, facing);
    }

    @Nullable
    public static VillageWorkshop createPiece(StructureVillagePieces.Start start, List<StructureComponent> pieces,
            Random random, int x, int y, int z, EnumFacing facing, int type) {
        StructureBoundingBox bounds =
                StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, WIDTH, HEIGHT, DEPTH, facing);
        // A non-null result from func_74883_a for the existing pieces and this box means no piece
        // is made, and the caller receives null.
        return StructureComponent.func_74883_a(pieces, bounds) != null ? null
                : new VillageWorkshop(start, type, random, bounds, facing);
    }

    @Override
    public boolean func_74875_a(World world, Random random, StructureBoundingBox box) {
        // A negative field_143015_k means the height is not fixed yet; once a non-negative value
        // is found, later calls skip this block.
        if (field_143015_k < 0) {
            field_143015_k = func_74889_b(world, box);

            if (field_143015_k < 0) {
                // Returning true leaves the piece unbuilt for now without failing it; the next
                // call repeats the lookup.
                return true;
            }

            // Shifts only y: with field_143015_k 64 and field_78894_e 70 the offset is 64 - 70 + 6
            // - 1 = -1, one block down.
            field_74887_e.func_78886_a(0, field_143015_k - field_74887_e.field_78894_e + HEIGHT - 1, 0);
        }

        IBlockState cobble = func_175847_a(Blocks.field_150347_e.func_176223_P());
        IBlockState planks = func_175847_a(Blocks.field_150344_f.func_176223_P());
        IBlockState log = func_175847_a(Blocks.field_150364_r.func_176223_P());
        IBlockState stairs =
                func_175847_a(Blocks.field_150446_ar.func_176223_P().func_177226_a(BlockStairs.field_176309_a,
                        EnumFacing.NORTH));

        // Cobblestone floor, plank walls, and a log ring around a plank ceiling.
        func_175804_a(world, box, 0, 0, 0, WIDTH - 1, 0, DEPTH - 1, cobble, cobble, false);
        // The plank fill covers the whole shell, interior included, so the corner logs and the
        // hollowing must come after it.
        func_175804_a(world, box, 0, 1, 0, WIDTH - 1, HEIGHT - 3, DEPTH - 1, planks, planks, false);
        func_175804_a(world, box, 0, HEIGHT - 2, 0, WIDTH - 1, HEIGHT - 2, DEPTH - 1, log, log, false);
        // Overwrites the middle of the log layer, leaving logs only on its outer ring.
        func_175804_a(world, box, 1, HEIGHT - 2, 1, WIDTH - 2, HEIGHT - 2, DEPTH - 2, planks, planks, false);

        // Corner logs.
        for (int y = 1; y <= HEIGHT - 3; y++) {
            func_175811_a(world, log, 0, y, 0, box);
            func_175811_a(world, log, WIDTH - 1, y, 0, box);
            func_175811_a(world, log, 0, y, DEPTH - 1, box);
            func_175811_a(world, log, WIDTH - 1, y, DEPTH - 1, box);
        }

        // Hollow the interior.
        func_175804_a(world, box, 1, 1, 1, WIDTH - 2, HEIGHT - 3, DEPTH - 2, Blocks.field_150350_a.func_176223_P(),
                Blocks.field_150350_a.func_176223_P(), false);

        // Windows.
        func_175811_a(world, Blocks.field_150410_aZ.func_176223_P(), 0, 2, 2, box);
        func_175811_a(world, Blocks.field_150410_aZ.func_176223_P(), WIDTH - 1, 2, 2, box);
        func_175811_a(world, Blocks.field_150410_aZ.func_176223_P(), 2, 2, DEPTH - 1, box);

        // Doorway, with a stair step outside where the ground drops; a grass path under the step becomes grass.
        func_175811_a(world, Blocks.field_150350_a.func_176223_P(), 2, 1, 0, box);
        func_175811_a(world, Blocks.field_150350_a.func_176223_P(), 2, 2, 0, box);
        func_189927_a(world, box, random, 2, 1, 0, EnumFacing.NORTH);

        // The step is placed only when the block in front of the doorway at floor level, at z -1
        // outside the front wall, is of material field_151579_a and the block under it is not.
        if (func_175807_a(world, 2, 0, -1, box).func_185904_a() == Material.field_151579_a
                && func_175807_a(world, 2, -1, -1, box).func_185904_a() != Material.field_151579_a) {
            func_175811_a(world, stairs, 2, 0, -1, box);

            if (func_175807_a(world, 2, -1, -1, box).func_177230_c() == Blocks.field_185774_da) {
                func_175811_a(world, Blocks.field_150349_c.func_176223_P(), 2, -1, -1, box);
            }
        }

        // The workstation stands against the back wall; torches hang on the side walls.
        placeWorkstation(world, box, 2, 1, DEPTH - 2, EnumFacing.NORTH);
        func_189926_a(world, EnumFacing.EAST, 1, DEPTH - 2, 2, box);
        func_189926_a(world, EnumFacing.WEST, WIDTH - 2, DEPTH - 2, 2, box);

        // Clear above the roof and fill the ground below with cobblestone.
        for (int z = 0; z < DEPTH; z++) {
            // Covers the full 5 by 5 footprint: y HEIGHT is one row above the piece's top, y -1
            // the row under the floor.
            for (int x = 0; x < WIDTH; x++) {
                func_74871_b(world, x, HEIGHT, z, box);
                func_175808_b(world, cobble, x, -1, z, box);
            }
        }

        // One villager.
        func_74893_a(world, box, 1, 1, 2, 1);

        return true;
    }
}
