package com.midezo.villagerbackport;

import com.midezo.villagerbackport.block.CookingBooks;
import com.midezo.villagerbackport.block.CropSounds;
import com.midezo.villagerbackport.block.ModStats;
import com.midezo.villagerbackport.block.SmithingUpgrades;
import com.midezo.villagerbackport.crossbow.CrossbowAdvancements;
import com.midezo.villagerbackport.data.VillagerTypes;
import com.midezo.villagerbackport.job.MobGriefingExemption;
import com.midezo.villagerbackport.job.SpawnSource;
import com.midezo.villagerbackport.job.VillagerJobs;
import com.midezo.villagerbackport.lookfeel.LookAndFeel;
import com.midezo.villagerbackport.network.NetworkHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/**
 * The mod's start: each lifecycle step calls the init of the packages that need one and registers
 * the instance handlers. The {@code @Mod.EventBusSubscriber} classes register themselves.
 */
@Mod(modid = VillagerBackport.MODID, name = "Villager Backport", acceptedMinecraftVersions = "[1.12.2]")
public class VillagerBackport {

    public static final String MODID = "villagerbackport";

    public static final Logger LOGGER = LogManager.getLogger(MODID);

    @Mod.Instance
    public static VillagerBackport instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        NetworkHandler.init();
        LookAndFeel.preInit();
        ModStats.register();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new VillagerTypes());
        MinecraftForge.EVENT_BUS.register(new VillagerJobs());
        MinecraftForge.EVENT_BUS.register(new MobGriefingExemption());
        MinecraftForge.EVENT_BUS.register(new SpawnSource());
        MinecraftForge.EVENT_BUS.register(new CrossbowAdvancements());
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
        CropSounds.apply();
        CookingBooks.init();
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        SmithingUpgrades.registerIngots();
    }
}
