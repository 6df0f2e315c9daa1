package com.midezo.villagerbackport.cat;

import static com.midezo.villagerbackport.TestWorld.floor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.midezo.villagerbackport.home.HomeSite;

import net.minecraft.block.BlockBed;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Stray cats the spawner adds near the one player, in a village and at a swamp hut. */
class CatSpawnTest {

    static WorldServer world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
    }

    static List<EntityCat> catsNear(int x, int z) {
        return world.func_72872_a(EntityCat.class, new AxisAlignedBB(new BlockPos(x, 64, z)).func_186662_g(40));
    }

    static void tickUntilCat(int x, int z) {
        for (int i = 0; i < 1300 && catsNear(x, z).isEmpty(); i++) world.tick();
    }

    @Test
    void aVillageWithFiveClaimedBedsGetsACat() {
        // Ground as far as the spawner looks from the player.
        floor(0, 0, 32);
        // Beds on both sides of the section lines, so wherever the spawner looks the village is next door.
        int[][] spots = {{-4, -4}, {-4, 4}, {4, -4}, {4, 4}, {0, 2}};
        for (int[] spot : spots) {
            BlockPos bed = new BlockPos(spot[0], 64, spot[1]);
            world.func_180501_a(bed, Blocks.field_150324_C.func_176223_P().func_177226_a(BlockBed.field_176472_a, BlockBed.EnumPartType.HEAD), 3);
            EntityVillager villager = new EntityVillager(world);
            villager.func_70012_b(spot[0] + 1.5, 64, spot[1] + 0.5, 0, 0);
            world.func_72838_d(villager);
            HomeSite.set(villager, bed);
        }
        EntityPlayerMP player = ModHost.player("Mayor");
        player.func_70012_b(0.5, 64, 0.5, 0, 0);
        tickUntilCat(0, 0);
        assertEquals(1, catsNear(0, 0).size());
        player.func_70106_y();
        world.tick();
    }

    @Test
    void aSwampHutGetsABlackCat() {
        floor(3000, 0, 32);
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(2968, 0, -32), new BlockPos(3032, 0, 32))) {
            world.setBiome(pos, Biomes.field_76780_h);
        }
        ((ChunkGeneratorOverworld) world.func_72863_F().field_186029_c).addStructure("Temple", new BlockPos(2968, 60, -32), new BlockPos(3032, 70, 32));
        EntityPlayerMP player = ModHost.player("Witch");
        player.func_70012_b(3000.5, 64, 0.5, 0, 0);
        tickUntilCat(3000, 0);
        assertEquals(1, catsNear(3000, 0).size());
        assertEquals("all_black", catsNear(3000, 0).get(0).getTypeName());
        assertTrue(catsNear(3000, 0).get(0).func_104002_bU(), "a hut's cat stays");
        player.func_70106_y();
        world.tick();
    }
}
