/*
 * Classifies entities by the path string from their entity registry name and gives a living entity
 * extra status effects after it eats certain stacks. Both entity checks use the shared path
 * helper, which turns a missing entity or a missing registry name into null, so the string
 * comparisons simply fail. foodEffects picks one branch per item and returns after it, with golden
 * apples and pufferfish handled before the generic food branch.
 */
package com.midezo.villagerbackport.fox;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAppleGold;
import net.minecraft.item.ItemFishFood;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

/** Prey checks and food effects shared by the fox code. */
public final class FoxPrey
{
    /**
     * Names of private ItemFood fields that foodEffects reads by reflection; the first is cast to
     * PotionEffect and the second to Float.
     */
    private static final String POTION = "field_77851_ca";
    private static final String CHANCE = "field_77858_cd";

    private FoxPrey() {}

    public static boolean isSchoolingFish(@Nullable Entity entity)
    {
        String path = path(entity);
        return "cod".equals(path) || "salmon".equals(path) || "tropical_fish".equals(path);
    }

    public static boolean isBabyTurtleOnLand(@Nullable Entity entity)
    {
        // && stops at the first false check, and the instanceof test comes before the cast, so a
        // non-living entity never reaches the cast.
        return "turtle".equals(path(entity))
                && entity instanceof EntityLivingBase
                && ((EntityLivingBase)entity).func_70631_g_()
                && !entity.func_70090_H();
    }

    @Nullable
    private static String path(@Nullable Entity entity)
    {
        if (entity == null)
        {
            return null;
        }
        ResourceLocation name = EntityList.func_191301_a(entity);
        return name == null ? null : name.func_110623_a();
    }

    public static void foodEffects(EntityLivingBase eater, ItemStack eaten)
    {
        if (eater.field_70170_p.field_72995_K || eaten.func_190926_b())
        {
            return;
        }

        Item item = eaten.func_77973_b();
        if (item instanceof ItemAppleGold)
        {
            // A func_77960_j value above zero picks the four-effect set. Durations are in ticks,
            // so 400 is 20 seconds at amplifier 1 and 6000 is five minutes.
            if (eaten.func_77960_j() > 0)
            {
                eater.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 400, 1));
                eater.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 6000, 0));
                eater.func_70690_d(new PotionEffect(MobEffects.field_76426_n, 6000, 0));
                eater.func_70690_d(new PotionEffect(MobEffects.field_76444_x, 2400, 3));
            }
            else
            {
                eater.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 100, 1));
                eater.func_70690_d(new PotionEffect(MobEffects.field_76444_x, 2400, 0));
            }
            // Returning here stops the same stack from also reaching the later branches.
            return;
        }

        if (item instanceof ItemFishFood
                && ItemFishFood.FishType.func_150978_a(eaten) == ItemFishFood.FishType.PUFFERFISH)
        {
            eater.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 1200, 1));
            eater.func_70690_d(new PotionEffect(MobEffects.field_76438_s, 300, 2));
            eater.func_70690_d(new PotionEffect(MobEffects.field_76431_k, 300, 0));
            return;
        }

        if (item instanceof ItemFood)
        {
            PotionEffect effect = (PotionEffect)ObfuscationReflectionHelper.getPrivateValue(
                    ItemFood.class, (ItemFood)item, POTION);
            Float chance = (Float)ObfuscationReflectionHelper.getPrivateValue(
                    ItemFood.class, (ItemFood)item, CHANCE);
            // nextFloat is in [0, 1), so a chance of 0.3 applies the effect about 30% of the time,
            // 1.0 always and 0 never; a null from either reflective read skips it.
            if (effect != null && chance != null && eater.func_70681_au().nextFloat() < chance)
            {
                eater.func_70690_d(new PotionEffect(effect));
            }
        }
    }
}
