package com.midezo.villagerbackport.restock;

import com.midezo.villagerbackport.compat.VillagerAccess;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

/** When villagers work (1.14's work hours, 2000 to 9000 of each day) and what working restocks. */
public final class RestockRules {

    private static final long WORK_START = 2000L;
    private static final long WORK_END = 9000L;

    private RestockRules() {}

    public static boolean isWorkingHours(World world) {
        long time = world.func_72820_D() % 24000L;
        return time >= WORK_START && time < WORK_END;
    }

    /** Refreshes the villager's used-up offers: their uses go back to none. */
    public static void restock(EntityVillager villager) {
        MerchantRecipeList offers = VillagerAccess.getBuyingList(villager);
        if (offers == null) return;
        for (MerchantRecipe offer : offers) {
            if (!offer.func_82784_g()) continue;
            NBTTagCompound tag = offer.func_77395_g();
            tag.func_74768_a("uses", 0);
            offer.func_77390_a(tag);
        }
    }
}
