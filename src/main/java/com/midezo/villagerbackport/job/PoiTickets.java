/*
 * Records, per world, which villager holds each job site and bed, so that two villagers never hold
 * the same block of the same kind. Holders are kept in a WorldSavedData map from a key built from
 * the kind and the packed block position to the holder's UUID. Every call finds or creates that
 * map through the world's saved-data storage. Each change marks it dirty so the game writes it
 * out; a load reads it back from NBT.
 */
package com.midezo.villagerbackport.job;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Who holds each job site and bed: one holder per block and kind, saved with the world.
 */
public final class PoiTickets {

    public enum Kind { JOB, HOME }

    /**
     * Name under which the ticket data is stored and found again.
     */
    private static final String NAME = "villagerbackport_poi";

    private PoiTickets() {}

    @Nullable
    public static UUID holder(Kind kind, World world, BlockPos pos) {
        // Keys look like "JOB/<packed position>", so a job ticket and a home ticket on the same
        // block do not collide.
        return tickets(world).holders.get(kind + "/" + pos.func_177986_g());
    }

    public static boolean isFreeFor(Kind kind, World world, BlockPos pos, EntityVillager villager) {
        UUID holder = holder(kind, world, pos);
        // A block already held by this villager counts as free, so taking it again succeeds and
        // changes nothing.
        return holder == null || holder.equals(villager.func_110124_au());
    }

    /** Takes the block for the villager; false when another holds it. */
    public static boolean take(Kind kind, World world, BlockPos pos, EntityVillager villager) {
        if (!isFreeFor(kind, world, pos, villager)) return false;
        Tickets tickets = tickets(world);
        tickets.holders.put(kind + "/" + pos.func_177986_g(), villager.func_110124_au());
        // Marking dirty is what gets the new holder saved with the world.
        tickets.func_76185_a();
        return true;
    }

    /** Gives the block up, when this villager holds it. */
    public static void release(Kind kind, World world, BlockPos pos, EntityVillager villager) {
        // Compares against a possibly null holder; a free block fails the equals, so nothing
        // happens.
        if (villager.func_110124_au().equals(holder(kind, world, pos))) releaseBlock(kind, world, pos);
    }

    /** Frees the block whoever holds it, as when it is broken. */
    public static void releaseBlock(Kind kind, World world, BlockPos pos) {
        Tickets tickets = tickets(world);
        // Marks dirty only when a ticket was actually removed.
        if (tickets.holders.remove(kind + "/" + pos.func_177986_g()) != null) tickets.func_76185_a();
    }

    /** Saves the tickets and loads them back, as a world reload does. */
    public static void reloadForTest(World world) {
        Tickets loaded = new Tickets(NAME);
        // Writes the current tickets to NBT and reads them into a fresh instance that replaces the
        // stored one, so the data survives only through its save format.
        loaded.func_76184_a(tickets(world).func_189551_b(new NBTTagCompound()));
        world.func_72823_a(NAME, loaded);
    }

    /** Drops every ticket of the world. */
    public static void forgetForTest(World world) {
        world.func_72823_a(NAME, new Tickets(NAME));
    }

    private static Tickets tickets(World world) {
        // Looks up the stored data. On first use in a world none exists, so an empty instance is
        // created and registered for later calls to find.
        Tickets tickets = (Tickets) world.func_72943_a(Tickets.class, NAME);
        if (tickets == null) {
            tickets = new Tickets(NAME);
            world.func_72823_a(NAME, tickets);
        }
        return tickets;
    }

    public static class Tickets extends WorldSavedData {
        final Map<String, UUID> holders = new HashMap<>();

        public Tickets(String name) {
            super(name);
        }

        @Override
        public void func_76184_a(NBTTagCompound tag) {
            // Cleared first so a load replaces the map instead of merging into it.
            holders.clear();
            // Type 10 selects the compound entries written by func_189551_b.
            NBTTagList list = tag.func_150295_c("Tickets", 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTTagCompound one = list.func_150305_b(i);
                // Each UUID is rebuilt from the two halves saved as Most and Least.
                holders.put(one.func_74779_i("Key"), new UUID(one.func_74763_f("Most"), one.func_74763_f("Least")));
            }
        }

        @Override
        public NBTTagCompound func_189551_b(NBTTagCompound tag) {
            NBTTagList list = new NBTTagList();
            for (Map.Entry<String, UUID> entry : holders.entrySet()) {
                NBTTagCompound one = new NBTTagCompound();
                one.func_74778_a("Key", entry.getKey());
                one.func_74772_a("Most", entry.getValue().getMostSignificantBits());
                one.func_74772_a("Least", entry.getValue().getLeastSignificantBits());
                list.func_74742_a(one);
            }
            tag.func_74782_a("Tickets", list);
            return tag;
        }
    }
}
