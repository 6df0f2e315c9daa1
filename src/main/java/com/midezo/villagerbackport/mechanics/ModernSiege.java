/*
 * Replaces the overworld's village siege with one that runs a small state machine on each call of
 * the overridden update method. At the 18000 point of the 24000 time cycle it rolls a one-in-ten
 * chance, or honours a forced night. Setup then needs a non-spectator player standing in a village
 * outside mushroom biomes, and picks a spawn centre near them. Zombies spawn around that centre
 * until twenty spawn steps are used. The Events handler installs an instance into the server
 * world's private field, and of reads the same field back.
 */
package com.midezo.villagerbackport.mechanics;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.raid.RaidVillages;

import javax.annotation.Nullable;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.village.VillageSiege;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * A village siege: on roughly one night in ten, twenty zombies spawn near a
 * player standing inside a village.
 * <p>
 * When {@code mechanics.modernSieges} is off, the 1.12.2 siege runs instead.
 */
public class ModernSiege extends VillageSiege {

    private final World world;

    /**
     * Starts DONE so nothing happens until a midnight roll or forceTonight.
     */
    private State siegeState = State.DONE;
    private boolean forcedTonight;
    private boolean hasSetupSiege;
    private int zombiesToSpawn;
    /**
     * Countdown between spawn steps; reset to 2, so one spawn step runs every third call.
     */
    private int nextSpawnTime;
    /**
     * Centre chosen during setup; each spawn step samples fresh positions around it.
     */
    private int spawnX;
    private int spawnY;
    private int spawnZ;

    private enum State {
        TONIGHT, DONE
    }

    public ModernSiege(final World world) {
        super(world);
        this.world = world;
    }

    /** Claims the overworld's village sieges. */
    static void init() {
        // Without this registration no world ever gets a ModernSiege, and of returns null.
        MinecraftForge.EVENT_BUS.register(new Events());
    }

    @Override
    public void func_75528_a() {
        if (!ModConfig.mechanics.modernSieges) {
            super.func_75528_a();
            return;
        }

        final boolean spawnEnemies = world.func_175659_aa() != EnumDifficulty.PEACEFUL
                && world.func_82736_K().func_82766_b("doMobSpawning");
        // Daytime, peaceful difficulty or disabled mob spawning ends any siege not forced for the
        // coming night, and setup must run again on the next qualifying night.
        if (world.func_72935_r() || !spawnEnemies) {
            // A forced siege survives the day, so it can start once night comes.
            siegeState = forcedTonight ? State.TONIGHT : State.DONE;
            hasSetupSiege = false;
            return;
        }

        final long time = world.func_72820_D() % 24000L;
        // The roll happens only on a call where the time is exactly 18000; a call skipped at that
        // value skips the roll for the night.
        if (time == 18000L) { // midnight
            siegeState = forcedTonight || world.field_73012_v.nextInt(10) == 0 ? State.TONIGHT : State.DONE;
            // Clearing here limits a forced siege to the one night it covered.
            forcedTonight = false;
        }
        if (siegeState == State.DONE)
            return;

        if (!hasSetupSiege) {
            if (!tryToSetupSiege())
                return;

            hasSetupSiege = true;
        }

        // After setup nextSpawnTime is 0, so the first zombie comes on the same call; twenty spawn
        // steps then span 58 calls, and the 59th marks the siege DONE.
        if (nextSpawnTime > 0) {
            nextSpawnTime -= 1;
        } else {
            nextSpawnTime = 2;
            if (zombiesToSpawn > 0) {
                // The count drops even when trySpawn finds no position, so a failed spawn still
                // uses up one of the twenty.
                trySpawn();
                zombiesToSpawn -= 1;
            } else {
                siegeState = State.DONE;
                // Clearing here stops the day branch from carrying a finished forced siege into
                // the next night.
                forcedTonight = false;
            }
        }
    }

    /** Sets the siege for the coming night, as if a dice roll had succeeded. */
    public void forceTonight() {
        forcedTonight = true;
        siegeState = State.TONIGHT;
        // Makes setup run again so a fresh spawn centre and count of twenty are chosen.
        hasSetupSiege = false;
    }

    /** How many zombies are still to spawn tonight. */
    public int zombiesToSpawn() {
        return zombiesToSpawn;
    }

