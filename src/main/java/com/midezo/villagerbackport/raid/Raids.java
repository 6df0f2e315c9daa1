package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.MerchantRecipe;
import net.minecraftforge.event.village.MerchantTradeOffersEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Raid sources: this mod's own raids or those of Raids Backport, plus raider recognition and the
 * hero-of-the-village discount.
 */
public final class Raids {

	/** Who runs the raids: ours, Raids Backport's, or none of our concern. */
	public enum Source {
		/** Raids Backport's raids if it is installed, ours otherwise. */
		AUTO,
		OURS,
		RAIDS_BACKPORT,
		NONE
	}

	/** The vanilla raider names, old and new. */
	private static final Set<String> RAIDER_NAMES = new HashSet<>(Arrays.asList(
		"pillager", "ravager", "witch",
		"vindicator", "vindication_illager",
		"evoker", "evocation_illager",
		"illusioner", "illusion_illager"));

	/** Hero-of-the-village effects: ours, then Raids Backport's keys. */
	private static final ResourceLocation[] HERO_EFFECTS = {
		new ResourceLocation("villagerbackport", "hero_of_the_village"),
		new ResourceLocation("raids", "hero_of_the_village")};

	private static RaidView view = RaidView.NONE;
	@Nullable private static RaidsBackportRaids raidsBackport;
	private static boolean ownRaids;
	@Nullable private static Potion[] heroEffects;
	@Nullable private static Set<String> extraRaiders;

	/** Picks the raid source from the config and the installed mods. */
	public static void init() {
		Source source = ModConfig.compat.raids;
		boolean installed = Loader.isModLoaded("raids");
		// Raids Backport is tried first. create may give null, in which case AUTO falls back to
		// this mod's raids below.
		if ((source == Source.AUTO || source == Source.RAIDS_BACKPORT) && installed) {
			raidsBackport = RaidsBackportRaids.create();
			if (raidsBackport != null) {
				view = raidsBackport;
				VillagerBackport.LOGGER.info("Villagers will live through Raids Backport's raids.");
				return;
			}
		}
		// RAIDS_BACKPORT without a working Raids Backport, and NONE, leave view at RaidView.NONE
		// and ownRaids false.
		if (source == Source.OURS || (source == Source.AUTO && raidsBackport == null)) {
			ownRaids = true;
			view = RaidManager.VIEW;
			VillagerBackport.LOGGER.info("Raids are this mod's own.");
		}
	}

	/** Whether this mod's {@link RaidManager} runs the raids. */
	public static boolean usingOwnRaids() {
		return ownRaids;
	}

	public static RaidView view() {
		return view;
	}

	public static boolean usingRaidsBackport() {
		return raidsBackport != null;
	}

	/** Is this entity a raider? Recognized by name, a configured extra, or being in a raid. */
	public static boolean isRaider(Entity entity) {
		ResourceLocation name = EntityList.func_191301_a(entity);
		if (name == null) {
			return false;
		}
		// Built-in names are matched on the lowercased path alone, ignoring the namespace;
		// configured extras are matched by full name.
		String path = name.func_110623_a().toLowerCase(Locale.ROOT);
		// inRaid is asked last, after the two set lookups.
		return RAIDER_NAMES.contains(path)
			|| extras().contains(name.toString())
			|| view.inRaid(entity);
	}

	/**
	 * Frightening range of a mob, or 0 if not frightening.
	 * Pillagers = 15, ravagers = 12, configured extra raiders = 10.
	 */
	public static double frightRange(Entity entity) {
		ResourceLocation name = EntityList.func_191301_a(entity);
		if (name == null) {
			return 0;
		}
		String path = name.func_110623_a();
		// Pillager and ravager are tested before the extras, so an extra with one of these paths
		// keeps 15 or 12. The path is compared as is, without lowercasing.
		if ("pillager".equals(path)) {
			return 15;
		}
		if ("ravager".equals(path)) {
			return 12;
		}
		if (extras().contains(name.toString())) {
			return 10;
		}
		return 0;
	}

	/** The player's hero-of-the-village level (0-based), or -1 if they do not have it. */
	public static int heroLevel(EntityPlayer player) {
		// This mod's effect is checked before Raids Backport's; the first active one decides.
		for (Potion effect : heroEffects()) {
			PotionEffect active = player.func_70660_b(effect);
			if (active != null) {
				return active.func_76458_c();
			}
		}
		return -1;
	}

	/**
	 * The hero-of-the-village discount for this player: 30% of the base price plus 6.25% per
	 * amplifier level, at least 1.
	 *
	 * @return a negative number, or 0
	 */
	public static int heroDiscount(EntityPlayer player, int basePrice) {
		if (!ModConfig.raids.heroDiscount) {
			return 0;
		}
		int level = heroLevel(player);
		if (level < 0) {
			return 0;
		}
		// Example: base 10 at level 0 gives floor(3.0) = 3, so -3; at level 2, floor(4.25) = 4.
		// Base 1 at level 0 gives floor(0.3) = 0, raised to 1, so -1.
		int discount = (int) Math.floor((0.3 + 0.0625 * level) * basePrice);
		return -Math.max(discount, 1);
	}

	/** Whether Raids Backport gives the hero gifts for this career. */
	static boolean othersGiveGiftsFor(@Nullable VillagerRegistry.VillagerCareer career) {
		return raidsBackport != null && career != null && raidsBackport.givesGiftsFor(career);
	}

	/**
	 * With Raids Backport's raids, demand pricing and the hero discount on, clears Raids
	 * Backport's discount from every offer.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onTradeOffers(MerchantTradeOffersEvent event) {
		// LOWEST priority, so other handlers run first. Raids Backport's discount is cleared only
		// while this mod's heroDiscount and demandPricing are both on.
		if (raidsBackport == null || event.getList() == null
			|| !ModConfig.pricing.demandPricing || !ModConfig.raids.heroDiscount) {
			return;
		}
		for (MerchantRecipe recipe : event.getList()) {
			raidsBackport.clearDiscount(recipe);
		}
	}

	private static Potion[] heroEffects() {
		// Resolved once from the potion registry with unregistered keys skipped. The first call
		// fixes the list, and an empty list makes heroLevel return -1.
		if (heroEffects == null) {
			List<Potion> found = new ArrayList<>();
			for (ResourceLocation name : HERO_EFFECTS) {
				Potion potion = ForgeRegistries.POTIONS.getValue(name);
				if (potion != null) {
					found.add(potion);
				}
			}
			heroEffects = found.toArray(new Potion[0]);
		}
		return heroEffects;
	}

	private static Set<String> extras() {
		if (extraRaiders == null) {
			Set<String> names = new HashSet<>();
			for (String name : ModConfig.raids.extraRaiders) {
				// Null and blank entries are skipped; the rest are trimmed and passed through
				// ResourceLocation so they compare in the same form as EntityList names.
				if (name != null && !name.trim().isEmpty()) {
					names.add(new ResourceLocation(name.trim()).toString());
				}
			}
			extraRaiders = names;
		}
		return extraRaiders;
	}

	/** Clears the cached extra raider names so a config edit takes effect. */
	public static void reloadConfig() {
		// Only the extras are cleared; the hero effect list stays cached.
		extraRaiders = null;
	}
}
