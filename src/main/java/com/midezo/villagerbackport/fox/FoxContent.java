package com.midezo.villagerbackport.fox;

import com.midezo.backportcore.creative.CreativePlacement;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.block.Compostables;
import com.midezo.villagerbackport.compat.FutureMc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.OreDictionary;

/**
 * The fox registrations: the Sweet Berries item, the Sweet Berry Bush block, the fox entity, their
 * sounds, bush generation and fox spawning.
 * <p>
 * Gated by the foxes' {@code enabled} config option: with it off nothing is registered.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class FoxContent {

	private static final int FOX_ID = 108;
	private static final int EGG_BASE = 0xD5B69F;
	private static final int EGG_SPOTS = 0xCC6920;

	@Nullable public static BlockSweetBerryBush bush;
	@Nullable public static ItemSweetBerries sweetBerries;

	private static final Map<String, SoundEvent> SOUNDS = new HashMap<>();
	/** Biome -> whether a fox there is a snow fox, filled by {@link #addSpawns}. */
	private static final Map<Biome, Boolean> FOX_BIOMES = new HashMap<>();

	private FoxContent() {}

	/** Whether the fox feature runs at all; gates everything about foxes and berries. */
	public static boolean registered() {
		return ModConfig.foxes.enabled;
	}

	/** Whether our foxes and berries are the ones in play, as opposed to sitting out next to theirs. */
	public static boolean live() {
		// With KEEP_FUTURE_MC set but Future MC's berries absent, ours stay live.
		return registered()
				&& (ModConfig.compat.futureMcDuplicates != FutureMc.Duplicates.KEEP_FUTURE_MC
						|| futureMcBerries() == null);
	}

	@Nullable
	public static Item futureMcBerries() {
		return item("futuremc", "sweet_berries");
	}

	/** The berries in play: ours unless Future MC's stand in. */
	@Nullable
	public static Item berries() {
		if (live()) {
			return sweetBerries;
		}
		// Can return null when the feature is off and Future MC's berries are absent.
		Item theirs = futureMcBerries();
		return theirs != null ? theirs : sweetBerries;
	}

	/** The bush block in play, whichever mod owns it. */
	@Nullable
	public static Block berryBush() {
		if (live()) {
			return bush;
		}
		Block theirs = ForgeRegistries.BLOCKS.getValue(
				new ResourceLocation("futuremc", "sweet_berry_bush"));
		// An id that resolves to field_150350_a counts as missing.
		return theirs != null && theirs != Blocks.field_150350_a ? theirs : bush;
	}

	/** Whether a stack carries berries, recognised by item or by the {@code cropSweetberry} ore name. */
	public static boolean isBerries(ItemStack stack) {
		if (stack.func_190926_b()) {
			return false;
		}
		Item item = stack.func_77973_b();
		// The null check keeps a missing Future MC item from matching.
		if (item == sweetBerries || (item != null && item == futureMcBerries())) {
			return true;
		}
		// Ore names let berries from other mods registered as cropSweetberry count too.
		for (int id : OreDictionary.getOreIDs(stack)) {
			if ("cropSweetberry".equals(OreDictionary.getOreName(id))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Items to keep out of the creative tab: the berries the duplicate setting sets aside, whether
	 * theirs or ours. Empty otherwise.
	 */
	public static Set<Item> hiddenItems() {
		Item theirs = futureMcBerries();
		// Nothing is hidden with the feature off or Future MC's berries absent, and any other
		// duplicate setting hides neither.
		if (!registered() || theirs == null) {
			return Collections.emptySet();
		}
		switch (ModConfig.compat.futureMcDuplicates) {
			case KEEP_OURS:
				return Collections.singleton(theirs);
			case KEEP_FUTURE_MC:
				return Collections.singleton(sweetBerries);
			default:
				return Collections.emptySet();
		}
	}

	/** A registered fox or bush sound by key. */
	public static SoundEvent sound(String key) {
		SoundEvent sound = SOUNDS.get(key);
		if (sound == null) {
			// Fails loudly for an unknown key, or when asked before any sound was created, as with
			// the feature off.
			throw new IllegalStateException("No fox sound '" + key + "'");
		}
		return sound;
	}

	// ------------------------------------------------------------------
	// Registration events
	// ------------------------------------------------------------------

	@SubscribeEvent
	public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
		if (!registered()) {
			return;
		}
		for (String[] s : new String[][]{
				{"ambient", "entity.fox.ambient"}, {"hurt", "entity.fox.hurt"},
				{"death", "entity.fox.death"}, {"aggro", "entity.fox.aggro"},
				{"sniff", "entity.fox.sniff"}, {"bite", "entity.fox.bite"},
				{"eat", "entity.fox.eat"}, {"screech", "entity.fox.screech"},
				{"sleep", "entity.fox.sleep"}, {"spit", "entity.fox.spit"},
				{"bushBreak", "block.sweet_berry_bush.break"},
				{"bushPlace", "block.sweet_berry_bush.place"},
				{"thorns", "entity.player.hurt_sweet_berry_bush"},
				{"pick", "item.sweet_berries.pick_from_bush"},
		}) {
			// Reuse the instances the bush already took in ensureSounds.
			SoundEvent sound = SOUNDS.get(s[0]);
			// Only bushBreak and bushPlace can already be here; every other key is created now.
			if (sound == null) {
				sound = early(s[1]);
				SOUNDS.put(s[0], sound);
			}
			event.getRegistry().register(sound);
		}
	}

	@SubscribeEvent
	public static void registerBlocks(RegistryEvent.Register<Block> event) {
		if (!registered()) {
			return;
		}
		// Must run before the bush is built, because its constructor asks sound() for bushBreak
		// and bushPlace.
		ensureSounds();
		bush = new BlockSweetBerryBush();
		bush.setRegistryName(new ResourceLocation("villagerbackport", "sweet_berry_bush"));
		bush.func_149663_c("villagerbackport.sweet_berry_bush");
		event.getRegistry().register(bush);
	}

	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		if (!registered()) {
			return;
		}
		sweetBerries = new ItemSweetBerries();
		sweetBerries.setRegistryName(new ResourceLocation("villagerbackport", "sweet_berries"));
		sweetBerries.func_77655_b("villagerbackport.sweet_berries");
		CreativePlacement.place(sweetBerries);
		event.getRegistry().register(sweetBerries);
	}

	@SubscribeEvent
	public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
		if (!registered()) {
			return;
		}
		event.getRegistry().register(EntityEntryBuilder.create()
				.entity(EntityFox.class)
				.id(new ResourceLocation("villagerbackport", "fox"), FOX_ID)
				.name("villagerbackport.fox")
				.egg(EGG_BASE, EGG_SPOTS)
				.tracker(80, 3, true)
				.build());
	}

	/**
	 * Creates the bush's two sounds ahead of the sound registry event, since the bush's sound type
	 * needs them when the block is built.
	 */
	private static void ensureSounds() {
		// Any existing entry means the bush already holds its instances, so replacing them would
		// split block and registry.
		if (!SOUNDS.isEmpty()) {
			return;
		}
		SOUNDS.put("bushBreak", early("block.sweet_berry_bush.break"));
		SOUNDS.put("bushPlace", early("block.sweet_berry_bush.place"));
	}

	private static SoundEvent early(String path) {
		ResourceLocation name = new ResourceLocation("villagerbackport", path);
		// The resource name doubles as the registry name, both under villagerbackport.
		return new SoundEvent(name).setRegistryName(name);
	}

	public static void init() {
		if (!registered()) {
			return;
		}

		// Needs sweetBerries already built by registerItems. These ore names are what isBerries
		// also checks.
		OreDictionary.registerOre("cropSweetberry", sweetBerries);
		OreDictionary.registerOre("listAllberry", sweetBerries);
		Compostables.register(0.3F, sweetBerries);
		Item theirs = futureMcBerries();
		if (theirs != null) {
			Compostables.register(0.3F, theirs);
		}

		for (Item hidden : hiddenItems()) {
			// The item stays registered; it only leaves the creative tab.
			hidden.func_77637_a(null);
		}

		if (!live()) {
			// The bush and the fox stay registered, but nothing generates or spawns anew.
			VillagerBackport.LOGGER.info(
					"Future MC's sweet berries are kept; this mod's bushes and foxes stay registered but do not generate "
							+ "or spawn (compat.futureMcDuplicates).");
			return;
		}

		// In Forge, higher weights run later among world generators.
		GameRegistry.registerWorldGenerator(new BerryBushGenerator(), 10);

		addSpawns();
	}

	/**
	 * Adds fox spawns to every coniferous biome and the configured extra biomes, minus the
	 * blacklisted ones; snowy biomes are noted as snow fox biomes.
	 */
	private static void addSpawns() {
		// Ids must match the registry name's string form exactly. A blacklisted id wins over extra
		// and coniferous.
		Set<String> extra = new HashSet<>(Arrays.asList(ModConfig.foxes.extraFoxBiomes));
		Set<String> blacklist = new HashSet<>(Arrays.asList(ModConfig.foxes.foxBiomeBlacklist));

		List<Biome> red = new ArrayList<>();
		List<Biome> snow = new ArrayList<>();

		for (Biome biome : ForgeRegistries.BIOMES) {
			String id = String.valueOf(biome.getRegistryName());
			if (blacklist.contains(id)) {
				continue;
			}
			if (extra.contains(id) || BiomeDictionary.hasType(biome, BiomeDictionary.Type.CONIFEROUS)) {
				boolean snowy = isSnowy(biome);
				FOX_BIOMES.put(biome, snowy);
				(snowy ? snow : red).add(biome);
			}
		}

		int min = ModConfig.foxes.minGroup;
		// max is raised to min when lower. For example, min 2 and max 1 give groups of exactly 2.
		int max = Math.max(min, ModConfig.foxes.maxGroup);
		// With a weight of 0 or less, no spawn is added, but FOX_BIOMES is still filled and
		// logged.
		if (ModConfig.foxes.spawnWeight > 0 && !FOX_BIOMES.isEmpty()) {
			// Keeps red biomes ahead of snowy ones in the spawn list.
			Set<Biome> all = new LinkedHashSet<>(red);
			all.addAll(snow);
			EntityRegistry.addSpawn(
					EntityFox.class, ModConfig.foxes.spawnWeight, min, max, EnumCreatureType.CREATURE,
					all.toArray(new Biome[0]));
		}
		VillagerBackport.LOGGER.info("Foxes spawn in {} biomes ({} with snow foxes).", FOX_BIOMES.size(), snow.size());
	}

	/** Whether a biome spawns snow foxes rather than red ones. */
	public static boolean isSnowy(Biome biome) {
		return biome.func_150559_j()
				|| BiomeDictionary.hasType(biome, BiomeDictionary.Type.SNOWY);
	}

	/** Removes Future MC's fox from natural spawning in every biome when ours is kept. */
	static void removeDuplicateSpawns() {
		// Acts only with ours live and KEEP_OURS chosen. Without Future MC's fox entry there is
		// nothing to remove.
		if (!live() || ModConfig.compat.futureMcDuplicates != FutureMc.Duplicates.KEEP_OURS) {
			return;
		}
		EntityEntry theirs = ForgeRegistries.ENTITIES
				.getValue(new ResourceLocation("futuremc", "fox"));
		if (theirs == null || theirs.getEntityClass() == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		Class<? extends EntityLiving> type = (Class<? extends EntityLiving>) theirs.getEntityClass();
		EntityRegistry.removeSpawn(type, EnumCreatureType.CREATURE,
				ForgeRegistries.BIOMES.getValuesCollection()
						.toArray(new Biome[0]));
		VillagerBackport.LOGGER.info("Future MC's fox no longer spawns naturally; this mod's is kept (compat.futureMcDuplicates).");
	}

	@Nullable
	private static Item item(String modid, String name) {
		Item item = ForgeRegistries.ITEMS
				.getValue(new ResourceLocation(modid, name));
		// field_190931_a counts as missing, like null.
		return item != null && item != Items.field_190931_a ? item : null;
	}
}
