package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.network.NetworkHandler;
import com.midezo.villagerbackport.restock.WorkSounds;
import com.midezo.villagerbackport.trade.TradeTables;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * A villager's job in 1.14's sense: a nitwit never has one; a villager without a job site and
 * without offers has none yet, and takes the career of the first free workstation it claims.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class Employment {

    private static final ResourceLocation NITWIT = new ResourceLocation("minecraft", "nitwit");
    private static final ResourceLocation SMITH = new ResourceLocation("minecraft", "smith");

    private Employment() {}

    /** The stonecutter's mason is a career 1.12.2 lacks: it joins the smiths. */
    @SubscribeEvent
    public static void registerCareers(RegistryEvent.Register<VillagerRegistry.VillagerProfession> event) {
        VillagerRegistry.VillagerProfession smith = event.getRegistry().getValue(SMITH);
        if (smith != null && career(smith, "mason") == null) new VillagerRegistry.VillagerCareer(smith, "mason");
    }

    public static boolean isNitwit(EntityVillager villager) {
        return villager.getProfessionForge() != null && NITWIT.equals(villager.getProfessionForge().getRegistryName());
    }

    public static boolean isUnemployed(EntityVillager villager) {
        if (isNitwit(villager) || JobSite.get(villager) != null) return false;
        MerchantRecipeList offers = VillagerAccess.getBuyingList(villager);
        return offers == null || offers.isEmpty();
    }

    /**
     * Gives the villager the career of that name and its first tier of trades; false when no
     * profession has such a career. Its trackers are told; when announced, its work sound says so.
     */
    public static boolean assign(EntityVillager villager, String careerName, boolean announce) {
        for (VillagerRegistry.VillagerProfession profession : ForgeRegistries.VILLAGER_PROFESSIONS) {
            VillagerRegistry.VillagerCareer career = career(profession, careerName);
            if (career == null) continue;
            villager.setProfession(profession);
            VillagerAccess.setCareerId(villager, career.getId() + 1);
            VillagerAccess.setBuyingList(villager, TradeTables.buildFirstTier(villager));
            VillagerAccess.setCareerLevel(villager, 1);
            FarmWork.sync(villager);
            NetworkHandler.sendVillagerLevel(villager);
            if (announce) WorkSounds.play(villager, new net.minecraft.util.math.BlockPos(villager));
            return true;
        }
        return false;
    }

    @Nullable
    private static VillagerRegistry.VillagerCareer career(VillagerRegistry.VillagerProfession profession, String name) {
        for (VillagerRegistry.VillagerCareer career : VillagerAccess.getCareers(profession)) {
            if (career.getName().equals(name)) return career;
        }
        return null;
    }
}
