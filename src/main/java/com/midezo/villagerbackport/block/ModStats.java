/*
 * Defines the mod's usage statistics, builds them in register, and awards them through one guarded
 * method. When a player opens a container, onOpen asks forContainer for the matching stat and
 * passes it to award. award does nothing for a null player, a null stat, or a call on the client
 * side. Because of this, containers without a stat and any award made before register are harmless
 * no-ops.
 */
package com.midezo.villagerbackport.block;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerRepair;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatBasic;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Usage stats for the station blocks (interact_with_*, bell_ring, raid_trigger, raid_win).
 * Award sites all funnel through {@link #award}.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class ModStats {

    private ModStats() {}

    /**
     * Every stat field is null until register runs.
     */
    public static StatBase blastFurnace;
    public static StatBase smoker;
    public static StatBase lectern;
    public static StatBase campfire;
    public static StatBase cartographyTable;
    public static StatBase loom;
    public static StatBase stonecutter;
    public static StatBase grindstone;
    public static StatBase anvil;
    public static StatBase bellRing;
    public static StatBase raidTrigger;
    public static StatBase raidWin;

    /**
     * This is not an event subscriber, so it must be called explicitly. Until it runs, award
     * silently skips these stats because they are still null.
     */
    public static void register() {
        blastFurnace = stat("interact_with_blast_furnace");
        smoker = stat("interact_with_smoker");
        lectern = stat("interact_with_lectern");
        campfire = stat("interact_with_campfire");
        cartographyTable = stat("interact_with_cartography_table");
        loom = stat("interact_with_loom");
        stonecutter = stat("interact_with_stonecutter");
        grindstone = stat("interact_with_grindstone");
        anvil = stat("interact_with_anvil");
        bellRing = stat("bell_ring");
        raidTrigger = stat("raid_trigger");
        raidWin = stat("raid_win");
    }

    /**
     * For example, "bell_ring" gets the id stat.villagerbackport.bell_ring and the display
     * translation key stat.minecraft.bell_ring. The chained call's result is what gets stored in
     * the field.
     */
    private static StatBase stat(String name) {
        return new StatBasic("stat.villagerbackport." + name,
                new TextComponentTranslation("stat.minecraft." + name)).func_75971_g();
    }

    /** No-op for null players/stats, or when called on the client side. */
    public static void award(@Nullable EntityPlayer player, @Nullable StatBase stat) {
        // The world's remote flag is set on the client, so only server-side players are awarded
        // the stat.
        if (player != null && stat != null && !player.field_70170_p.field_72995_K) {
            player.func_71029_a(stat);
        }
    }

    /** Awards the interaction stat matching the container the player just opened. */
    @SubscribeEvent
    public static void onOpen(PlayerContainerEvent.Open event) {
        // forContainer returns null for unlisted containers, and award then ignores the call.
        award(event.getEntityPlayer(), forContainer(event.getContainer()));
    }

    /** Maps an opened container to its stat, or null if it has none. */
    @Nullable
    public static StatBase forContainer(Container container) {
        // The checks run in order and the first match wins. Any furnace kind other than SMOKER
        // counts as a blast furnace.
        if (container instanceof ContainerFurnaceVariant) {
            return ((ContainerFurnaceVariant) container).kind() == FurnaceKind.SMOKER ? smoker : blastFurnace;
        }
        if (container instanceof ContainerLectern) {
            return lectern;
        }
        if (container instanceof ContainerCartographyTable) {
            return cartographyTable;
        }
        if (container instanceof ContainerLoom) {
            return loom;
        }
        if (container instanceof ContainerFletchingTable) {
            // Gives the same result as falling through to the end, but stops the search early.
            return null; // the fletching table has no stat
        }
        if (container instanceof ContainerStonecutter) {
            return stonecutter;
        }
        if (container instanceof ContainerGrindstone) {
            return grindstone;
        }
        // This check runs last, so any container that is a ContainerRepair and matched nothing
        // earlier counts as an anvil.
        if (container instanceof ContainerRepair) {
            return anvil;
        }
        // campfire, bellRing, raidTrigger and raidWin are never returned from here.
        return null;
    }
}
