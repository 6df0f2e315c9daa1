package com.midezo.villagerbackport.trade;

import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Sets the experience in the orb a trading villager drops, and drops the bonus for a villager
 * reaching a new level.
 */
public final class TradeExperience {

    /** Experience in the orb dropped when a villager reaches a new level. */
    private static final int LEVEL_UP_BONUS = 5;

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityXPOrb)) {
            return;
        }
        EntityXPOrb orb = (EntityXPOrb) event.getEntity();

        // A trade's orb appears half a block above the trading villager's feet.
        AxisAlignedBB scan = new AxisAlignedBB(orb.field_70165_t, orb.field_70163_u - 0.5, orb.field_70161_v,
                orb.field_70165_t, orb.field_70163_u - 0.5, orb.field_70161_v).func_186662_g(0.01);
        for (EntityVillager villager : event.getWorld().func_72872_a(EntityVillager.class, scan)) {
            if (villager.func_70931_l_() != null
                    && Math.abs(villager.field_70163_u + 0.5 - orb.field_70163_u) < 0.01) {
                // {@code field_70530_e} is the orb's experience value.
                orb.field_70530_e = 3 + villager.func_70681_au().nextInt(4);
                return;
            }
        }
    }

    static void levelUpBonus(EntityVillager villager) {
        villager.field_70170_p.func_72838_d(new EntityXPOrb(villager.field_70170_p, villager.field_70165_t,
                villager.field_70163_u + 0.5, villager.field_70161_v, LEVEL_UP_BONUS));
    }
}
