/*
 * Checks 1.14 villages in the default overworld, on a superflat world, and on a world with a start
 * rule, and checks how /locate answers. locate sends the command as the player and returns the
 * first reply, and located reads the green coordinate argument out of it. generateAround provides
 * the 4 by 4 chunks around a start, and find scans a 33 by 4 by 33 box for the first block of a
 * type. The biome tests find a start, repaint an 81 by 81 biome square around it, check
 * startTypeAt, and only then generate the chunks.
 */
package com.midezo.villagerbackport.village.modern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.backportcore.structure.ScatteredPlacement;
import com.midezo.backportcore.structure.StartRule;
import com.midezo.backportcore.structure.StartRules;
import com.midezo.backportcore.structure.TerrainAdaptation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.block.Block;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** 1.14 villages in the overworld (villages.style MODERN, the default) and /locate. */
class ModernVillagesTest {

    static WorldServer world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
        player = ModHost.player("Locator");
    }

    /** /locate as the player; the reply's key and its arguments. */
    static TextComponentTranslation locate(String name) {
        // Clears earlier messages so that get(0) is this command's reply.
        player.received.clear();
        ModHost.server().getCommandManager().executeCommand(player, "locate " + name);
        return (TextComponentTranslation) player.received.get(0);
    }

    static BlockPos located(TextComponentTranslation reply) {
        assertEquals("commands.villagerbackport.locate.success", reply.func_150268_i());
        // The arguments are the feature name at [0], the coordinate component at [1] and the
        // distance at [2].
        ITextComponent coordinates = (ITextComponent) reply.func_150271_j()[1];
        assertEquals(TextFormatting.GREEN, coordinates.func_150256_b().func_150215_a());
        // Matches text such as "[123, ~, -45]"; the reply has no y, so 64 is used.
        Matcher m = Pattern.compile("\\[(-?\\d+), ~, (-?\\d+)\\]").matcher(coordinates.func_150260_c());
        assertTrue(m.matches(), coordinates.func_150260_c());
        return new BlockPos(Integer.parseInt(m.group(1)), 64, Integer.parseInt(m.group(2)));
    }

    static void setBiome(BlockPos centre, int radius, Biome biome) {
        for (int x = -radius; x <= radius; x++) {
            // A radius of r covers (2r + 1) squared columns; 40 gives 81 by 81.
            for (int z = -radius; z <= radius; z++) world.setBiome(centre.func_177982_a(x, 0, z), biome);
        }
    }

    /** Generates the chunks around a start, as a player walking there would. */
    static void generateAround(BlockPos centre) {
        for (int cx = (centre.func_177958_n() >> 4) - 2; cx <= (centre.func_177958_n() >> 4) + 1; cx++) {
            for (int cz = (centre.func_177952_p() >> 4) - 2; cz <= (centre.func_177952_p() >> 4) + 1; cz++) {
                world.func_72863_F().provideChunk(cx, cz);
            }
        }
    }

    static BlockPos find(BlockPos centre, Block block) {
        // Scans from the centre's y to 3 above it and returns the first match in iteration order,
        // or null.
        for (BlockPos pos : BlockPos.func_177980_a(centre.func_177982_a(-16, 0, -16), centre.func_177982_a(16, 3, 16))) {
            if (world.func_180495_p(pos).func_177230_c() == block) return pos;
        }
        return null;
    }

    static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    @Test
    void plainsVillageBuildsItsCentreAndVillager() {
        TextComponentTranslation reply = locate("village_plains");
        BlockPos start = located(reply);
        assertEquals("village_plains", reply.func_150271_j()[0]);
        // The distance is from the origin and truncated: a start at 30, -40 gives 50.
        assertEquals((int) Math.sqrt(start.func_177958_n() * (double) start.func_177958_n()
                + start.func_177952_p() * (double) start.func_177952_p()), reply.func_150271_j()[2]);
        generateAround(start);
        BlockPos bell = find(start, block("villagerbackport:bell"));
        assertNotNull(bell, "bell");
        assertEquals(64, bell.func_177956_o());
        assertEquals(Blocks.field_150347_e, world.func_180495_p(bell.func_177977_b()).func_177230_c());
        assertNotNull(find(start, Blocks.field_150324_C), "bed");
        assertNotNull(find(start, block("villagerbackport:lectern")), "workstation");
        // Searched one level lower, starting at y 63, under the level the bell is checked at.
        assertNotNull(find(start.func_177977_b(), Blocks.field_150351_n), "street");
        // Exactly one villager must be within 4 blocks of the bell's block box.
        assertEquals(1, world.func_72872_a(EntityVillager.class, new AxisAlignedBB(bell).func_186662_g(4)).size());
    }

    @Test
    void desertBiomeGivesADesertVillage() {
        BlockPos floor = villageIn(Biomes.field_76769_d, ModernVillageStart.Type.DESERT, new BlockPos(3000, 64, 3000));
        assertEquals(Blocks.field_150322_A, world.func_180495_p(floor).func_177230_c());
        // The block under the bell sits at y 63, one below the bell level of the plains test.
        assertEquals(63, floor.func_177956_o());
    }

    /** Generates the village of the type the biome gives near the position; the block under its bell. */
    static BlockPos villageIn(Biome biome, ModernVillageStart.Type type, BlockPos near) {
        MapGenModernVillage villages = MapGenModernVillage.of(world);
        // The search always asks for PLAINS, and the biome is painted afterwards; startTypeAt must
        // then report the type that follows from the new biome.
        BlockPos start = villages.findNearest(world, near, ModernVillageStart.Type.PLAINS, 10);
        setBiome(start, 40, biome);
        assertEquals(type, villages.startTypeAt(world, start.func_177958_n() >> 4, start.func_177952_p() >> 4));
        generateAround(start);
        return find(start, block("villagerbackport:bell")).func_177977_b();
    }

    @Test
    void blocksOlderThan114ComeFromThisModAndWithTheKeyFromOthers() {
        assertEquals(block("villagerbackport:smooth_stone"),
                world.func_180495_p(villageIn(Biomes.field_76768_g, ModernVillageStart.Type.TAIGA, new BlockPos(-3000, 64, 3000))).func_177230_c());
        // Registers a block named futuremc:blue_ice before the snowy village is built, and that
        // village is expected to use it.
        Block blueIce = new Block(net.minecraft.block.material.Material.field_151598_x).setRegistryName("futuremc", "blue_ice");
        ForgeRegistries.BLOCKS.register(blueIce);
        BlockPos snowy = villageIn(Biomes.field_76774_n, ModernVillageStart.Type.SNOWY, new BlockPos(3000, 64, -3000));
        assertNotNull(find(snowy, blueIce));
        assertEquals(Blocks.field_150403_cj, world.func_180495_p(snowy).func_177230_c());
    }

    @Test
    void superflatWorldWithVillagesBuildsThisModsOnItsGround() {
        // A second world with superflat settings that include "village"; posting the Load event is
        // what lets MapGenModernVillage.of return a generator for it.
        WorldServer flat = new WorldServer(ModHost.server());
        flat.func_72912_H().setTerrain(WorldType.field_77138_c, "3;minecraft:stone,2*minecraft:dirt,minecraft:grass;1;village");
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(flat));
        MapGenModernVillage villages = MapGenModernVillage.of(flat);
        assertNotNull(villages);
        BlockPos start = villages.findNearest(flat, BlockPos.field_177992_a, ModernVillageStart.Type.PLAINS, 10);
        for (int cx = (start.func_177958_n() >> 4) - 2; cx <= (start.func_177958_n() >> 4) + 1; cx++) {
            for (int cz = (start.func_177952_p() >> 4) - 2; cz <= (start.func_177952_p() >> 4) + 1; cz++) {
                flat.func_72863_F().provideChunk(cx, cz);
            }
        }
        BlockPos bell = null;
        // start is at y 64, so -60 to -56 scans y 4 to 8, and the bell must sit at y 4 on the flat
        // ground.
        for (BlockPos pos : BlockPos.func_177980_a(start.func_177982_a(-12, -60, -12), start.func_177982_a(12, -56, 12))) {
            if (flat.func_180495_p(pos).func_177230_c() == block("villagerbackport:bell")) bell = pos;
        }
        assertNotNull(bell, "bell");
        assertEquals(4, bell.func_177956_o());
        assertEquals(Blocks.field_150347_e, flat.func_180495_p(bell.func_177977_b()).func_177230_c());
    }

    @Test
    void ruledLevelPlacesAndLocatesVillagesOnItsGrid() {
        WorldServer ruled = new WorldServer(ModHost.server());
        // The rule places villages with ScatteredPlacement(12, 4, 77) and allows only
        // village_savanna.
        StartRules.set(ruled, "village", new StartRule(ruled.func_72905_C(), new ScatteredPlacement(12, 4, 77), "village_savanna"));
        ChunkPos cell = new ScatteredPlacement(12, 4, 77).candidate(ruled.func_72905_C(), 0, 0);
        // The expected start is the centre block of the candidate chunk: chunk coordinate × 16 +
        // 8.
        BlockPos expected = new BlockPos((cell.field_77276_a << 4) + 8, 64, (cell.field_77275_b << 4) + 8);
        assertEquals(expected, ruled.func_190528_a("Village", BlockPos.field_177992_a, false));
        MapGenModernVillage villages = MapGenModernVillage.of(ruled);
        assertEquals(expected, villages.findNearest(ruled, BlockPos.field_177992_a, ModernVillageStart.Type.SAVANNA, 1));
        // A PLAINS search with range 1 finds nothing, because the rule allows only savanna.
        assertEquals(null, villages.findNearest(ruled, BlockPos.field_177992_a, ModernVillageStart.Type.PLAINS, 1));
        assertEquals(1, TerrainAdaptation.startsNear("village", ruled, cell.field_77276_a, cell.field_77275_b).size());
        for (int cx = cell.field_77276_a - 2; cx <= cell.field_77276_a + 1; cx++) {
            for (int cz = cell.field_77275_b - 2; cz <= cell.field_77275_b + 1; cz++) ruled.func_72863_F().provideChunk(cx, cz);
        }
        BlockPos bell = null;
        for (BlockPos pos : BlockPos.func_177980_a(expected.func_177982_a(-12, 0, -12), expected.func_177982_a(12, 1, 12))) {
            if (ruled.func_180495_p(pos).func_177230_c() == block("villagerbackport:bell")) bell = pos;
        }
        assertNotNull(bell, "bell");
        assertEquals(Blocks.field_150344_f, ruled.func_180495_p(bell.func_177977_b()).func_177230_c());
    }

    @Test
    void locateVillageUsesTheModernGridAndUnknownNamesGetTheUsage() {
        TextComponentTranslation reply = locate("village");
        BlockPos viaVanilla = located(reply);
        // /locate village must give the same spot as a PLAINS search with range 100 from the
        // player.
        assertEquals(MapGenModernVillage.of(world).findNearest(world, player.func_180425_c(), ModernVillageStart.Type.PLAINS, 100),
                viaVanilla);
        // Distance from the player, truncated as in the reply text.
        int distance = (int) Math.hypot(viaVanilla.func_177958_n() - player.func_180425_c().func_177958_n(),
                viaVanilla.func_177952_p() - player.func_180425_c().func_177952_p());
        assertEquals("The nearest Village is at [" + viaVanilla.func_177958_n() + ", ~, " + viaVanilla.func_177952_p() + "] ("
                + distance + " blocks away)", reply.func_150260_c());
        // An empty name gets the usage message, and an unknown type gets commands.locate.failure.
        TextComponentTranslation usage = locate("");
        assertEquals("commands.generic.usage", usage.func_150268_i());
        assertTrue(usage.func_150260_c().startsWith("Usage: /locate <Stronghold|"), usage.func_150260_c());
        TextComponentTranslation unknown = locate("village_moon");
        assertEquals("commands.locate.failure", unknown.func_150268_i());
        assertEquals("Unable to locate any village_moon feature", unknown.func_150260_c());
        assertFalse(world.func_190526_b(1000, 1000));
    }
}
