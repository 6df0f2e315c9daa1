package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.network.NetworkHandler;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Sends to clients whether villagers are asleep, together with the position of their bed.
 * <p>
 * The state is kept on the server by {@link HomeSite}. It is sent when a player starts tracking
 * a villager and whenever it is broadcast to the players in range.
 **/
public final class SleepSync {

    /**
     * Sends the sleeping status of a villager to the player who starts tracking it.
     *
     * @param event The start tracking event.
     **/
    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        // Packets are sent only to EntityPlayerMP targets, so any other player type is skipped.
        if (!(event.getTarget() instanceof EntityVillager) || !(event.getEntityPlayer() instanceof EntityPlayerMP))
            return;

        final EntityVillager villager = (EntityVillager) event.getTarget();
        final BlockPos home = HomeSite.get(villager);
        // A villager without a home is reported awake. BlockPos.field_177992_a stands in for the
        // bed position, so the packet never carries null.
        final boolean asleep = null != home && HomeSite.isSleeping(villager);

        NetworkHandler.sendVillagerSleepTo((EntityPlayerMP) event.getEntityPlayer(),
                villager, asleep, null == home ? BlockPos.field_177992_a : home);
    }

    /**
     * Shared by both broadcasts, so sleep and wake messages reach players within the same radius.
     */
    private static final double RANGE = 96.0;

    /**
     * Broadcasts to anybody in range of a villager whether it sleeps in its bed.
     *
     * @param villager The villager.
     **/
    public static void broadcast(EntityVillager villager) {
        BlockPos home = HomeSite.get(villager);
        if (null == home)
            return; // No bed, nothing to send.

        NetworkHandler.sendVillagerSleep(villager, HomeSite.isSleeping(villager), home, RANGE);
    }

    /**
     * Broadcasts to anybody in range of a villager that it is awake.
     *
     * @param villager The villager which is awake.
     * @param formerBed The position of the bed the villager had.
     **/
    public static void broadcastAwake(EntityVillager villager, BlockPos formerBed) {
        // Unlike broadcast, this sends even when the villager no longer has a home, using the bed
        // position the caller kept.
        NetworkHandler.sendVillagerSleep(villager, false, formerBed, RANGE);
    }
}
