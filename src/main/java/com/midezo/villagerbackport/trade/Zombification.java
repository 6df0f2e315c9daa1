package com.midezo.villagerbackport.trade;

import com.midezo.villagerbackport.compat.ConvertedVillagers;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.data.VillagerTypes;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombieVillager;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * A villager turned zombie carries its trades, experience, type and gossip in the zombie's data;
 * cured, the new villager gets them back. Every cure gives the player who cured it the cure's gossip.
 */
public final class Zombification {

    private static final String CARRIED = "VillagerBackportCarried";
    /** The zombie villager's private field holding who started its cure. */
    private static final String CONVERSION_STARTER = "field_191992_by";

    /** Whether the entity is a zombie villager carrying what a villager had. */
    public static boolean isCarrying(EntityLivingBase entity) {
        return entity instanceof EntityZombieVillager && entity.getEntityData().func_74764_b(CARRIED);
    }

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K) return;
        Entity joined = event.getEntity();
        if (joined instanceof EntityZombieVillager) {
            EntityVillager villager = (EntityVillager) convertedFrom(joined, EntityVillager.class);
            if (villager == null) return;
            VillagerTypes.of(villager);
            NBTTagCompound carried = VillagerTradeData.root(villager).func_74737_b();
            MerchantRecipeList offers = VillagerAccess.getBuyingList(villager);
            if (offers != null) carried.func_74782_a("Offers", offers.func_77202_a());
            joined.getEntityData().func_74782_a(CARRIED, carried);
        } else if (joined instanceof EntityVillager) {
            Entity zombie = convertedFrom(joined, EntityZombieVillager.class);
            if (zombie == null) return;
            EntityVillager villager = (EntityVillager) joined;
            NBTTagCompound carried = zombie.getEntityData().func_74775_l(CARRIED);
            if (carried.func_74764_b("Offers")) VillagerAccess.setBuyingList(villager, new MerchantRecipeList(carried.func_74775_l("Offers")));
            carried.func_82580_o("Offers");
            VillagerTradeData.root(villager).func_179237_a(carried);
            UUID curer = ObfuscationReflectionHelper.getPrivateValue(EntityZombieVillager.class, (EntityZombieVillager) zombie,
                    CONVERSION_STARTER);
            if (curer != null) {
                Gossip.add(villager, curer, GossipType.MAJOR_POSITIVE, 20);
                Gossip.add(villager, curer, GossipType.MINOR_POSITIVE, 25);
            }
            ConvertedVillagers.keepOrdinary(villager);
        }
    }

    /** The entity of the other kind that left the world where this one appears, in this tick. */
    private static Entity convertedFrom(Entity joined, Class<? extends Entity> kind) {
        for (Entity other : joined.field_70170_p.field_72996_f) {
            if (kind.isInstance(other) && other.field_70128_L && other.func_70068_e(joined) < 0.01) return other;
        }
        return null;
    }
}
