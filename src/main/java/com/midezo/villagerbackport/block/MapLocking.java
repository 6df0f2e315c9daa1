package com.midezo.villagerbackport.block;

import javax.annotation.Nullable;

import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;

/**
 * Cartography: locking a map snapshots its data into a new map whose data carries a reserved
 * dimension id, and points the locked stack at that copy. Locked maps stay ordinary map items.
 */
public final class MapLocking {

    /** Dimension id reserved for locked copies. */
    public static final int LOCKED_DIMENSION = 0x4C4F434B; // "LOCK"

    /** NBT flag marking a map item as locked (checked alongside the dimension id). */
    public static final String LOCKED_TAG = "villagerbackport:locked";

    /** Set on a map stack whose lock is still pending; removed by {@link #complete}. */
    static final String LOCK_REQUEST = "villagerbackport:lock";

    private MapLocking() {}

    /** Whether this specific map stack is a locked (immutable) copy. */
    public static boolean isLocked(ItemStack stack, @Nullable MapData data) {
        // The reserved dimension id alone marks the copy as locked, even if its stack lacks the
        // NBT flag. The flag alone also counts, which covers a stack whose request is still
        // pending.
        if (data != null && data.field_76200_c == LOCKED_DIMENSION) {
            return true;
        }
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n(LOCKED_TAG);
    }

    /** A single copy of the given map, flagged as locked and with a pending lock request. */
    static ItemStack lockRequest(ItemStack map) {
        // The request is built on a copy, so the caller's stack keeps its own NBT and count.
        ItemStack request = map.func_77946_l();
        request.func_190920_e(1);
        if (!request.func_77942_o()) {
            request.func_77982_d(new NBTTagCompound());
        }
        request.func_77978_p().func_74757_a(LOCK_REQUEST, true);
        request.func_77978_p().func_74757_a(LOCKED_TAG, true);
        return request;
    }

    /**
     * Materialize a pending lock. Stacks without a pending request are left alone. The request
     * marker is cleared on both sides; on the server, the map's current data is copied into a new
     * map carrying the locked dimension id, and the stack is pointed at that new map.
     */
    static void complete(ItemStack stack, World world) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null || !tag.func_74767_n(LOCK_REQUEST)) {
            return;
        }
        // The marker is dropped before the side check, so both sides clear it and a second call on
        // the same stack returns early.
        tag.func_82580_o(LOCK_REQUEST);
        if (world.field_72995_K) {
            return; // server snapshots; the client just forgets the request
        }
        MapData source = ((ItemMap) stack.func_77973_b()).func_77873_a(stack, world);
        // A stack with no data, or one already pointing at a locked copy, keeps its flags but gets
        // no new snapshot.
        if (source == null || source.field_76200_c == LOCKED_DIMENSION) {
            return;
        }

        int id = world.func_72841_b("map"); // the counter that normally mints new map ids
        String name = "map_" + id;
        MapData locked = new MapData(name);
        locked.field_76201_a = source.field_76201_a;
        locked.field_76199_b = source.field_76199_b;
        locked.field_76197_d = source.field_76197_d;
        locked.field_186210_e = source.field_186210_e;
        locked.field_191096_f = source.field_191096_f;
        // The source's own dimension id is not carried over; isLocked tests for this reserved id.
        locked.field_76200_c = LOCKED_DIMENSION;
        // Copies exactly the source array's length; the new data's array must be at least that
        // long.
        System.arraycopy(source.field_76198_e, 0, locked.field_76198_e, 0, source.field_76198_e.length);
        locked.func_76185_a(); // marks the new data dirty so it gets saved
        // Registered under the name built from the minted id before the stack is repointed, so
        // that id resolves to this copy.
        world.func_72823_a(name, locked);

        // The same stack now becomes the locked map.
        stack.func_77964_b(id);
    }
}
