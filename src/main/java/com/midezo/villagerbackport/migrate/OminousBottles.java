package com.midezo.villagerbackport.migrate;

import com.midezo.villagerbackport.VillagerBackport;

import javax.annotation.Nullable;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Finds the ominous bottle of Tricky Trials or Deeper Depths, registers a stand-in when neither is present, and remaps
 * the old bottle to theirs when one is.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class OminousBottles
{
	public static final ResourceLocation OLD_BOTTLE = new ResourceLocation("villagerbackport", "ominous_bottle");
	public static final ResourceLocation TRICKY_TRIALS_BOTTLE = new ResourceLocation("trickytrialsbackport", "ominous_bottle");
	public static final ResourceLocation DEEPER_DEPTHS_BOTTLE = new ResourceLocation("deeperdepths", "ominous_bottle");

	/** Number of bottle levels. */
	public static final int LEVELS = 5;

	/** Our stand-in, registered only when neither other bottle exists. */
	private static Item standIn;

	private OminousBottles() {}

	@Nullable
	public static Item standIn()
	{
		// Null unless registerItems found neither other bottle.
		return standIn;
	}

	/** The other mod's bottle, Tricky Trials first, or null if neither is there. */
	@Nullable
	public static Item bottle()
	{
		// When both mods are present, Tricky Trials' bottle wins.
		return item(TRICKY_TRIALS_BOTTLE) != null ? item(TRICKY_TRIALS_BOTTLE) : item(DEEPER_DEPTHS_BOTTLE);
	}

	/** A bottle of the given level, clamped to 0..4, or empty if there is no bottle. */
	public static ItemStack bottle(int level)
	{
		Item item = bottle();
		// Levels run from 0 to LEVELS - 1. For example, -1 gives 0 and 7 gives 4.
		return item == null ? ItemStack.field_190927_a : new ItemStack(item, 1, Math.max(0, Math.min(LEVELS - 1, level)));
	}

	/** Whether anyone still drops omens for bottles to be worth offering. */
	public static boolean captainsDropBottles()
	{
		// a skin whose bottle isn't an item is none on offer, whatever its mention of one says
		return bottle() != null;
	}

	/**
	 * At LOWEST priority this handler runs after the other mods' handlers for the same event, so
	 * their bottles are already registered when checked.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void registerItems(RegistryEvent.Register<Item> event)
	{
		if (event.getRegistry().containsKey(TRICKY_TRIALS_BOTTLE)) return;
		if (event.getRegistry().containsKey(DEEPER_DEPTHS_BOTTLE)) return;

		standIn = new ItemOminousBottleStandIn();
		standIn.setRegistryName(OLD_BOTTLE);
		event.getRegistry().register(standIn);
	}

	/** Remaps the old bottle from a saved world to the other mod's bottle, if there is one. */
	@SubscribeEvent
	public static void missingItems(RegistryEvent.MissingMappings<Item> event)
	{
		for (RegistryEvent.MissingMappings.Mapping<Item> mapping : event.getAllMappings())
		{
			// Only the old bottle is remapped; every other missing mapping is left to its owner.
			if (!OLD_BOTTLE.equals(mapping.key)) continue;
			Item target = bottle();
			if (target != null)
			{
				VillagerBackport.LOGGER.info("{} from an older world is now {}.", mapping.key, target.getRegistryName());
				mapping.remap(target);
			}
		}
	}

	@Nullable
	private static Item item(ResourceLocation name)
	{
		// only an item registered under exactly this name counts, not air or an alias
		Item item = ForgeRegistries.ITEMS.containsKey(name) ? ForgeRegistries.ITEMS.getValue(name) : null;
		return item != null && item != Items.field_190931_a && name.equals(item.getRegistryName()) ? item : null;
	}
}
