/*
 * Registers the bamboo, bamboo sapling and scaffolding blocks, their items, sound events and
 * shared sound types, two bamboo jungle biomes and the panda entity through static Forge
 * registry-event handlers, each of which returns at once when the bamboo config is off. The
 * registered objects are kept in static fields so later handlers and other classes can read them.
 * registerItems uses the blocks stored by registerBlocks, and registerEntities reads the biomes
 * stored by registerBiomes, so these handlers depend on Forge firing those registry events in that
 * order. Fuel burn time, a one-time cleanup on world load and the isBamboo test also read these
 * fields.
 */
package com.midezo.villagerbackport.bamboo;

import com.midezo.backportcore.creative.CreativePlacement;
import com.midezo.villagerbackport.ModConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;

/**
 * Registers the bamboo blocks and items, their sounds, the bamboo jungle biomes and the panda.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class BambooContent {

    /**
     * Numeric entity id passed to the builder together with the panda's resource location.
     */
    private static final int PANDA_ID = 109;
    /**
     * Burn time that onFuel gives both the bamboo item and the scaffolding item.
     */
    private static final int BURN_TIME = 50;

    /**
     * Loot table location that registerEntities registers along with the panda.
     */
    public static final ResourceLocation PANDA_LOOT = new ResourceLocation("villagerbackport", "entities/panda");

    /**
     * These block and item fields stay null unless the registry handlers run with bamboo enabled,
     * so code that reads them, such as BambooFeature.place, checks for null first.
     */
    @Nullable public static BlockBamboo bamboo;
    @Nullable public static BlockBambooSapling bambooSapling;
    @Nullable public static BlockScaffolding scaffolding;
    @Nullable public static Item bambooItem;
    @Nullable public static Item scaffoldingItem;

    /** Null when the bamboo jungle biome is disabled. */
    @Nullable public static Biome bambooJungle;
    /**
     * Set in the same step as bambooJungle, so a non-null bambooJungle means this is non-null too;
     * registerEntities relies on that when it adds both biomes to its list.
     */
    @Nullable public static Biome bambooJungleHills;

    // Built once at registration and shared.
    @Nullable static SoundType bambooSound;
    @Nullable static SoundType bambooSaplingSound;
    @Nullable static SoundType scaffoldingSound;

    /**
     * Panda sound events filled in by registerSounds; they remain null when bamboo is disabled.
     */
    public static SoundEvent pandaAmbient;
    public static SoundEvent pandaAggressiveAmbient;
    public static SoundEvent pandaWorriedAmbient;
    public static SoundEvent pandaPreSneeze;
    public static SoundEvent pandaSneeze;
    public static SoundEvent pandaBite;
    public static SoundEvent pandaCantBreed;
    public static SoundEvent pandaDeath;
    public static SoundEvent pandaHurt;
    public static SoundEvent pandaEat;
    public static SoundEvent pandaStep;

    /**
     * Static flag that is never reset, so the Future MC spawn removal runs at most once per game
     * run, not once per world or dimension load.
     */
    private static boolean futureMcSpawnsChecked;

    private BambooContent() {}

    /**
     * Reads the config on every call; BambooCondition hands this method to recipe loading as its
     * condition.
     */
    public static boolean enabled() {
        return ModConfig.bamboo.enabled;
    }

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        if (!enabled()) {
            return;
        }
        // Only the blocks are created here; the matching items are created later, in
        // registerItems.
        bamboo = named(new BlockBamboo(), "bamboo");
        bambooSapling = named(new BlockBambooSapling(), "bamboo_sapling");
        scaffolding = named(new BlockScaffolding(), "scaffolding");

        event.getRegistry().registerAll(bamboo, bambooSapling, scaffolding);
    }

    /** Sets the registry name and translation key of a block. */
    private static <T extends Block> T named(T block, String name) {
        block.setRegistryName(new ResourceLocation("villagerbackport", name));
        block.func_149663_c("villagerbackport" + "." + name);
        return block;
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        if (!enabled()) {
            return;
        }
        // Relies on registerBlocks having already set bamboo, because Forge fires block
        // registration before item registration. The item reuses the block's registry name.
        bambooItem = new ItemBlock(bamboo);
        bambooItem.setRegistryName(bamboo.getRegistryName());
        CreativePlacement.place(bamboo);

        scaffoldingItem = new ItemScaffolding(scaffolding);
        scaffoldingItem.setRegistryName(scaffolding.getRegistryName());
        CreativePlacement.place(scaffolding);

        event.getRegistry().registerAll(bambooItem, scaffoldingItem);

        // Flammability: encouragement and flammability of 60 each.
        Blocks.field_150480_ab.func_180686_a(bamboo, 60, 60);
        Blocks.field_150480_ab.func_180686_a(bambooSapling, 60, 60);
        Blocks.field_150480_ab.func_180686_a(scaffolding, 60, 60);
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        if (!enabled()) {
            return;
        }
        // Each sound id is placed in the villagerbackport namespace, for example
        // "block.bamboo.break" becomes villagerbackport:block.bamboo.break.
        SoundEvent bambooBreak = sound(event, "block.bamboo.break");
        SoundEvent bambooFall = sound(event, "block.bamboo.fall");
        SoundEvent bambooHit = sound(event, "block.bamboo.hit");
        SoundEvent bambooPlace = sound(event, "block.bamboo.place");
        SoundEvent bambooStep = sound(event, "block.bamboo.step");
        SoundEvent saplingBreak = sound(event, "block.bamboo_sapling.break");
        SoundEvent saplingHit = sound(event, "block.bamboo_sapling.hit");
        SoundEvent saplingPlace = sound(event, "block.bamboo_sapling.place");

        // Arguments are volume, pitch, then break, step, place, hit and fall sounds. The sapling
        // type reuses the bamboo step and fall sounds because no step or fall sounds are
        // registered for the sapling.
        bambooSound = new SoundType(1f, 1f, bambooBreak, bambooStep, bambooPlace, bambooHit, bambooFall);
        bambooSaplingSound = new SoundType(1f, 1f, saplingBreak, bambooStep, saplingPlace, saplingHit, bambooFall);
        scaffoldingSound = new SoundType(1f, 1f,
                sound(event, "block.scaffolding.break"), sound(event, "block.scaffolding.step"),
                sound(event, "block.scaffolding.place"), sound(event, "block.scaffolding.hit"),
                sound(event, "block.scaffolding.fall"));

        pandaAmbient = sound(event, "entity.panda.ambient");
        pandaAggressiveAmbient = sound(event, "entity.panda.aggressive_ambient");
        pandaWorriedAmbient = sound(event, "entity.panda.worried_ambient");
        pandaPreSneeze = sound(event, "entity.panda.pre_sneeze");
        pandaSneeze = sound(event, "entity.panda.sneeze");
        pandaBite = sound(event, "entity.panda.bite");
        pandaCantBreed = sound(event, "entity.panda.cant_breed");
        pandaDeath = sound(event, "entity.panda.death");
        pandaHurt = sound(event, "entity.panda.hurt");
        pandaEat = sound(event, "entity.panda.eat");
        pandaStep = sound(event, "entity.panda.step");
    }

    /**
     * Uses the same id as both the sound name and the registry name, and registers the sound at
     * once so each caller receives an event that is already registered.
     */
    private static SoundEvent sound(RegistryEvent.Register<SoundEvent> event, String name) {
        ResourceLocation id = new ResourceLocation("villagerbackport", name);
        SoundEvent sound = new SoundEvent(id).setRegistryName(id);
        event.getRegistry().register(sound);
        return sound;
    }

    @SubscribeEvent
    public static void registerBiomes(RegistryEvent.Register<Biome> event) {
        if (!enabled()) {
            return;
        }
        // Registered even when the bamboo jungle biome is disabled.
        MinecraftForge.EVENT_BUS.register(JungleBamboo.class);

        // Returning here leaves both biome fields null, which registerEntities checks to decide
        // whether to add bamboo jungle spawns.
        if (!ModConfig.bamboo.bambooJungle) {
            return;
        }
        bambooJungle = new BiomeBambooJungle(new Biome.BiomeProperties("Bamboo Jungle")
                .func_185410_a(0.95F).func_185395_b(0.9F).func_185398_c(0.1F).func_185400_d(0.2F));
        bambooJungle.setRegistryName(new ResourceLocation("villagerbackport", "bamboo_jungle"));

        // The hills variant uses the same first two property values as the plain biome and differs
        // only in the last two.
        bambooJungleHills = new BiomeBambooJungle(new Biome.BiomeProperties("Bamboo Jungle Hills")
                .func_185410_a(0.95F).func_185395_b(0.9F).func_185398_c(0.45F).func_185400_d(0.3F));
        bambooJungleHills.setRegistryName(new ResourceLocation("villagerbackport", "bamboo_jungle_hills"));

        event.getRegistry().registerAll(bambooJungle, bambooJungleHills);

        // Hands the biomes to RTG's terrain templates when RTG support is available.
        rtgTerrain(bambooJungle, "JUNGLE");
        rtgTerrain(bambooJungleHills, "JUNGLE_HILLS");

        // Both biomes get the same four dictionary types; the hills variant also gets HILLS.
        BiomeDictionary.addTypes(bambooJungle, BiomeDictionary.Type.JUNGLE, BiomeDictionary.Type.HOT,
                BiomeDictionary.Type.WET, BiomeDictionary.Type.DENSE);
        BiomeDictionary.addTypes(bambooJungleHills, BiomeDictionary.Type.JUNGLE, BiomeDictionary.Type.HOT,
                BiomeDictionary.Type.WET, BiomeDictionary.Type.DENSE, BiomeDictionary.Type.HILLS);

        // The layer handler is only registered when the biomes exist.
        MinecraftForge.TERRAIN_GEN_BUS.register(BambooJungleLayers.class);
    }

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
        if (!enabled()) {
            return;
        }
        // The builder is extended below with zero, one or two spawn entries before build() is
        // called.
        EntityEntryBuilder<EntityPanda> panda = EntityEntryBuilder.<EntityPanda>create()
                .entity(EntityPanda.class)
                .id(new ResourceLocation("villagerbackport", "panda"), PANDA_ID)
                .name("villagerbackport" + ".panda")
                .egg(0xE7E7E7, 0x1B1B22)
                .tracker(80, 3, true);

        // Vanilla jungle spawns are skipped when Future MC is configured to keep its own.
        if (ModConfig.bamboo.pandaJungleWeight > 0 && !BambooFutureMc.leaveJunglesToFutureMc()) {
            // Each entry spawns pandas as creatures in groups of one to two. A weight of zero or
            // below adds no entry.
            panda.spawn(EnumCreatureType.CREATURE, ModConfig.bamboo.pandaJungleWeight, 1, 2,
                    Biomes.field_76782_w, Biomes.field_76792_x);
        }

        // The list stays empty when the bamboo jungle biome is disabled. For example, a bamboo
        // jungle weight of 10 with the biome off adds no second spawn entry.
        List<Biome> bambooJungles = new ArrayList<>();
        if (bambooJungle != null) {
            bambooJungles.add(bambooJungle);
            bambooJungles.add(bambooJungleHills);
        }
        if (ModConfig.bamboo.pandaBambooJungleWeight > 0 && !bambooJungles.isEmpty()) {
            panda.spawn(EnumCreatureType.CREATURE, ModConfig.bamboo.pandaBambooJungleWeight, 1, 2,
                    bambooJungles);
        }

        // The panda is registered whether or not any spawn entry was added, so it still exists
        // even when it never spawns naturally.
        event.getRegistry().register(panda.build());
        LootTableList.func_186375_a(PANDA_LOOT);
    }

    /** Hides items duplicated by Future MC, after the other recipe listeners have run. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void registerRecipes(RegistryEvent.Register<IRecipe> event) {
        // Runs at LOWEST priority so that recipes added by other listeners are already in the
        // registry when duplicates are removed.
        if (enabled()) {
            BambooFutureMc.hide(event.getRegistry());
        }
    }

    @SubscribeEvent
    public static void onFuel(FurnaceFuelBurnTimeEvent event) {
        // This handler has no enabled() check. When bamboo is disabled both item fields are null,
        // and the null test on the stack's item keeps a null item from matching them.
        ItemStack fuel = event.getItemStack();
        if (!fuel.func_190926_b() && fuel.func_77973_b() != null
                && (fuel.func_77973_b() == bambooItem || fuel.func_77973_b() == scaffoldingItem)) {
            event.setBurnTime(BURN_TIME);
        }
    }

    /**
     * Removes Future MC's natural panda spawns once, on the first server-side world load.
     */
    @SubscribeEvent
    public static void onWorldLoad(WorldEvent.Load event) {
        if (!futureMcSpawnsChecked && enabled() && !event.getWorld().field_72995_K) {
            // The flag is set before the call, so the removal is not tried again even if it turns
            // out to do nothing.
            futureMcSpawnsChecked = true;
            BambooFutureMc.removeFutureMcPandaSpawns();
        }
    }

    /**
     * Accepts this mod's bamboo item or Future MC's bamboo item. An empty stack returns false.
     */
    public static boolean isBamboo(ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }
        Item item = stack.func_77973_b();
        // The item != null guard matters when Future MC is absent: futureMcBamboo() then returns
        // null, and a null item would otherwise compare equal to it.
        return item == bambooItem || (item != null && item == BambooFutureMc.futureMcBamboo());
    }

    /**
     * Looks up the registration method by reflection. A missing class or method, a linkage error,
     * or an exception thrown inside register (wrapped in InvocationTargetException) is caught and
     * ignored, so biome registration continues without it.
     */
    private static void rtgTerrain(Biome biome, String template) {
        try {
            Class.forName("com.midezo.backportcore.terrain.RtgBiomes")
                    .getMethod("register", Biome.class, String.class)
                    .invoke(null, biome, template);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // RTG support is optional.
        }
    }
}
