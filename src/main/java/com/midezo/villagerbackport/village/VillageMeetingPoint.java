/*
 * Builds a 5 by 5 village meeting-point piece: a cobblestone rim around a 3 by 3 gravel centre,
 * fence posts with standing torches at the four corners and, when the bell block is registered, a
 * north-facing bell in the centre. createPiece sizes the box for the given facing and rejects any
 * overlap. The constructor records the facing before storing the box. The generation callback
 * levels the box onto the terrain once, then clears, builds and anchors the pad.
 */
package com.midezo.villagerbackport.village;

import com.midezo.villagerbackport.block.BlockWorkstation;
import com.midezo.villagerbackport.compat.FutureMc;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockTorch;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * A small village meeting point: a cobblestone and gravel pad with torch-topped fence
 * posts at the corners and a bell in the middle.
 */
public class VillageMeetingPoint extends StructureVillagePieces.Village {

    private static final int WIDTH = 5;
    private static final int HEIGHT = 4;
    private static final int DEPTH = 5;

    /**
     * Resolved at generation time; if nothing is registered under this name, the bell is left out.
     */
    private static final ResourceLocation BELL =
            new ResourceLocation("villagerbackport", "bell");

    public VillageMeetingPoint() {
    }

    public VillageMeetingPoint(
            StructureVillagePieces.Start start,
            int type,
            Random rand,
            StructureBoundingBox box,
            EnumFacing facing) {
        // The facing set through func_186164_a drives how every local coordinate in func_74875_a
        // is rotated into world space.
        super(start, type);
        func_186164_a(facing);
        field_74887_e = box;
    }

    @Nullable
    public static VillageMeetingPoint createPiece(
            StructureVillagePieces.Start start,
            List<StructureComponent> pieceList,
            Random rand,
            int x,
            int y,
            int z,
            EnumFacing facing,
            int type) {
        StructureBoundingBox box =
                StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, WIDTH, HEIGHT, DEPTH, facing);
        // Returns null when the box intersects any piece already in the list, signalling that no
        // meeting point fits here.
        if (StructureComponent.func_74883_a(pieceList, box) != null) return null;
        return new VillageMeetingPoint(start, type, rand, box, facing);
    }

    @Override
    public boolean func_74875_a(
            World world, Random rand, StructureBoundingBox box) {
        // Uses the same leveling as the stall. It returns true unbuilt while the ground level is
        // still negative; otherwise it shifts the box so local y 0 sits at the average ground
        // height. For example, ground 70 with maxY 64 moves the box up by 70 - 64 + 3 = 9.
        if (field_143015_k < 0) {
            field_143015_k = func_74889_b(world, box);
            if (field_143015_k < 0) return true;
            field_74887_e.func_78886_a(0, field_143015_k - field_74887_e.field_78894_e + HEIGHT - 1, 0);
        }
        IBlockState cobble = func_175847_a(Blocks.field_150347_e.func_176223_P());
        IBlockState fence = func_175847_a(Blocks.field_180407_aO.func_176223_P());
        IBlockState gravel = func_175847_a(Blocks.field_150351_n.func_176223_P());

        // floor
        func_175804_a(world, box, 0, 0, 0, WIDTH - 1, 0, DEPTH - 1, cobble, cobble, false);
        // Overwrites the inner 3 by 3 of the cobblestone floor (x and z from 1 to 3), leaving a
        // one-block cobblestone rim.
        func_175804_a(world, box, 1, 0, 1, WIDTH - 2, 0, DEPTH - 2, gravel, gravel, false);

        // clear the space above, then corner posts with torches
        func_175804_a(
                world,
                box,
                0,
                1,
                0,
                WIDTH - 1,
                HEIGHT - 1,
                DEPTH - 1,
                Blocks.field_150350_a.func_176223_P(),
                Blocks.field_150350_a.func_176223_P(),
                false);
        // The torch state is forced upright because it stands on top of a fence post.
        IBlockState standingTorch =
                Blocks.field_150478_aa.func_176223_P().func_177226_a(BlockTorch.field_176596_a, EnumFacing.UP);
        // The four corners of the pad, as local (x, z) pairs.
        for (int[] p : new int[][] {{0, 0}, {WIDTH - 1, 0}, {0, DEPTH - 1}, {WIDTH - 1, DEPTH - 1}}) {
            func_175811_a(world, fence, p[0], 1, p[1], box);
            func_175811_a(world, standingTorch, p[0], 2, p[1], box);
        }

        // the bell in the middle
        Block bell = ForgeRegistries.BLOCKS.getValue(BELL);
        if (bell != null) {
            bell = FutureMc.preferred(bell);
            IBlockState state = bell.func_176223_P();
            // A facing is set only when the bell's state has the workstation FACING property; any
            // other bell block keeps its default orientation.
            if (state.func_177227_a().contains(BlockWorkstation.FACING)) {
                state = state.func_177226_a(
                        BlockWorkstation.FACING,
                        EnumFacing.NORTH);
            }
            // (2, 1, 2) is the centre of the 5 by 5 pad, directly on the gravel.
            func_175811_a(world, state, 2, 1, 2, box);
        }

        // Clears the column above the top layer and fills air or liquid below the floor with
        // cobblestone, anchoring the pad to uneven terrain.
        for (int z = 0; z < DEPTH; z++) {
            for (int x = 0; x < WIDTH; x++) {
                func_74871_b(world, x, HEIGHT, z, box);
                func_175808_b(world, cobble, x, -1, z, box);
            }
        }
        return true;
    }
}
