package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.home.EntityAISleep;
import com.midezo.villagerbackport.home.HomeSite;
import com.midezo.villagerbackport.home.PanicWatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * While a player stands near a villager, shows in the villager's main hand what it sells for
 * the item the player is holding, cycling through them when there are several.
 */
public final class ShowWares {

    /** Squared distance inside which a player is noticed. */
    private static final double FOCUS_RANGE_SQ = 16;

    /** Squared distance beyond which the villager stops showing to its player. */
    private static final double KEEP_RANGE_SQ = FOCUS_RANGE_SQ + 1;

    /** How long wares are shown once found, in ticks. */
    private static final int SHOWING_TICKS = 45 * 20;

    /** How long a villager keeps watching a player it has nothing to show, in ticks. */
    private static final int IDLE_TICKS = 2 * 20;

    /** How long each ware is held before the next one, in ticks. */
    private static final int CYCLE_TICKS = 2 * 20;

    /** Weak: the entry must never extend the villager's lifetime. */
    private static final Map<EntityVillager, Showing> SHOWING = new WeakHashMap<>();

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!(event.getEntity() instanceof EntityVillager) || event.getEntity().field_70170_p.field_72995_K) {
            return;
        }
        EntityVillager villager = (EntityVillager) event.getEntity();
        Showing showing = SHOWING.get(villager);

        if (!mayShow(villager)) {
            if (showing != null || !villager.func_184614_ca().func_190926_b()) {
                stop(villager);
            }
            return;
        }

        if (showing == null) {
            EntityPlayer player = playerToFocusOn(villager);
            if (player == null) {
                if (!villager.func_184614_ca().func_190926_b()) {
                    stop(villager);
                }
                return;
            }
            showing = new Showing(player);
            SHOWING.put(villager, showing);
        }

        EntityPlayer player = showing.player;
        if (!player.func_70089_S() || player.field_70170_p != villager.field_70170_p
                || player.func_70068_e(villager) > KEEP_RANGE_SQ || showing.remaining <= 0) {
            stop(villager);
            return;
        }

        // Keep facing the player while showing.
        villager.func_70671_ap().func_75651_a(player, 30.0F, 30.0F);

        showing.update(villager, player.func_184614_ca());
        showing.remaining--;
    }

    private static boolean mayShow(EntityVillager villager) {
        return ModConfig.display.showTradeItems
                && villager.func_70089_S()
                && !villager.func_70631_g_()
                && villager.func_70931_l_() == null
                && !HomeSite.isSleeping(villager)
                && !EntityAISleep.isBedtime(villager)
                && !PanicWatch.isPanicking(villager);
    }

    @Nullable
    private static EntityPlayer playerToFocusOn(EntityVillager villager) {
        EntityPlayer player = villager.field_70170_p.func_72890_a(villager, Math.sqrt(FOCUS_RANGE_SQ));
        if (player == null || player.func_175149_v() || !villager.func_70685_l(player)) {
            return null;
        }
        return player;
    }

    private static void stop(EntityVillager villager) {
        SHOWING.remove(villager);
        villager.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
    }

    private static final class Showing {

        final EntityPlayer player;
        /** What the player held last, so a change starts a new lookup. */
        ItemStack lastHeld = ItemStack.field_190927_a;
        /** False until the first update, so the first held item is always looked up. */
        boolean seen;
        /** With more than one, the villager shows them in turn. */
        final List<ItemStack> wares = new ArrayList<>();
        int remaining = IDLE_TICKS;
        int cycle;
        int index;

        Showing(EntityPlayer player) {
            this.player = player;
        }

        void update(EntityVillager villager, ItemStack held) {
            if (!seen || !ItemStack.func_179545_c(lastHeld, held)) {
                seen = true;
                lastHeld = held.func_77946_l();
                wares.clear();
                cycle = 0;
                index = 0;
                if (!held.func_190926_b()) {
                    findWares(villager, held);
                    if (!wares.isEmpty()) {
                        // Something to show: keep showing it for longer.
                        remaining = SHOWING_TICKS;
                        hold(villager, wares.get(0));
                    }
                }
            }

            if (wares.isEmpty()) {
                // Nothing to show for this item: empty the hand and give up soon.
                villager.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
                remaining = Math.min(remaining, IDLE_TICKS);
                return;
            }
            if (wares.size() >= 2 && ++cycle >= CYCLE_TICKS) {
                cycle = 0;
                index = (index + 1) % wares.size();
                hold(villager, wares.get(index));
            }
        }

        private void findWares(EntityVillager villager, ItemStack held) {
            // A villager without trades yet has no list.
            MerchantRecipeList recipes = VillagerAccess.getBuyingList(villager);
            if (recipes == null) {
                return;
            }
            for (MerchantRecipe recipe : recipes) {
                if (recipe.func_82784_g()) {
                    continue;
                }
                if (ItemStack.func_179545_c(held, recipe.func_77394_a())
                        || ItemStack.func_179545_c(held, recipe.func_77396_b())) {
                    wares.add(recipe.func_77397_d().func_77946_l());
                }
            }
        }

        private static void hold(EntityVillager villager, ItemStack stack) {
            villager.func_184201_a(EntityEquipmentSlot.MAINHAND, stack.func_77946_l());
            // Never dropped when the villager dies.
            villager.func_184642_a(EntityEquipmentSlot.MAINHAND, 0.0F);
        }
    }
}
