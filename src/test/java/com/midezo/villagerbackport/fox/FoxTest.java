/*
 * Runs foxes in a server-side world and checks their type on spawning, hunting, item pickup, berry
 * eating, sleeping, breeding and defending end to end. Each test builds its own floor at a
 * separate x, from 1000 to 6000, so entities from one test cannot reach another's. Most tests wait
 * with tickUntil and assert its result is true, so behaviour that never happens within the tick
 * budget fails the test. The seen helper builds a second fox from the server fox's data manager
 * entries, letting tests check that state such as type, crouch and sleep travels in those entries.
 */
package com.midezo.villagerbackport.fox;

import static com.midezo.villagerbackport.TestWorld.floor;
import static com.midezo.villagerbackport.TestWorld.spawn;
import static com.midezo.villagerbackport.TestWorld.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Foxes living in the world, each test on a floor of its own far from the others. */
class FoxTest {

    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
    }

    /** The fox in a client's world, given the data manager entries the server sends of it. */
    static EntityFox seen(EntityFox fox) {
        // A fresh fox in a separate world receives every entry of the server fox's data manager,
        // so only state stored in those entries shows up on the copy.
        EntityFox seen = new EntityFox(new World(true) {});
        seen.func_184212_Q().func_187218_a(fox.func_184212_Q().func_187231_c());
        return seen;
    }

    @Test
    void aFoxHatchedFromAnEggInASnowyBiomeIsASnowFox() {
        floor(1000, 0);
        // The biome is set in the column at z 1, where the search below expects the hatched fox,
        // so the type chosen on spawning reads that biome.
        world.setBiome(new BlockPos(1000, 0, 1), Biomes.field_150584_S);
        EntityPlayerMP player = ModHost.player("Egg");
        ItemStack egg = new ItemStack(Items.field_151063_bx);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound entity = new NBTTagCompound();
        // The egg's EntityTag names the mod's fox id, so using the egg on the floor spawns an
        // EntityFox.
        entity.func_74778_a("id", "villagerbackport:fox");
        tag.func_74782_a("EntityTag", entity);
        egg.func_77982_d(tag);
        player.func_184611_a(EnumHand.MAIN_HAND, egg);
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, new BlockPos(1000, 63, 0), EnumFacing.SOUTH, 0.5F, 0.5F, 1.0F);
        EntityFox fox = world.func_72872_a(EntityFox.class, new net.minecraft.util.math.AxisAlignedBB(new BlockPos(1000, 63, 1)).func_186662_g(1)).get(0);
        assertEquals(EntityFox.Type.SNOW, fox.getFoxType());
        assertEquals(EntityFox.Type.SNOW, seen(fox).getFoxType());

        // Trust is added before the fox is written, so the write-and-read round trip covers both
        // the type and the trusted UUID.
        EntityFox loaded = new EntityFox(world);
        fox.addTrustedUUID(player.func_110124_au());
        loaded.func_70020_e(fox.func_189511_e(new NBTTagCompound()));
        assertEquals(EntityFox.Type.SNOW, loaded.getFoxType());
        assertTrue(loaded.trusts(player.func_110124_au()));
        player.func_70106_y();
        fox.func_70106_y();
    }

    @Test
    void aFoxStalksAChickenAndPouncesOnIt() {
        floor(2000, 0);
        EntityFox fox = spawn(new EntityFox(world), 2000, 0);
        EntityChicken chicken = spawn(new EntityChicken(world), 2000, 10);
        EntityFox seen = seen(fox);
        // One-element arrays let the lambda remember across ticks whether the copy was ever fully
        // crouched or pouncing, since either state may last only a few ticks.
        boolean[] crouched = {false};
        boolean[] pounced = {false};
        assertTrue(tickUntil(600, () -> {
            // The client's fox takes the changed entries each tick and works out its crouch itself.
            seen.func_184212_Q().func_187218_a(fox.func_184212_Q().func_187231_c());
            seen.func_70071_h_();
            crouched[0] |= seen.isFullyCrouched();
            pounced[0] |= seen.isPouncing();
            // The wait ends once the chicken's value compared against 20.0F drops below it. The
            // assertSame afterwards requires the chicken to report this fox.
            return chicken.func_110143_aJ() < 20.0F;
        }));
        assertTrue(crouched[0]);
        assertTrue(pounced[0]);
        assertSame(fox, chicken.func_70643_av());
    }

    @Test
    void aFoxPicksUpADroppedItemIntoItsMouth() {
        floor(3000, 0);
        EntityFox fox = spawn(new EntityFox(world), 3000, 0);
        EntityItem dropped = spawn(new EntityItem(world, 0, 0, 0, new ItemStack(Items.field_151014_N, 3)), 3004, 0);
        // A fox that sat down to look around first gets up again later.
        assertTrue(tickUntil(3000, () -> !fox.func_184614_ca().func_190926_b()));
        assertSame(Items.field_151014_N, fox.func_184614_ca().func_77973_b());
        // Of the three items in the dropped stack, the fox takes exactly one and leaves two on the
        // ground.
        assertEquals(1, fox.func_184614_ca().func_190916_E());
        assertEquals(2, dropped.func_92059_d().func_190916_E());
    }

    @Test
    void aFoxEatsBerriesFromARipeBush() {
        floor(4000, 0);
        BlockPos bush = new BlockPos(4004, 64, 3);
        // The bush starts at age 3. The fox taking berries must bring it back to age 1, the same
        // age a player's pick leaves in SweetBerriesTest.
        world.func_180501_a(bush, FoxContent.bush.func_176223_P().func_177226_a(BlockSweetBerryBush.AGE, 3), 3);
        EntityFox fox = spawn(new EntityFox(world), 4000, 0);
        assertTrue(tickUntil(600, () -> world.func_180495_p(bush).func_177229_b(BlockSweetBerryBush.AGE) == 1));
        // Within five more ticks the berry must be in the fox's hand.
        assertTrue(tickUntil(5, () -> fox.func_184614_ca().func_77973_b() == FoxContent.sweetBerries));
        // Held a while without a target, the berry is eaten.
        fox.func_70624_b(null);
        assertTrue(tickUntil(700, () -> fox.func_184614_ca().func_190926_b()));
    }

    @Test
    void aFoxSleepsByDayUnderCoverButNotUnderTheSky() {
        floor(5000, 0);
        // An 11 by 11 stone layer at y 67 over the first floor gives cover, while the second fox,
        // 40 blocks away at x 5040, has open sky.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(4995, 67, -5), new BlockPos(5005, 67, 5))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        floor(5040, 0);
        EntityFox covered = spawn(new EntityFox(world), 5000, 0);
        EntityFox outside = spawn(new EntityFox(world), 5040, 0);
        // Time 1000 makes it day, the only time this test expects sleep.
        world.setWorldTime(1000);
        assertTrue(tickUntil(400, covered::isSleeping));
        // Sleep must also be carried in the data manager entries, not kept only on the server fox.
        assertTrue(seen(covered).isSleeping());
        assertFalse(outside.isSleeping());
        // Damage caused by the other fox must wake the sleeper at once, with no tick in between.
        covered.func_70097_a(DamageSource.func_76358_a(outside), 1.0F);
        assertFalse(covered.isSleeping());
    }

    @Test
    void aFoxBredByAPlayerTrustsAndDefendsThem() {
        floor(6000, 0);
        EntityPlayerMP player = ModHost.player("Breeder");
        player.field_71075_bZ.field_75098_d = true;
        player.func_70107_b(6000.5, 64, 6.5);
        EntityFox mother = spawn(new EntityFox(world), 6000, 0);
        EntityFox father = spawn(new EntityFox(world), 6001, 0);
        // Each parent gets its own berry and must then report true from the check that is expected
        // to be false again on the mother once the cub exists.
        for (EntityFox parent : new EntityFox[] {mother, father}) {
            player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(FoxContent.sweetBerries));
            player.func_190775_a(parent, EnumHand.MAIN_HAND);
            assertTrue(parent.func_70880_s());
        }
        EntityFox[] cub = {null};
        assertTrue(tickUntil(300, () -> {
            // Any young fox within 8 blocks of the mother counts as the cub; only the newborn can
            // match, because both parents are adults.
            for (EntityFox fox : world.func_72872_a(EntityFox.class, mother.func_174813_aQ().func_186662_g(8))) {
                if (fox.func_70631_g_()) cub[0] = fox;
            }
            return cub[0] != null;
        }));
        assertTrue(cub[0].trusts(player.func_110124_au()));
        assertFalse(mother.func_70880_s());

        // One tick runs after the wolf spawns and before it hurts the player, so the wolf is
        // already in the world when the cub looks for the attacker.
        EntityWolf wolf = spawn(new EntityWolf(world), 6003, 4);
        world.tick();
        player.func_70097_a(DamageSource.func_76358_a(wolf), 1.0F);
        // The cub has up to 200 ticks to target the wolf that hurt the player it trusts, and must
        // then be in its defending state.
        assertTrue(tickUntil(200, () -> cub[0].func_70638_az() == wolf));
        assertTrue(cub[0].isDefending());
        assertNotNull(cub[0].func_70638_az());
        player.func_70106_y();
    }
}
