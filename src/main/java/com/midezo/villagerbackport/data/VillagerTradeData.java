package com.midezo.villagerbackport.data;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The mod's own data on a villager: one compound inside the villager's Forge entity data, so it is
 * saved and loaded with the villager. Trade XP and the level whose trades were last applied live
 * here, beside what the other packages keep in the same root (type, tier ends, marks).
 */
public final class VillagerTradeData {

    /** The key of the root compound in the villager's entity data. */
    private static final String ROOT = "villagerbackport";
    private static final String XP = "Xp";
    private static final String APPLIED_LEVEL = "AppliedLevel";

    private VillagerTradeData() {}

    /** The villager's data root, created empty on first use. */
    public static NBTTagCompound root(EntityVillager villager) {
        NBTTagCompound data = villager.getEntityData();
        if (!data.func_150297_b(ROOT, 10)) {
            data.func_74782_a(ROOT, new NBTTagCompound());
        }
        return data.func_74775_l(ROOT);
    }

    public static int getXp(EntityVillager villager) {
        return root(villager).func_74762_e(XP);
    }

    public static void setXp(EntityVillager villager, int xp) {
        root(villager).func_74768_a(XP, xp);
    }

    /** The level whose trades have been added; 0 when none has been yet. */
    public static int getAppliedLevel(EntityVillager villager) {
        return root(villager).func_74762_e(APPLIED_LEVEL);
    }

    public static void setAppliedLevel(EntityVillager villager, int level) {
        root(villager).func_74768_a(APPLIED_LEVEL, level);
    }
}
