/*
 * Exercises pillagers and ravagers in a server-side ModHost world shared by the class. Mobs are
 * made by their registry id and players are placed by name; each test then ticks the world and
 * checks the world's entities, its playedSounds record and item NBT. shotBy is the usual finish
 * line: it is true once any arrow in the world names the pillager in field_70250_c. Each test that
 * makes a player calls func_70106_y on it at the end, and the crossbow config is restored in a
 * finally block.
 */
package com.midezo.villagerbackport.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.ModSounds;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Pillagers, ravagers and their crossbows in the started host; each test on its own floor along x. */
class IllagerTest {

    /**
     * Set once in start and shared by all tests and helpers.
     */
    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
        world = ModHost.world();
    }

    static void floor(int x0, int z0, int x1, int z1) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x0, 63, z0), new BlockPos(x1, 63, z1))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
    }

    /** What the host's summon does without NBT: makes the entity by name, lets it equip itself, adds it. */
    static EntityLiving summon(String id, double x, double z) {
        EntityLiving mob = (EntityLiving) EntityList.func_188429_b(new ResourceLocation(id), world);
        mob.func_70107_b(x, 64, z);
        mob.func_180482_a(world.func_175649_E(new BlockPos(mob)), null);
        world.func_72838_d(mob);
        return mob;
    }

    static EntityPlayerMP player(String name, double x, double z) {
        EntityPlayerMP player = ModHost.player(name);
        player.func_70107_b(x, 64, z);
        return player;
    }

    /** Sets the player back on its spot, standing still: a knockback's motion would carry it off the floor. */
    static void standStill(EntityPlayerMP player, double x, double z) {
        player.func_70107_b(x, 64, z);
        // All three motion fields are zeroed in one chained assignment.
        player.field_70159_w = player.field_70181_x = player.field_70179_y = 0;
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    @Test
    void summonedPillagerHoldsACrossbowChargesAndShootsAPlayerInRange() {
        floor(0, 0, 20, 10);
        EntityPillager pillager = (EntityPillager) summon("villagerbackport:pillager", 2.5, 5.5);
        assertTrue(Crossbows.isCrossbow(pillager.func_184614_ca()));
        // The target stands 6 blocks along x from the pillager.
        EntityPlayerMP player = player("Target", 8.5, 5.5);
        boolean charged = false;
        // The loop stops at the first arrow or after 200 ticks; charged records whether isCharging
        // was ever true on the way, since it may be false again by the time the shot lands.
        for (int i = 0; i < 200 && !shotBy(pillager); i++) {
            world.tick();
            charged |= pillager.isCharging();
        }
        assertTrue(charged);
        assertTrue(shotBy(pillager));
        // The charge must have ended with the loading-end sound.
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.crossbowLoadingEnd));
        player.func_70106_y();
    }

    static boolean shotBy(Entity shooter) {
        return world.field_72996_f.stream().anyMatch(e -> e instanceof EntityArrow && ((EntityArrow) e).field_70250_c == shooter);
    }

    @Test
    void ravagerHitsWithKnockbackIsStunnedByAShieldThenRoarsAndDropsASaddle() {
        floor(100, 0, 120, 10);
        EntityPlayerMP player = player("Shield", 104.5, 5.5);
        EntityRavager ravager = (EntityRavager) summon("villagerbackport:ravager", 104.5, 8.5);
        // Ticks until the ravager's first hit lowers health from 20, for at most 100 ticks; the
        // hit must leave 8, a loss of 12.
        for (int i = 0; i < 100 && player.func_110143_aJ() == 20; i++) world.tick();
        assertEquals(8, player.func_110143_aJ(), 0.01);
        // field_70133_I is expected to be set after the hit; it is cleared later so the test can
        // see the roar set it again.
        assertTrue(player.field_70133_I);

        standStill(player, 104.5, 5.5);
        player.func_70606_j(20);
        player.field_70177_z = 0; // facing +z, towards where the ravager will stand
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_185159_cQ));
        // The shield raised from the off hand is what stuns the next attack.
        player.func_184598_c(EnumHand.OFF_HAND);
        // The first ravager is removed and six ticks pass before the retries start.
        ravager.func_70106_y();
        ticks(6);
        // Up to 20 fresh ravagers are summoned at the same spot, each given up to 100 ticks to
        // attack, until one ends up stunned; the player is put back in place before each one.
        for (int i = 0; i < 20 && ravager.stunTick() == 0; i++) {
            ravager.func_70106_y();
            standStill(player, 104.5, 5.5);
            ravager = (EntityRavager) summon("villagerbackport:ravager", 104.5, 8.5);
            for (int t = 0; t < 100 && ravager.attackTick() == 0; t++) world.tick();
        }
        assertTrue(ravager.stunTick() > 0);
        player.field_70133_I = false;
        // 52 ticks let the stun run out and the roar follow.
        ticks(52);
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.ravagerRoar));
        assertTrue(player.field_70133_I);

        // 1000 damage from the player kills the ravager, and the test then looks for its saddle
        // drop among all entities.
        ravager.func_70097_a(DamageSource.func_76358_a(player), 1000);
        assertTrue(world.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem
                && ((EntityItem) e).func_92059_d().func_77973_b() == Items.field_151141_av));
        player.func_70106_y();
    }

    @Test
    void pillagerCrossbowShowsItsChargedStateAsAProperty() {
        ItemStack stack = new ItemStack(IllagerContent.pillagerCrossbow);
        IItemPropertyGetter charged = stack.func_77973_b().func_185045_a(new ResourceLocation("villagerbackport:charged"));
        // The property reads 0 for a stack that is not charged.
        assertEquals(0f, charged.func_185085_a(stack, world, null));
        Crossbows.setCharged(stack, true);
        assertTrue(stack.func_77978_p().func_74767_n("Charged"));
        // Charging stores one projectile in ChargedProjectiles, read as a list of compound tags
        // (NBT type 10).
        assertEquals(1, stack.func_77978_p().func_150295_c("ChargedProjectiles", 10).func_74745_c());
        assertEquals(1f, charged.func_185085_a(stack, world, null));
        Crossbows.setCharged(stack, false);
        // Clearing the charge brings the property back to 0.
        assertEquals(0f, charged.func_185085_a(stack, world, null));
    }

    @Test
    void configuredCrossbowOfAnotherModIsHeldAndLoadedUnderThatModsKey() {
        // A plain Item registered under another mod's id is enough for it to be taken as that
        // mod's crossbow.
        Item heavy = new Item().setRegistryName(new ResourceLocation("spartanweaponry", "heavy_crossbow_wood"));
        ForgeRegistries.ITEMS.register(heavy);
        String[] was = ModConfig.raids.crossbows;
        // The first entry names no registered item and the second has spaces around it; the
        // pillager must hold the second, so a missing entry is passed over and the spaces do not
        // prevent the match.
        ModConfig.raids.crossbows = new String[] {"othermod:missing_crossbow", " spartanweaponry:heavy_crossbow_wood "};
        try {
            floor(200, 0, 220, 10);
            EntityPillager pillager = (EntityPillager) summon("villagerbackport:pillager", 202.5, 5.5);
            ItemStack held = pillager.func_184614_ca();
            assertEquals(heavy, held.func_77973_b());
            EntityPlayerMP player = player("Heavy", 208.5, 5.5);
            boolean loaded = false;
            for (int i = 0; i < 200 && !shotBy(pillager); i++) {
                world.tick();
                // The held stack is checked every tick for isLoaded, the key this crossbow is
                // loaded under, and the Charged key must stay absent throughout.
                loaded |= held.func_77942_o() && held.func_77978_p().func_74767_n("isLoaded");
            }
            assertTrue(loaded);
            assertFalse(held.func_77978_p().func_74764_b("Charged"));
            assertTrue(shotBy(pillager));
            player.func_70106_y();
        } finally {
            ModConfig.raids.crossbows = was;
        }
    }
}
