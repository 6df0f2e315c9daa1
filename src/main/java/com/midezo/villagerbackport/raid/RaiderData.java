/*
 * Keeps a raider's raid id, wave and leader flag in one "villagerbackport" compound inside the
 * entity's Forge data, which is saved with the entity. Readers fetch that compound; writers fetch
 * it, change it, then put it back through save.
 */
package com.midezo.villagerbackport.raid;

import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Which raid a raider belongs to, its wave and whether it leads, kept in its own entity data so the answer survives
 * unloads and reloads.
 */
public final class RaiderData {

    private static final String RAID = "RaidId";
    private static final String WAVE = "RaidWave";

    /** Whether the raider leads its wave. */
    private static final String LEADER = "RaidLeader";

    /**
     * Returns 0 when no raid is stored, which callers treat as "no raid", since raid ids start at
     * 1.
     */
    public static int raidId(EntityLiving raider) {
        return root(raider).func_74762_e(RAID);
    }

    public static int wave(EntityLiving raider) {
        return root(raider).func_74762_e(WAVE);
    }

    public static boolean isLeader(EntityLiving raider) {
        return root(raider).func_74767_n(LEADER);
    }

    static void join(EntityLiving raider, int raidId, int wave) {
        NBTTagCompound root = root(raider);
        root.func_74768_a(RAID, raidId);
        root.func_74768_a(WAVE, wave);
        save(raider, root);
    }

    static void setLeader(EntityLiving raider, boolean leader) {
        NBTTagCompound root = root(raider);
        root.func_74757_a(LEADER, leader);
        save(raider, root);
    }

    /**
     * Afterwards raidId reads 0, so the raider no longer counts as part of any raid.
     */
    static void leave(EntityLiving raider) {
        NBTTagCompound root = root(raider);
        root.func_82580_o(RAID);
        root.func_82580_o(WAVE);
        save(raider, root);
    }

    /**
     * When the compound is missing, the NBT getter returns a new empty compound that is not
     * attached, so writers must call save.
     */
    private static NBTTagCompound root(EntityLiving entity) {
        return entity.getEntityData().func_74775_l("villagerbackport");
    }

    private static void save(EntityLiving entity, NBTTagCompound root) {
        entity.getEntityData().func_74782_a("villagerbackport", root);
    }

    private RaiderData() {
    }
}
