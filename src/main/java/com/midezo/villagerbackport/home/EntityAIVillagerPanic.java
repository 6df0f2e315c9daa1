package com.midezo.villagerbackport.home;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.Vec3d;

/**
 * Panicking villagers run to a random point away from a nearby threat, or
 * wander a short way when the threat is absent or far off.
 */
public final class EntityAIVillagerPanic extends EntityAIBase {
	private static final double SPEED = 0.75;

	/** How close the threat must be for the villager to run away from it. */
	private static final double FLEE_WITHIN = 6.0;

	private final EntityVillager villager;

	public EntityAIVillagerPanic(EntityVillager villager) {
		this.villager = villager;
		func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		if (!PanicWatch.isPanicking(villager)) return false;
		Vec3d target = pickTarget();
		if (target == null) return false;
		// The goal starts only if this call returns true.
		return villager.func_70661_as().func_75492_a(
				target.field_72450_a, target.field_72448_b, target.field_72449_c, SPEED);
	}

	@Override
	public boolean func_75253_b() {
		// Keeps running only while panic lasts and the func_75500_f test is false.
		return !villager.func_70661_as().func_75500_f() && PanicWatch.isPanicking(villager);
	}

	@Nullable
	private Vec3d pickTarget() {
		Entity threat = PanicWatch.threatOf(villager);
		// Squared distances: 6.0 squared gives 36.0. A missing or farther threat leads to a short
		// wander instead of flight.
		if (threat == null || threat.func_70068_e(villager) >= FLEE_WITHIN * FLEE_WITHIN) {
			// Nothing close to run from: wander a short way instead.
			return RandomPositionGenerator.func_75463_a(villager, 2, 2);
		}
		Vec3d from = new Vec3d(threat.field_70165_t, threat.field_70163_u, threat.field_70161_v);
		// Up to 10 draws; if every one is null, the goal does not start this time.
		for (int attempt = 0; attempt < 10; attempt++) {
			Vec3d away = RandomPositionGenerator.func_75461_b(
					villager, 16, 7, from);
			if (away != null) return away;
		}
		return null;
	}
}