    private boolean tryToSetupSiege() {
        // The first player who qualifies decides the siege location; later players are not
        // checked.
        for (EntityPlayer player : world.field_73010_i) {
            if (player.func_175149_v())
                // Spectators cannot keep a village safe.
                continue;

            final BlockPos pos = new BlockPos(player);

            // Villages in mushroom biomes are never sieged.
            if (RaidVillages.isVillage(world, pos) && !mushrooms(world.func_180494_b(pos))) {
                // Try up to ten points on a 32-block circle around the player.
                for (int i = 0; i < 10; ++i) {
                    final float angle = world.field_73012_v.nextFloat() * (float) Math.PI * 2.0F;
                    // The offsets are floored, so an angle of 0 puts the centre 32 blocks along x
                    // and 0 along z from the player.
                    spawnX = pos.func_177958_n() + MathHelper.func_76141_d(MathHelper.func_76134_b(angle) * 32.0F);
                    spawnY = pos.func_177956_o();
                    spawnZ = pos.func_177952_p() + MathHelper.func_76141_d(MathHelper.func_76126_a(angle) * 32.0F);

                    if (findRandomSpawnPos(new BlockPos(spawnX, spawnY, spawnZ)) != null) {
                        nextSpawnTime = 0;
                        zombiesToSpawn = 20;
                        break;
                    }
                }

                // Returns true once a qualifying player is found even if no point passed; the
                // counters then keep their earlier values, and a count of zero ends the siege on
                // the next spawn step.
                return true;
            }
        }

        return false;
    }

    private static boolean mushrooms(final Biome biome) {
        return BiomeDictionary.hasType(biome, BiomeDictionary.Type.MUSHROOM);
    }

    private void trySpawn() {
        final Vec3d at = findRandomSpawnPos(new BlockPos(spawnX, spawnY, spawnZ));
        if (at == null)
            return;

        final EntityZombie zombie;
        try {
            zombie = new EntityZombie(world);
            zombie.func_180482_a(world.func_175649_E(new BlockPos(zombie)), null);
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Failed to create zombie for village siege at {}", at, e);
            return;
        }

        // The yaw is random in 0 to 360 degrees; the pitch stays level.
        zombie.func_70012_b(at.field_72450_a, at.field_72448_b, at.field_72449_c,
                world.field_73012_v.nextFloat() * 360.0F, 0.0F);
        world.func_72838_d(zombie);
    }

    @Nullable
    private Vec3d findRandomSpawnPos(final BlockPos center) {
        for (int i = 0; i < 10; ++i) {
            // Offsets run from -8 to 7, so each try lands in a 16 by 16 square around the centre.
            final int x = center.func_177958_n() + world.field_73012_v.nextInt(16) - 8;
            final int z = center.func_177952_p() + world.field_73012_v.nextInt(16) - 8;
            // The y of the centre is not used; the height comes from the world for this column.
            final int y = world.func_189649_b(x, z);
            final BlockPos pos = new BlockPos(x, y, z);
            // Points are kept inside a village as well as valid for a zombie, and up to ten tries
            // are made before giving up with null.
            if (RaidVillages.isVillage(world, pos) && canZombieSpawn(pos))
                return new Vec3d(x + 0.5, y, z + 0.5);
        }

        return null;
    }

    private boolean canZombieSpawn(final BlockPos pos) {
        // Rejects the position before a probe zombie is built.
        if (!world.func_175667_e(pos))
            return false;

        // The probe is placed for its two checks but never added to the world.
        final EntityZombie probe = new EntityZombie(world);
        probe.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, 0, 0);

        return probe.func_70601_bi() && probe.func_70058_J();
    }

    /**
     * Swaps the overworld's village siege for the backport's when the
     * server world loads.
     */
    public static final class Events {

        @SubscribeEvent
        public void onLoad(final WorldEvent.Load event) {
            final World world = event.getWorld();
            // Only a server world with dimension id 0 has its siege replaced.
            if (world.field_72995_K || !(world instanceof WorldServer) || world.field_73011_w.getDimension() != 0)
                return;

            try {
                // Overwrites the world's private siege field; on failure the warning below is
                // logged and the world keeps its own siege.
                ObfuscationReflectionHelper.setPrivateValue(
                        WorldServer.class, (WorldServer) world, new ModernSiege(world),
                        "field_175740_d"
                );
            } catch (RuntimeException e) {
                VillagerBackport.LOGGER.warn("Cannot replace the village siege; 1.12.2's stays", e);
            }
        }

    }

    /** The world's {@link VillageSiege}, if the backport's is in place. */
    @Nullable
    public static ModernSiege of(final WorldServer world) {
        final Object siege = ObfuscationReflectionHelper.getPrivateValue(
                WorldServer.class, world, "field_175740_d"
        );

        // Anything other than a ModernSiege in the field, including 1.12.2's own siege, gives
        // null.
        return siege instanceof ModernSiege ? (ModernSiege) siege : null;
    }

}
