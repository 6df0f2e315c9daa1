/*
 * Registers one creation handler for Shed, a piece that sets a field_150407_cf block at local 1,
 * 0, 1, then generates modern villages at three far-apart spots under different settings. With a
 * cap of 4 and no exclusions exactly one shed appears; with a cap of 0, or with the handler
 * excluded, none do. Each test sets both config fields itself, because they are static and shared
 * across tests.
 */
package com.midezo.villagerbackport.village.modern;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.midezo.villagerbackport.ModConfig;

import java.util.List;
import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Another mod's village piece joining 1.14 villages beside their streets. */
class ModVillagePiecesTest {

    static WorldServer world;
    /**
     * Kept in a field so the exclusion test can build its entry from this anonymous class's name.
     */
    static final VillagerRegistry.IVillageCreationHandler HANDLER = new VillagerRegistry.IVillageCreationHandler() {
        public StructureVillagePieces.PieceWeight getVillagePieceWeight(Random random, int size) {
            return new StructureVillagePieces.PieceWeight(Shed.class, 100, 3);
        }

        public Class<?> getComponentClass() {
            return Shed.class;
        }

        public StructureVillagePieces.Village buildComponent(StructureVillagePieces.PieceWeight weight,
                StructureVillagePieces.Start start, List<StructureComponent> pieces, Random random, int x, int y, int z,
                EnumFacing facing, int type) {
            return new Shed(start, StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, 3, 3, 3, facing), facing);
        }
    };

    /** A small piece that puts a hay bale on its floor. */
    public static class Shed extends StructureVillagePieces.Village {
        public Shed() {
        }

        Shed(StructureVillagePieces.Start start, StructureBoundingBox box, EnumFacing facing) {
            // Calls the superclass constructor with 1, then sets the box and the facing.
            super(start, 1);
            field_74887_e = box;
            func_186164_a(facing);
        }

        @Override
        public boolean func_74875_a(World world, Random random, StructureBoundingBox area) {
            // The only block the shed places; the tests count these blocks to count sheds.
            func_175811_a(world, Blocks.field_150407_cf.func_176223_P(), 1, 0, 1, area);
            return true;
        }
    }

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        VillagerRegistry.instance().registerVillageCreationHandler(HANDLER);
    }

    /** Generates the village nearest the position; the hay bales of the sheds built around its centre. */
    static int shedsInVillageNear(int x, int z) {
        BlockPos start = MapGenModernVillage.of(world).findNearest(world, new BlockPos(x, 64, z), ModernVillageStart.Type.PLAINS, 10);
        // Generates chunks 2 before to 1 after the start's chunk on each axis, 4 by 4 chunks in
        // all.
        for (int cx = (start.func_177958_n() >> 4) - 2; cx <= (start.func_177958_n() >> 4) + 1; cx++) {
            for (int cz = (start.func_177952_p() >> 4) - 2; cz <= (start.func_177952_p() >> 4) + 1; cz++) {
                world.func_72863_F().provideChunk(cx, cz);
            }
        }
        int hay = 0;
        // Counts within ±20 blocks on x and z and ±4 on y of the start, 41 by 9 by 41.
        for (BlockPos pos : BlockPos.func_177980_a(start.func_177982_a(-20, -4, -20), start.func_177982_a(20, 4, 20))) {
            if (world.func_180495_p(pos).func_177230_c() == Blocks.field_150407_cf) hay++;
        }
        return hay;
    }

    @Test
    void registeredPieceGetsAPlotBesideTheStreet() {
        ModConfig.villages.maxModPieces = 4;
        ModConfig.villages.modPieceExclusions = new String[0];
        // The cap is 4, but exactly one shed is expected.
        assertEquals(1, shedsInVillageNear(0, 0));
    }

    @Test
    void noPieceWhenTheCapIsZero() {
        ModConfig.villages.maxModPieces = 0;
        ModConfig.villages.modPieceExclusions = new String[0];
        assertEquals(0, shedsInVillageNear(4000, 0));
    }

    @Test
    void noPieceWhenExcluded() {
        ModConfig.villages.maxModPieces = 4;
        // The entry is padded with spaces and upper-cased as class name plus ":shed", and the test
        // still expects it to exclude the shed, so spaces and case must not matter.
        ModConfig.villages.modPieceExclusions = new String[] {" " + HANDLER.getClass().getName().toUpperCase() + ":shed "};
        assertEquals(0, shedsInVillageNear(0, 4000));
    }
}
