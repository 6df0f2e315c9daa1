/*
 * Runs 1.12.2-style villages with the mod's workstations added. start writes a config with
 * villages style LEGACY into a temporary game directory and points the host at it before the host
 * starts, so the style is read when the mod loads. It then registers creation handlers for Library
 * and Smithy, subclasses of House1 and House2 that lay a cobblestone floor over the lowest layer
 * of their box after the house is built. One test checks the /locate reply for a modern village
 * type. The other finds the nearest village, generates the chunks around it, and reads blocks at
 * fixed offsets from the village's chunk corner.
 */
package com.midezo.villagerbackport.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ModHost;

/** Started with villages.style=LEGACY: 1.12.2's villages, furnished with workstations. */
class LegacyVillagesTest {

    @TempDir
    static Path gameDir;
    static WorldServer world;

    /** The 10 by 10 cobblestone floor of a house of 1.12.2's kind, on its box's lowest layer. */
    static void floor(World world, StructureBoundingBox box, StructureBoundingBox area) {
        // Walks min x to max x and min z to max z at the box's lowest y. Only positions inside the
        // area being built get cobblestone, set with flag 2.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(box.field_78897_a, box.field_78895_b, box.field_78896_c),
                new BlockPos(box.field_78893_d, box.field_78895_b, box.field_78892_f))) {
            if (area.func_175898_b(pos)) world.func_180501_a(pos, Blocks.field_150347_e.func_176223_P(), 2);
        }
    }

    static StructureBoundingBox box(int x, int y, int z, EnumFacing facing) {
        // Every test house gets the same 10, 9, 10 arguments, so Library and Smithy have the same
        // box and differ only in position and facing.
        return StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, 10, 9, 10, facing);
    }

    public static class Library extends StructureVillagePieces.House1 {
        Library(int x, int y, int z, EnumFacing facing) {
            // The box is assigned before func_186164_a is called with the facing.
            field_74887_e = box(x, y, z, facing);
            func_186164_a(facing);
        }

        @Override
        public boolean func_74875_a(World world, Random random, StructureBoundingBox area) {
            // The house is built first, so the floor then overwrites whatever the house put on its
            // lowest layer within the area.
            super.func_74875_a(world, random, area);
            floor(world, field_74887_e, area);
            return true;
        }
    }

    public static class Smithy extends StructureVillagePieces.House2 {
        Smithy(int x, int y, int z, EnumFacing facing) {
            field_74887_e = box(x, y, z, facing);
            func_186164_a(facing);
        }

        @Override
        public boolean func_74875_a(World world, Random random, StructureBoundingBox area) {
            super.func_74875_a(world, random, area);
            floor(world, field_74887_e, area);
            return true;
        }
    }

    /** Another mod's handler for one of the houses. */
    static VillagerRegistry.IVillageCreationHandler handler(Class<? extends StructureVillagePieces.Village> type) {
        return new VillagerRegistry.IVillageCreationHandler() {
            public StructureVillagePieces.PieceWeight getVillagePieceWeight(Random random, int size) {
                // Both types get the same weight of 20 and limit of 1.
                return new StructureVillagePieces.PieceWeight(type, 20, 1);
            }

            public Class<?> getComponentClass() {
                return type;
            }

            public StructureVillagePieces.Village buildComponent(StructureVillagePieces.PieceWeight weight,
                    StructureVillagePieces.Start start, List<StructureComponent> pieces, Random random, int x, int y, int z,
                    EnumFacing facing, int kind) {
                // Only Library and Smithy are ever passed in, so any type other than Library is
                // built as a Smithy.
                return type == Library.class ? new Library(x, y, z, facing) : new Smithy(x, y, z, facing);
            }
        };
    }

    @BeforeAll
    static void start() throws IOException {
        // The config must exist before ModHost.start; the standin.gameDir property tells the host
        // where to look.
        Files.createDirectories(gameDir.resolve("config"));
        Files.write(gameDir.resolve("config/villagerbackport.cfg"), Arrays.asList("villages {", "    S:style=LEGACY", "}"),
                StandardCharsets.UTF_8);
        System.setProperty("standin.gameDir", gameDir.toString());
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        // Handlers are registered after the host starts, once the registry instance is available.
        VillagerRegistry.instance().registerVillageCreationHandler(handler(Library.class));
        VillagerRegistry.instance().registerVillageCreationHandler(handler(Smithy.class));
    }

    static IBlockState at(BlockPos pos) {
        return world.func_180495_p(pos);
    }

    static String id(BlockPos pos) {
        return String.valueOf(at(pos).func_177230_c().getRegistryName());
    }

    @Test
    void locatingAModernVillageSaysVillagesAreLegacy() {
        EntityPlayerMP player = ModHost.player("Legacy");
        ModHost.server().getCommandManager().executeCommand(player, "locate village_plains");
        // The reply is the first message the player received, and it must carry the mod's legacy
        // locate key.
        assertEquals("commands.villagerbackport.locate.legacy", ((TextComponentTranslation) player.received.get(0)).func_150268_i());
    }

    @Test
    void libraryGetsALecternAndTheSmithyItsWorkstations() {
        // Nearest village to the origin; the assertNotNull that follows stops the test if none is
        // found.
        BlockPos village = world.func_190528_a("Village", BlockPos.field_177992_a, false);
        assertNotNull(village);
        // Generates chunks 2 west to 3 east and 2 north to 2 south of the village chunk, 6 by 5
        // chunks, with the extra column to the east where the houses stand.
        for (int cx = (village.func_177958_n() >> 4) - 2; cx <= (village.func_177958_n() >> 4) + 3; cx++) {
            for (int cz = (village.func_177952_p() >> 4) - 2; cz <= (village.func_177952_p() >> 4) + 2; cz++) {
                world.func_72863_F().provideChunk(cx, cz);
            }
        }
        // The well stands at chunk + (2, 2), 6 wide; the library 1 east of it, the smithy 1 east of that, both facing south.
        int x = (village.func_177958_n() & ~15) + 2 + 6 + 1;
        // & ~15 clears the low four bits, which gives the chunk's lowest coordinate. For example,
        // a village at z -20 gives -32, so z is -28; a village at x 100 gives 96, so x is 105.
        int z = (village.func_177952_p() & ~15) + 2 + 2;
        // The lectern at x + 3, z + 1, y 65 must face NORTH.
        assertEquals(new ResourceLocation("villagerbackport", "lectern"), at(new BlockPos(x + 3, 65, z + 1)).func_177230_c().getRegistryName());
        assertEquals(EnumFacing.NORTH, at(new BlockPos(x + 3, 65, z + 1)).func_177229_b(com.midezo.villagerbackport.block.BlockWorkstation.FACING));
        // Moves 11 east to the smithy: a 10-wide house plus 1 gap.
        x += 11;
        assertEquals("villagerbackport:blast_furnace", id(new BlockPos(x + 7, 65, z + 3)));
        assertEquals("villagerbackport:smithing_table", id(new BlockPos(x + 8, 65, z + 3)));
        assertEquals("villagerbackport:grindstone", id(new BlockPos(x + 9, 65, z + 2)));
    }
}
