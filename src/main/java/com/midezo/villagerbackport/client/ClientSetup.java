/*
 * Registers every client-side piece of the mod from one static entry point, init(), which the
 * caller is expected to run on the client. It registers event-handler instances on the Forge event
 * bus, then the crossbow and bamboo renderers. When a system property asks for it, it loads a
 * client self-test class by reflection. Last come the bell and lectern tile-entity renderers and
 * the pillager and ravager entity renderers.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.bamboo.client.BambooClient;
import com.midezo.villagerbackport.block.TileEntityBell;
import com.midezo.villagerbackport.block.TileEntityLectern;
import com.midezo.villagerbackport.illager.EntityPillager;
import com.midezo.villagerbackport.illager.EntityRavager;
import com.midezo.villagerbackport.mechanics.client.MechanicsClient;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Registers the client-only event handlers and renderers.
 */
@SideOnly(Side.CLIENT)
public final class ClientSetup {

    /**
     * Static-only holder, so it cannot be instantiated.
     */
    private ClientSetup() {}

    /**
     * Each call creates fresh handler instances and registers them on the bus, so the handlers
     * keep no state shared with earlier calls.
     */
    public static void init() {
        MechanicsClient.init();
        MinecraftForge.EVENT_BUS.register(new MerchantOverlay());
        MinecraftForge.EVENT_BUS.register(new MapLockTooltip());
        MinecraftForge.EVENT_BUS.register(new LayerInstaller());
        MinecraftForge.EVENT_BUS.register(new VillagerLevelCache());
        // Sleep handlers
        MinecraftForge.EVENT_BUS.register(new SleepCache());
        MinecraftForge.EVENT_BUS.register(new SleepPoseClient());
        MinecraftForge.EVENT_BUS.register(new SleepRenderer());
        MinecraftForge.EVENT_BUS.register(new VillageOutlineRenderer());
        // Crossbow: hand poses and model handlers, plus the entity renderers
        MinecraftForge.EVENT_BUS.register(new CrossbowClient());
        // This is a separate static step from the bus registration above; that instance only
        // handles the model-bake, hand and arm-pose events, while this call binds the arrow and
        // firework entity renderers.
        CrossbowClient.registerRenderers();
        BambooClient.init();
        // -Dvillagerbackport.selftest=client...: the value picks which client
        // test class gets registered, looked up by reflection.
        String selftest = System.getProperty("villagerbackport.selftest");
        // getProperty returns null when the flag is unset, hence the null check. Any value
        // containing "client" runs a test: "clientbabies" maps to ClientBabiesTest, and other
        // values such as plain "client" fall through to ClientLookFeelTest.
        if (selftest != null && selftest.contains("client")) {
            try {
                // Looking the class up by name keeps the test classes out of compile-time
                // dependencies. invoke(null) calls a static no-argument register method.
                Class.forName("com.midezo.villagerbackport.selftest." + (
                        selftest.equals("clientbabies")
                                ? "ClientBabiesTest"
                                : selftest.equals("clientfletching")
                                ? "ClientFletchingTest"
                                : selftest.equals("clientstonecutterjei")
                                ? "ClientStonecutterJeiTest"
                                : selftest.equals("clientvillagenames")
                                ? "ClientVillageNamesTest"
                                : "ClientLookFeelTest"))
                        .getMethod("register").invoke(null);
            } catch (ReflectiveOperationException e) {
                // Missing classes or methods, access errors and exceptions thrown inside register
                // all arrive as ReflectiveOperationException. They are logged as a failed test
                // result instead of being rethrown, so client startup continues.
                VillagerBackport.LOGGER.error("CLIENT SELFTEST DONE pass=0 fail=1: "
                        + "the test classes are not in this build", e);
            }
        }

        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityBell.class,
                new TileEntityBellRenderer());

        // Pillager + ravager renderers
        RenderingRegistry.registerEntityRenderingHandler(EntityPillager.class,
                RenderPillager::new);
        // The constructor references act as factories that Forge later calls with the
        // RenderManager.
        RenderingRegistry.registerEntityRenderingHandler(EntityRavager.class,
                RenderRavager::new);

        // The lectern's renderer.
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityLectern.class,
                new TileEntityLecternRenderer());
    }
}
