package com.midezo.villagerbackport.home;

import com.midezo.villagerbackport.ModConfig;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A homeless villager out in the open at bedtime walks to a nearby roofed
 * spot it can reach, and stops moving once it is under a roof.
 */
public final class EntityAIShelterAtNight extends EntityAIBase {
	/** Horizontal radius to search for shelter. */
	private static final int SEARCH = 16;

	/** Vertical radius to search for shelter. */
	private static final int SEARCH_HEIGHT = 6;

	/** Random candidate points to try before giving up for now. */
	private static final int TRIES = 40;

	private final EntityVillager villager;
	@Nullable private BlockPos shelter;

	public EntityAIShelterAtNight(EntityVillager villager) {
		this.villager = villager;
		func_75248_a(3);
	}

	@Override
	public boolean func_75250_a() {
		if (!applies()) return false;
		BlockPos here = new BlockPos(villager);
		// Already under a roof makes the current spot the shelter and skips the random search.
		shelter = isRoofed(villager.field_70170_p, here) ? here : findRoofed();
		return shelter != null;
	}

	/** Whether the standing preconditions hold, besides the sky overhead. */
	private boolean applies() {
		return ModConfig.homes.enabled
				&& ModConfig.homes.sleepAtNight
				&& villager.func_70931_l_() == null
				&& EntityAISleep.isBedtime(villager)
				&& HomeSite.validated(villager) == null // homeless only
				&& !PanicWatch.isPanicking(villager); // the panic goal owns motion
	}

	@Override
	public void func_75249_e() {
		// Shelter is non-null here, because func_75250_a returns true only then; no path is
		// started when already standing on it.
		if (!shelter.equals(new BlockPos(villager))) {
			villager.func_70661_as().func_75492_a(
					shelter.func_177958_n() + 0.5, shelter.func_177956_o(), shelter.func_177952_p() + 0.5, 0.5);
		}
	}

	@Override
	public boolean func_75253_b() {
		// Checked again on every tick, so the goal drops as soon as any precondition turns false.
		return applies();
	}

	@Override
	public void func_75246_d() {
		// Any roofed spot ends the walk, not only the chosen shelter.
		if (isRoofed(villager.field_70170_p, new BlockPos(villager))) {
			villager.func_70661_as().func_75499_g();
		} else if (villager.func_70661_as().func_75500_f() && shelter != null) {
			villager.func_70661_as().func_75492_a(
					shelter.func_177958_n() + 0.5, shelter.func_177956_o(), shelter.func_177952_p() + 0.5, 0.5);
		}
	}

	@Override
	public void func_75251_c() {
		// Cleared so the next start picks its shelter afresh.
		shelter = null;
	}

	@Nullable
	private BlockPos findRoofed() {
		return findRoofed(villager);
	}

	/**
	 * A random reachable roofed, walkable spot near this villager, or null if
	 * none turns up in {@link #TRIES} tries.
	 */
	@Nullable
	public static BlockPos findRoofed(EntityVillager villager) {
		World world = villager.field_70170_p;
		BlockPos origin = new BlockPos(villager);

		for (int i = 0; i < TRIES; i++) {
			// Offsets run from -16 to 16 horizontally (nextInt(33) - 16) and from -6 to 6
			// vertically (nextInt(13) - 6).
			BlockPos candidate = origin.func_177982_a(
					villager.func_70681_au().nextInt(SEARCH * 2 + 1) - SEARCH,
					villager.func_70681_au().nextInt(SEARCH_HEIGHT * 2 + 1) - SEARCH_HEIGHT,
					villager.func_70681_au().nextInt(SEARCH * 2 + 1) - SEARCH);
			// Cheaper checks come first, so the path search in reaches runs only for roofed,
			// standable spots.
			if (isRoofed(world, candidate) && canStand(world, candidate) && reaches(villager, candidate)) return candidate;
		}
		return null;
	}

	/** A path that actually ends at the candidate (within a block). */
	private static boolean reaches(EntityVillager villager, BlockPos target) {
		Path path = villager.func_70661_as().func_179680_a(target);
		PathPoint end = path == null ? null : path.func_75870_c();
		// Within one block on each axis, so a path ending at x = 10 still reaches a target at x =
		// 11.
		return end != null
				&& Math.abs(end.field_75839_a - target.func_177958_n()) <= 1
				&& Math.abs(end.field_75837_b - target.func_177956_o()) <= 1
				&& Math.abs(end.field_75838_c - target.func_177952_p()) <= 1;
	}

	/** Loaded, and the sky cannot be seen from it. */
	public static boolean isRoofed(World world, BlockPos pos) {
		// Unloaded positions count as unroofed.
		return world.func_175667_e(pos) && !world.func_175678_i(pos);
	}

	private static boolean canStand(World world, BlockPos pos) {
		// Needs a solid top below, plus two blocks of headroom: the spot itself and the one above
		// it.
		return world.func_180495_p(pos.func_177977_b()).isSideSolid(world, pos.func_177977_b(), EnumFacing.UP)
				&& !world.func_180495_p(pos).func_185904_a().func_76230_c()
				&& !world.func_180495_p(pos.func_177984_a()).func_185904_a().func_76230_c();
	}
}
