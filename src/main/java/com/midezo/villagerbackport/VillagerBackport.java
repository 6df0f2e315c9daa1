/*
 * Wires the mod into Forge's lifecycle. preInit sets up networking, content registration and
 * client setup. init subscribes one instance of each event-handler class and installs GuiHandler.
 * postInit runs steps that come after every mod's init. serverStarting adds the commands. Within
 * each step the calls run top to bottom, and the two comments inside mark where that order is
 * relied on.
 */
package com.midezo.villagerbackport;

import com.midezo.backportcore.worldgen.BiomeWeights;
import com.midezo.villagerbackport.babies.client.VillagerBabies;
import com.midezo.villagerbackport.block.CookingBooks;
import com.midezo.villagerbackport.block.CropSounds;
import com.midezo.villagerbackport.block.SmithingUpgrades;
import com.midezo.villagerbackport.client.ClientSetup;
import com.midezo.villagerbackport.compat.ConvertedVillagers;
import com.midezo.villagerbackport.compat.FutureMc;
import com.midezo.villagerbackport.compat.LittleMaidCompat;
import com.midezo.villagerbackport.compat.TradeStagesCompat;
import com.midezo.villagerbackport.compat.VillageNamesCompat;
import com.midezo.villagerbackport.crossbow.CrossbowAdvancements;
import com.midezo.villagerbackport.data.VillagerTypes;
import com.midezo.villagerbackport.fox.FoxContent;
import com.midezo.villagerbackport.home.BedBreeding;
import com.midezo.villagerbackport.home.PanicWatch;
import com.midezo.villagerbackport.home.Persistence;
import com.midezo.villagerbackport.home.SleepPose;
import com.midezo.villagerbackport.home.SleepSync;
import com.midezo.villagerbackport.illager.PatrolSpawner;
import com.midezo.villagerbackport.job.MobGriefingExemption;
import com.midezo.villagerbackport.job.SpawnSource;
import com.midezo.villagerbackport.job.VillagerJobs;
import com.midezo.villagerbackport.lookfeel.LookAndFeel;
import com.midezo.villagerbackport.mechanics.Mechanics;
import com.midezo.villagerbackport.mechanics.Parity114;
import com.midezo.villagerbackport.migrate.FutureMcPairs;
import com.midezo.villagerbackport.network.NetworkHandler;
import com.midezo.villagerbackport.raid.RaidCommand;
import com.midezo.villagerbackport.raid.RaidEvents;
import com.midezo.villagerbackport.raid.Raids;
import com.midezo.villagerbackport.trade.DiscountCommand;
import com.midezo.villagerbackport.trade.ForgiveCommand;
import com.midezo.villagerbackport.trade.LibrarianCommand;
import com.midezo.villagerbackport.trade.PricingHandler;
import com.midezo.villagerbackport.trade.RefusalHandler;
import com.midezo.villagerbackport.trade.RollMessagesCommand;
import com.midezo.villagerbackport.trade.ShowWares;
import com.midezo.villagerbackport.trade.TradeExperience;
import com.midezo.villagerbackport.trade.Zombification;
import com.midezo.villagerbackport.trader.TraderCommand;
import com.midezo.villagerbackport.trader.TraderContent;
import com.midezo.villagerbackport.village.modern.LocateCommand;
import com.midezo.villagerbackport.village.modern.MapGenModernVillage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/**
 * The mod's start: each lifecycle step calls the init of the packages that need one and registers
 * the instance handlers. The {@code @Mod.EventBusSubscriber} classes register themselves.
 */
@Mod(modid = VillagerBackport.MODID, name = "Villager Backport", acceptedMinecraftVersions = "[1.12.2]")
public class VillagerBackport {

    public static final String MODID = "villagerbackport";

    /**
     * A single logger named after the mod id, shared by the whole mod through this static field.
     */
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    /** This mod's weights for its own biomes, read by their generation; 1.0 where none is set. */
    public static final BiomeWeights BIOME_WEIGHTS = new BiomeWeights();

    /**
     * Forge fills this field with the loaded mod object. init passes that same object as this to
     * registerGuiHandler.
     */
    @Mod.Instance
    public static VillagerBackport instance;

    /**
     * This runs on both sides; only ClientSetup.init is limited to the client.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        NetworkHandler.init();
        LookAndFeel.preInit();
        // Registers the usage stats too; CrouchSync's message goes on the channel made above.
        Mechanics.preInit();
        Raids.init();
        MapGenModernVillage.register();
        FutureMc.register();
        FutureMcPairs.register();
        // The client's handlers and renderers; Forge takes entity renderers in pre-init.
        if (event.getSide().isClient()) ClientSetup.init();
    }

    /**
     * Each register call subscribes that object's instance event methods to the Forge bus. Each
     * handler object lives for the rest of the game, so any state it keeps in fields lasts across
     * events.
     */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new VillagerTypes());
        MinecraftForge.EVENT_BUS.register(new VillagerJobs());
        MinecraftForge.EVENT_BUS.register(new MobGriefingExemption());
        MinecraftForge.EVENT_BUS.register(new SpawnSource());
        MinecraftForge.EVENT_BUS.register(new CrossbowAdvancements());
        MinecraftForge.EVENT_BUS.register(new Persistence());
        MinecraftForge.EVENT_BUS.register(new BedBreeding());
        MinecraftForge.EVENT_BUS.register(new SleepSync());
        MinecraftForge.EVENT_BUS.register(new SleepPose());
        MinecraftForge.EVENT_BUS.register(new PanicWatch());
        MinecraftForge.EVENT_BUS.register(new RaidEvents());
        MinecraftForge.EVENT_BUS.register(new PatrolSpawner());
        // Raids appears twice: Raids.init ran statically in preInit, and here a new instance is
        // subscribed for its events.
        MinecraftForge.EVENT_BUS.register(new Raids());
        MinecraftForge.EVENT_BUS.register(new PricingHandler());
        MinecraftForge.EVENT_BUS.register(new RefusalHandler());
        MinecraftForge.EVENT_BUS.register(new ShowWares());
        MinecraftForge.EVENT_BUS.register(new TradeExperience());
        MinecraftForge.EVENT_BUS.register(new Zombification());
        MinecraftForge.EVENT_BUS.register(new ConvertedVillagers());
        MinecraftForge.EVENT_BUS.register(new TradeStagesCompat());
        VillageNamesCompat.register();
        // The handler is tied to this mod object, so screens opened with GuiHandler's ids must
        // name this mod when they are opened.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
        CropSounds.apply();
        CookingBooks.init();
        FoxContent.init();
        Mechanics.init();
        Parity114.init();
        // The render manager exists from here on.
        if (event.getSide().isClient()) VillagerBabies.install();
    }

    /**
     * postInit runs after every mod has finished init, so the blocks, items and recipes other mods
     * added by then are in place for these three steps.
     */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        SmithingUpgrades.registerIngots();
        LittleMaidCompat.install();
        FutureMc.removeLateRecipes();
    }

    /**
     * This runs each time a server starts, including each single-player world load, so the
     * commands are registered again for every server.
     */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new RaidCommand());
        event.registerServerCommand(new LibrarianCommand());
        event.registerServerCommand(new ForgiveCommand());
        event.registerServerCommand(new DiscountCommand());
        event.registerServerCommand(new RollMessagesCommand());
        // TraderCommand is added only when TraderContent.enabled() returns true at the moment the
        // server starts.
        if (TraderContent.enabled()) event.registerServerCommand(new TraderCommand());
        event.registerServerCommand(new LocateCommand());
    }
}
