package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.compat.VillagerAccess;

import java.util.ArrayList;

import net.minecraft.entity.ai.EntityAIHarvestFarmland;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Matches a villager's farming AI to its career: a {@code farmer} gets exactly one
 * {@link EntityAIFarm}, every other villager gets none, and the vanilla harvest task is removed
 * from everyone.
 */
public final class FarmWork {

    private static final int PRIORITY = 8;

    private static final double SPEED = 0.6;

    private FarmWork() {}

    public static void sync(EntityVillager villager) {
        // Existing tasks are left untouched for a child, including any farm task it already has.
        if (villager.func_70631_g_()) {
            // Children never farm.
            return;
        }

        boolean farmer = isFarmer(villager);

        // Remove the vanilla harvest task, and keep EXACTLY ONE EntityAIFarm for a farmer.
        boolean farmKept = false;
        // Iterates a copy because removing a task changes the underlying task set during the loop.
        for (EntityAITasks.EntityAITaskEntry entry : new ArrayList<EntityAITasks.EntityAITaskEntry>(villager.field_70714_bg.field_75782_a)) {
            if (entry.field_75733_a instanceof EntityAIHarvestFarmland) {
                villager.field_70714_bg.func_85156_a(entry.field_75733_a);
            } else if (entry.field_75733_a instanceof EntityAIFarm) {
                // The first EntityAIFarm is kept; any later duplicates, and every one on a
                // non-farmer, are removed.
                if (farmer && !farmKept) {
                    farmKept = true;
                } else {
                    villager.field_70714_bg.func_85156_a(entry.field_75733_a);
                }
            }
        }

        // Adding only when none survived keeps repeated sync calls from stacking farm tasks.
        if (farmer && !farmKept) {
            villager.field_70714_bg.func_75776_a(PRIORITY, new EntityAIFarm(villager, SPEED));
        }
    }

    public static boolean isFarmer(EntityVillager villager) {
        // Unemployed villagers and nitwits farm nothing.
        if (Employment.isUnemployed(villager) || Employment.isNitwit(villager)) {
            return false;
        }

        // Match on the career name rather than the profession alone.
        try {
            VillagerRegistry.VillagerProfession profession = villager.getProfessionForge();
            int careerId = VillagerAccess.getCareerId(villager);
            if (profession == null || careerId <= 0) {
                return false;
            }

            // careerId is 1-based while getCareer takes a 0-based index: career 1 is index 0; 0 or
            // less means no career.
            VillagerRegistry.VillagerCareer career = profession.getCareer(careerId - 1);
            return career != null && "farmer".equals(career.getName());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
