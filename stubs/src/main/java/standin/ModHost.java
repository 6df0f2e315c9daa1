// Stand-in launcher for Minecraft 1.12.2 with Forge: loads the one mod on the class path as Forge would (constructs
// the @Mod class, reads its @Config, registers its @Mod.EventBusSubscriber classes, loads its recipe JSON, fires the
// registry and lifecycle events), starts a server with an overworld whose spawn area it makes, and runs each
// standard-input line as a console command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLStateEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public final class ModHost {
    /** The package the launcher scans for the mod's classes. */
    private static final String MOD_PACKAGE = "com.midezo.villagerbackport";
    /** How far from the spawn point the chunks are made at start. */
    private static final int SPAWN_REACH = 48;

    private static Object mod;
    private static MinecraftServer server;
    private static Side side;

    private ModHost() {
    }

    /** Arguments: "client" to start as a client, "mods=a,b" for other mods reported loaded. */
    public static void main(String[] args) throws IOException {
        boolean client = Arrays.asList(args).contains("client");
        String[] others = Arrays.stream(args).filter(a -> a.startsWith("mods=")).map(a -> a.substring(5))
                .flatMap(a -> Arrays.stream(a.split(","))).toArray(String[]::new);
        start(client ? Side.CLIENT : Side.SERVER, others);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            if (line.trim().isEmpty()) continue;
            server.getCommandManager().executeCommand(server, line);
            server.tick();
        }
    }

    /** Loads the mod and starts the server once; later calls return the same server. */
    public static synchronized MinecraftServer start(Side startSide, String... otherMods) {
        if (server != null) return server;
        side = startSide;
        FMLCommonHandler.instance().start(side, null);
        Loader.LOADED.addAll(Arrays.asList(otherMods));
        try {
            for (String vanilla : new String[] {"Blocks", "Items", "SoundEvents", "Biomes", "Enchantments", "MobEffects", "PotionTypes"}) {
                Class.forName("net.minecraft.init." + vanilla);
            }
            net.minecraftforge.oredict.OreDictionary.initVanillaEntries();
            VillagerRegistry.registerVanilla();
            net.minecraft.entity.EntityList.registerVanilla();
            List<Class<?>> classes = modClasses();
            for (Class<?> type : classes) {
                Mod info = type.getAnnotation(Mod.class);
                if (info != null) {
                    mod = construct(type);
                } else if (type.isAnnotationPresent(Config.class)) {
                    ConfigManager.register(type);
                    ConfigManager.sync(type.getAnnotation(Config.class).modid(), Config.Type.INSTANCE);
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                    MinecraftForge.EVENT_BUS.register(type);
                }
            }
            // backportcore, the library loaded beside the mod, registers its campfire in the registry events.
            MinecraftForge.EVENT_BUS.register(com.midezo.backportcore.shared.campfire.BlockCampfire.class);
            fire(new FMLPreInitializationEvent(side));
            for (ForgeRegistry<?> registry : Arrays.asList(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.POTIONS, ForgeRegistries.POTION_TYPES,
                    ForgeRegistries.BIOMES, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENCHANTMENTS,
                    ForgeRegistries.VILLAGER_PROFESSIONS, ForgeRegistries.ENTITIES)) {
                MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(registry));
            }
            if (side.isClient()) {
                MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
                MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ColorHandlerEvent.Item(Minecraft.func_71410_x().itemColors));
                Minecraft.func_71410_x().func_110436_a();
            }
            CraftingHelper.loadRecipes(mod.getClass().getAnnotation(Mod.class).modid());
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(ForgeRegistries.RECIPES));
            fire(new FMLInitializationEvent(side));
            fire(new FMLPostInitializationEvent(side));
            if (Loader.isModLoaded("jei")) {
                JeiHost.load(classes.stream().filter(c -> c.isAnnotationPresent(mezz.jei.api.JEIPlugin.class)).collect(Collectors.toList()));
            }
            server = new MinecraftServer();
            FMLCommonHandler.instance().start(side, server);
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(server.field_71305_c[0]));
            // The game's server makes the chunks around the spawn point before it takes commands; here only as far as
            // the mod's jobs reach from it (the wandering trader's 48-block search).
            int x = world().func_175694_M().func_177958_n(), z = world().func_175694_M().func_177952_p();
            for (int cx = (x - SPAWN_REACH) >> 4; cx <= (x + SPAWN_REACH - 1) >> 4; cx++) {
                for (int cz = (z - SPAWN_REACH) >> 4; cz <= (z + SPAWN_REACH - 1) >> 4; cz++) {
                    world().func_72863_F().provideChunk(cx, cz);
                }
            }
            fire(new FMLServerStartingEvent(side, server));
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("The mod failed to load", e);
        }
        return server;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static WorldServer world() {
        return server.field_71305_c[0];
    }

    /** A player logged in to the overworld at its origin; on a client, the first one is the client's own. */
    public static EntityPlayerMP player(String name) {
        EntityPlayerMP player = new EntityPlayerMP(server, world(),
                new GameProfile(java.util.UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        server.func_184103_al().getPlayers().add(player);
        world().func_72838_d(player);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent(player));
        if (side.isClient() && Minecraft.func_71410_x().field_71439_g == null) {
            Minecraft.func_71410_x().field_71439_g = new EntityPlayerSP(player);
            Minecraft.func_71410_x().field_71441_e = world();
        }
        return player;
    }

    /** What Forge does when a saved world names registry entries that no longer exist: asks the mods to remap them. */
    public static <T extends IForgeRegistryEntry<T>> void loadSavedNames(ForgeRegistry<T> registry,
            Collection<ResourceLocation> saved) {
        List<ResourceLocation> missing = saved.stream().filter(key -> !registry.containsKey(key)).collect(Collectors.toList());
        if (!missing.isEmpty()) MinecraftForge.EVENT_BUS.post(new RegistryEvent.MissingMappings<>(registry, missing));
    }

    private static Object construct(Class<?> type) throws ReflectiveOperationException {
        Object instance = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class) && Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, instance);
            }
        }
        return instance;
    }

    private static void fire(FMLStateEvent event) throws ReflectiveOperationException {
        for (Method method : mod.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0] == event.getClass()) {
                method.setAccessible(true);
                method.invoke(mod, event);
            }
        }
    }

    /** Every class of the mod's package in the class path folder that holds it, loaded but not initialised. */
    private static List<Class<?>> modClasses() throws IOException, ClassNotFoundException {
        String folder = MOD_PACKAGE.replace('.', '/');
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(ModHost.class.getClassLoader().getResources(folder))) {
            if (!"file".equals(url.getProtocol())) continue;
            Path dir;
            try {
                dir = Paths.get(url.toURI());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            Path root = dir;
            for (int i = 0; i < folder.split("/").length; i++) root = root.getParent();
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModHost.class.getClassLoader()));
                }
            }
        }
        return classes;
    }
}
