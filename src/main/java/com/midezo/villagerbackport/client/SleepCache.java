package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.network.PacketVillagerSleep;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side map of sleeping villagers' entity ids to the bed each one sleeps in.
 *
 * <p>Populated by {@link PacketVillagerSleep}; the entity lookup verifies the
 * entry against the live world (the villager is still near the bed and the
 * bed block is still a bed) and drops it otherwise.
 */
@SideOnly(Side.CLIENT)
public final class SleepCache {

    /**
     * This is a plain HashMap, so accept, the lookups and the unload handler must all run on one
     * thread.
     */
    private static final Map<Integer, BlockPos> SLEEPING = new HashMap<Integer, BlockPos>();

    /** Horizontal distance from the bed's centre within which a villager still counts as in it. */
    private static final double OUT_OF_BED = 2.5D;

    /**
     * A sleep message replaces any earlier bed for that id. A wake message for an unknown id does
     * nothing.
     */
    public static void accept(PacketVillagerSleep message) {
        if (message.isSleeping()) {
            SLEEPING.put(Integer.valueOf(message.getEntityId()),
                    new BlockPos(message.getBedX(), message.getBedY(), message.getBedZ()));
        } else {
            SLEEPING.remove(Integer.valueOf(message.getEntityId()));
        }
    }

    /** Null for a villager that is not asleep as far as this client can tell. */
    @Nullable
    public static BlockPos bedOf(int entityId) {
        return SLEEPING.get(Integer.valueOf(entityId));
    }

    /** As {@link #bedOf(int)}, but also verified against the live world. */
    @Nullable
    public static BlockPos bedOf(Entity villager) {
        int id = villager.func_145782_y();
        BlockPos bed = SLEEPING.get(Integer.valueOf(id));
        if (bed == null) {
            return null;
        }
        // Measured from the bed block's centre. A villager at x 10.5, z 12.5 with its bed at (10,
        // 64, 14) is 2 blocks away, within 2.5, so it stays.
        double dx = villager.field_70165_t - (bed.func_177958_n() + 0.5D);
        double dz = villager.field_70161_v - (bed.func_177952_p() + 0.5D);
        // The villager must also be within 2 blocks of the bed's Y.
        boolean gone = dx * dx + dz * dz > OUT_OF_BED * OUT_OF_BED
                || Math.abs(villager.field_70163_u - bed.func_177956_o()) > 2.0D;
        // The block is checked only while its chunk is loaded; an unloaded bed keeps the entry.
        if (!gone && villager.field_70170_p.func_175667_e(bed)) {
            IBlockState state = villager.field_70170_p.func_180495_p(bed);
            gone = !state.func_177230_c().isBed(state, villager.field_70170_p, bed, villager);
        }
        // A stale entry is removed here, so later lookups return null at once.
        if (gone) {
            SLEEPING.remove(Integer.valueOf(id));
            return null;
        }
        return bed;
    }

    /** Entity ids belong to one world; drop them all when a client world unloads. */
    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        // Only client worlds clear the map, and an unload clears every entry.
        if (event.getWorld().field_72995_K) {
            SLEEPING.clear();
        }
    }
}
