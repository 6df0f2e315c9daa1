package com.midezo.villagerbackport.mechanics;

import com.midezo.villagerbackport.ModConfig;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.block.Block;
import net.minecraft.block.BlockReed;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Sugar cane segments that can no longer stay are broken one tick after a neighbour update
 * reaches them, instead of during that update. Other notified neighbours are still updated
 * as usual.
 */
public final class SugarCane {

    /** Order in which the notified neighbours are updated. */
    private static final EnumFacing[] ORDER = {
            EnumFacing.WEST, EnumFacing.EAST, EnumFacing.DOWN,
            EnumFacing.UP, EnumFacing.NORTH, EnumFacing.SOUTH};

    /** Cells waiting to break and the world time they break at, keyed per world. */
    private static final Map<World, Map<BlockPos, Long>> PENDING = new WeakHashMap<>();

    private SugarCane() {}

    static void register() {
        // The handlers are instance methods, so an instance is registered on the bus.
        MinecraftForge.EVENT_BUS.register(new SugarCane());
    }

    /** True when {@code pos} holds a reed that can no longer stay where it is. */
    public static boolean doomed(World world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c() instanceof BlockReed
                && !((BlockReed) state.func_177230_c()).func_176354_d(world, pos);
    }

    /** Number of cells waiting to break in {@code world}. */
    public static int pending(World world) {
        Map<BlockPos, Long> map = PENDING.get(world);
        // A world that has never scheduled anything and a world with an empty map both give 0.
        return map == null ? 0 : map.size();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
        World world = event.getWorld();
        if (world.field_72995_K || !ModConfig.mechanics.sugarCaneSegments) return;
        BlockPos pos = event.getPos();
        boolean hit = false;
        for (EnumFacing side : event.getNotifiedSides()) {
            // One doomed neighbour is enough to take over the whole notification.
            if (doomed(world, pos.func_177972_a(side))) {
                hit = true;
                break;
            }
        }
        if (!hit) return;

        // Cancel the vanilla notification and send it ourselves: doomed cane cells are
        // scheduled to break next tick, every other notified neighbour is updated directly.
        event.setCanceled(true);
        Block from = event.getState().func_177230_c();
        for (EnumFacing side : ORDER) {
            // Sides the event would not notify are skipped here too.
            if (!event.getNotifiedSides().contains(side)) continue;
            BlockPos at = pos.func_177972_a(side);
            if (doomed(world, at)) {
                schedule(world, at);
            } else {
                world.func_190524_a(at, from, pos);
            }
        }
        // A forced redstone update is kept even though the event was cancelled.
        if (event.getForceRedstoneUpdate()) world.func_190522_c(pos, from);
    }

    private static void schedule(World world, BlockPos pos) {
        Map<BlockPos, Long> map = PENDING.get(world);
        if (map == null) {
            map = new LinkedHashMap<>();
            PENDING.put(world, map);
        }
        // A cell already waiting keeps its earlier break time. Repeat notifications do not push it
        // back.
        if (!map.containsKey(pos)) map.put(pos.func_185334_h(), world.func_82737_E() + 1L);
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.world.field_72995_K) return;
        tick(event.world);
    }

    /** Breaks every waiting cell whose time has come and that is still loaded and doomed. */
    public static void tick(World world) {
        Map<BlockPos, Long> map = PENDING.get(world);
        if (map == null || map.isEmpty()) return;
        long now = world.func_82737_E();
        Map<BlockPos, Long> due = new LinkedHashMap<>();
        // Due cells are taken out before any breaking. Breaking fires new neighbour events that
        // can schedule more cells into this same map, and those get now + 1, so they wait for the
        // next tick.
        for (Iterator<Map.Entry<BlockPos, Long>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<BlockPos, Long> entry = it.next();
            if (entry.getValue() <= now) {
                due.put(entry.getKey(), entry.getValue());
                it.remove();
            }
        }
        for (BlockPos pos : due.keySet()) {
            // Cells that are unloaded or no longer doomed are dropped without breaking, because
            // they were already removed above.
            if (world.func_175667_e(pos) && doomed(world, pos)) world.func_175655_b(pos, true);
        }
    }

    @SubscribeEvent
    public void onUnload(WorldEvent.Unload event) {
        // Pending cells are not saved. They are discarded when the world unloads.
        PENDING.remove(event.getWorld());
    }
}
