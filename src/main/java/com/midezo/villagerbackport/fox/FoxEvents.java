package com.midezo.villagerbackport.fox;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.init.SoundEvents;
import net.minecraftforge.event.entity.PlaySoundAtEntityEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Reactive event handlers grouped in one subscriber class. */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class FoxEvents {

	/** Set while {@link #hurtByThorns} runs, so the thorns hit sound is swapped for
	 * {@link FoxContent#sound thorns} in {@link #onSound}. */
	@Nullable
	private static Entity pricking;

	/**
	 * Static and never reset, so the spawn cleanup runs once per process, not once per world.
	 */
	private static boolean spawnsChecked;

	private FoxEvents() {}

	/** Deals one point of thorns damage; the resulting sound is redirected by {@link #onSound}. */
	static void hurtByThorns(Entity target) {
		pricking = target;
		// The finally clears the marker even if the damage call throws, so later sounds are left
		// alone.
		try {
			target.func_70097_a(BlockSweetBerryBush.THORNS, 1.0f);
		} finally {
			pricking = null;
		}
	}

	@SubscribeEvent
	public static void onSound(PlaySoundAtEntityEvent event) {
		// Any matching sound played while the marker is set is replaced, not only one from the
		// target.
		if (pricking != null && event.getSound() == SoundEvents.field_187800_eb) {
			event.setSound(FoxContent.sound("thorns"));
		}
	}

	@SubscribeEvent
	public static void onWorldLoad(WorldEvent.Load event) {
		if (!spawnsChecked && !event.getWorld().field_72995_K) {
			// Set before the call, so a cleanup that throws is not retried on a later load.
			spawnsChecked = true;
			FoxContent.removeDuplicateSpawns();
		}
	}
}
