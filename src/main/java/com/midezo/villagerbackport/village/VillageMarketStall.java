/*
 * Builds a small market-stall village piece: a cobblestone floor, two fence posts on the z = 0
 * side, a two-row wool awning whose colour depends on the piece position, a torch, and a
 * workstation placed by the inherited placeWorkstation. createPiece sizes a 3 by 5 by 2 box for
 * the requested facing and refuses it if it overlaps an existing piece. The generation callback
 * levels the box onto the terrain once, then draws the stall clipped to the given box.
 */
package com.midezo.villagerbackport.village;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;

public class VillageMarketStall extends VillageWorkstationPiece {

    private static final int WIDTH = 3;
    private static final int HEIGHT = 5;
    private static final int DEPTH = 2;

    /**
     * Awning colours, indexed by a hash of the piece position in func_74875_a.
     */
    private static final EnumDyeColor[] AWNINGS =
            {
                EnumDyeColor.WHITE, EnumDyeColor.YELLOW, EnumDyeColor.LIGHT_BLUE,
                EnumDyeColor.ORANGE, EnumDyeColor.LIME
            };

    public VillageMarketStall() {
    }

    public VillageMarketStall(
            StructureVillagePieces.Start start,
            int type,
            Random rand,
            StructureBoundingBox box,
            EnumFacing facing) {
        super(start, type, rand, box, facing);
    }

    @Nullable
    public static VillageMarketStall createPiece(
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
        // stall fits here.
        if (StructureComponent.func_74883_a(pieceList, box) != null) return null;
        return new VillageMarketStall(start, type, rand, box, facing);
    }

    @Override
    public boolean func_74875_a(
            World world, Random rand, StructureBoundingBox box) {
        // On the first call the ground level is still negative, so it is averaged over the terrain
        // in box. If it is still negative, the method returns true without building so a later
        // call can retry. Otherwise the box is shifted so its floor sits at ground level. With
        // ground 64, maxY 70 and HEIGHT 5 it moves by 64 - 70 + 4 = -2, leaving minY 64 and maxY
        // 68.
        if (field_143015_k < 0) {
            field_143015_k = func_74889_b(world, box);
            if (field_143015_k < 0) return true;
            field_74887_e.func_78886_a(0, field_143015_k - field_74887_e.field_78894_e + HEIGHT - 1, 0);
        }
        IBlockState cobble = func_175847_a(Blocks.field_150347_e.func_176223_P());
        IBlockState fence = func_175847_a(Blocks.field_180407_aO.func_176223_P());

        // floorMod keeps the index non-negative for negative coordinates. For example, minX 10 and
        // minZ -3 give 307, and 307 mod 5 = 2 selects LIGHT_BLUE.
        EnumDyeColor awning =
                AWNINGS[Math.floorMod(
                        field_74887_e.field_78897_a * 31 + field_74887_e.field_78896_c,
                        AWNINGS.length)];
        // The wool state is chosen by dye metadata; the edge row always uses white.
        IBlockState canopy = Blocks.field_150325_L.func_176203_a(awning.func_176765_a());
        IBlockState canopyEdge =
                Blocks.field_150325_L.func_176203_a(EnumDyeColor.WHITE.func_176765_a());

        // floor
        func_175804_a(world, box, 0, 0, 0, WIDTH - 1, 0, DEPTH - 1, cobble, cobble, false);
        // Clears y 1 to 3 of the whole footprint to air so existing terrain does not fill the
        // stall.
        func_175804_a(
                world,
                box,
                0,
                1,
                0,
                WIDTH - 1,
                3,
                DEPTH - 1,
                Blocks.field_150350_a.func_176223_P(),
                Blocks.field_150350_a.func_176223_P(),
                false);

        // corner posts
        for (int y = 1; y <= 3; y++) {
            func_175811_a(world, fence, 0, y, 0, box);
            func_175811_a(world, fence, WIDTH - 1, y, 0, box);
        }

        // two awning strips: the colored one and a white edge row
        func_175804_a(world, box, 0, 4, 0, WIDTH - 1, 4, 0, canopy, canopy, false);
        func_175804_a(world, box, 0, 4, 1, WIDTH - 1, 4, 1, canopyEdge, canopyEdge, false);

        // the workstation
        placeWorkstation(world, box, 1, 1, 1, EnumFacing.SOUTH);

        // torch
        func_189926_a(world, EnumFacing.SOUTH, 0, 3, 1, box);

        // Clears everything above the top layer and fills air or liquid from y = -1 downward with
        // cobblestone. The stall therefore neither sits under overhanging terrain nor floats above
        // a drop.
        for (int z = 0; z < DEPTH; z++) {
            for (int x = 0; x < WIDTH; x++) {
                func_74871_b(world, x, HEIGHT, z, box);
                func_175808_b(world, cobble, x, -1, z, box);
            }
        }
        return true;
    }
}
