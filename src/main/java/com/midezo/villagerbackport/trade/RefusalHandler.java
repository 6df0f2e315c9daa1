/*
 * Listens to player interactions with entities on the server and turns a qualifying villager's
 * trade click into a refusal. Clicks holding either exempt item, and villagers failing the state
 * checks, pass through untouched; otherwise it plays a sound, has NetworkHandler broadcast a head
 * shake and cancels the event.
 */
package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.home.HomeSite;
import com.midezo.villagerbackport.job.Employment;
import com.midezo.villagerbackport.network.NetworkHandler;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Has a child, nitwit or unemployed villager shake its head and refuse when a player tries
 * to trade with it.
 */
public final class RefusalHandler {

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // The event fires once per hand, so keeping only the main hand refuses once per click.
        if (event.getWorld().field_72995_K || event.getHand() != EnumHand.MAIN_HAND
                || !(event.getTarget() instanceof EntityVillager)) {
            return;
        }
        EntityVillager villager = (EntityVillager) event.getTarget();

        // Items that are used on the villager rather than offered to it.
        Item trying = event.getItemStack().func_77973_b();
        if (trying == Items.field_151057_cb || trying == Items.field_151063_bx) {
            return;
        }
        if (!villager.func_70089_S() || villager.func_70931_l_() != null || HomeSite.isSleeping(villager)) {
            return;
        }
        if (!villager.func_70631_g_() && !Employment.isNitwit(villager) && !Employment.isUnemployed(villager)) {
            return;
        }

        // Two floats in [0,1) differ by less than 1, so the jitter stays within ±0.2 around a base
        // of 1.5 or 1.0; for example, 0.7 - 0.2 = 0.5 gives 0.1 + 1.0 = 1.1.
        float pitch = (villager.func_70681_au().nextFloat() - villager.func_70681_au().nextFloat()) * 0.2F
                + (villager.func_70631_g_() ? 1.5F : 1.0F);
        villager.field_70170_p.func_184148_a(null, villager.field_70165_t, villager.field_70163_u,
                villager.field_70161_v, SoundEvents.field_187913_gm, SoundCategory.NEUTRAL, 1.0F, pitch);
        NetworkHandler.sendVillagerShake(villager, 64.0);
        // Cancelling with SUCCESS stops the normal villager interaction and reports the click as
        // handled.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }
}
