package com.midezo.villagerbackport.migrate;

import com.midezo.backportcore.migrate.FutureMcTable;
import com.midezo.backportcore.shared.SharedBlocks;
import com.midezo.backportcore.shared.campfire.TileEntityCampfire;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.TileEntityLectern;
import com.midezo.villagerbackport.flora.ItemSuspiciousStew;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants;

/**
 * Describes how blocks, items and contents from an unloaded FutureMC map onto this mod's, through {@link FutureMcTable}.
 */
public final class FutureMcPairs
{
	private static final String VB = "villagerbackport:";
	/** FutureMC's dye item by damage value, in order. */
	private static final String[] DYES = {"white_dye", "blue_dye", "brown_dye", "black_dye"};

	private FutureMcPairs() {}

	public static void register()
	{
		FutureMcTable.Contributor table = FutureMcTable.contributor("villagerbackport",
				() -> ModConfig.compat.convertRemovedFutureMc);

		// FutureMC's standing signs become our signs
		for (String wood : new String[]{"spruce", "birch", "jungle", "acacia", "dark_oak"})
			table.rename(wood + "_standing_sign", VB + wood + "_sign");

		table.rename("mossy_stone_slab", VB + "mossy_cobblestone_slab");
		table.rename("mossy_stone_double_slab", VB + "mossy_cobblestone_double_slab");

		// the shared wood blocks live in backportcore under the same names
		for (String path : SharedBlocks.woodNames())
			table.rename(path, "backportcore:" + path);

		table.rename("campfire", "backportcore:campfire");

		// FutureMC's bark-on-all-sides wood blocks become vanilla logs with axis=none
		table.rename("oak_wood", "minecraft:log|variant=oak,axis=none");
		table.rename("spruce_wood", "minecraft:log|variant=spruce,axis=none");
		table.rename("birch_wood", "minecraft:log|variant=birch,axis=none");
		table.rename("jungle_wood", "minecraft:log|variant=jungle,axis=none");
		table.rename("acacia_wood", "minecraft:log2|variant=acacia,axis=none");
		table.rename("dark_oak_wood", "minecraft:log2|variant=dark_oak,axis=none");

		// FutureMC's state properties under our names
		table.renameProperty("bamboo", "thick", "age", true);
		table.renameProperty("bamboo", "mature", "stage", true);
		table.renameProperty("campfire", "signal", "signal_fire", false);

		// the table faces no way here, so its states collapse to one
		table.ignoreProperty("cartography_table", "facing");
		table.ignoreProperty("fletching_table", "facing");
		table.ignoreProperty("smithing_table", "facing");

		// FutureMC split its one dye item by damage; here those are different items
		table.items((path, damage) -> {
			// Only damage 0 to 3 of "dye" is handled, indexing DYES directly; damage 2, for
			// example, becomes villagerbackport:brown_dye at damage 0. Any other path or damage is
			// left to other handlers.
			if (!"dye".equals(path) || damage < 0 || damage >= DYES.length) return null;
			Item dye = FutureMcTable.itemNamed(VB + DYES[damage]);
			// If our dye item isn't registered, there is no target.
			return dye == null ? null : new FutureMcTable.ItemTarget(dye, 0);
		});

		table.recordedStates("/assets/villagerbackport/migration/futuremc_states.json");

		// moves a FutureMC block's stored stack into ours and returns what is left, or null if the block isn't handled here
		table.contents((ours, stack) -> {
			if (ours instanceof TileEntityLectern)
			{
				TileEntityLectern lectern = (TileEntityLectern) ours;
				// A lectern that already holds a book keeps it, and the whole stack comes back as
				// leftover.
				if (lectern.hasBook()) return stack;
				lectern.setBook(stack.func_77946_l());
				return ItemStack.field_190927_a;
			}
			// Casting through Object lets this check compile whatever type the parameter is
			// declared as.
			if ((Object) ours instanceof TileEntityCampfire)
			{
				TileEntityCampfire campfire = (TileEntityCampfire) (Object) ours;
				// The loop ends only if placeFood either empties the stack or returns false.
				// Whatever it refuses is handed back.
				while (!stack.func_190926_b() && campfire.placeFood(stack, ModConfig.campfire.cookTime))
				{
					// keep going until it stops taking food and hands it back
				}
				return stack;
			}
			return null;
		});

		// Only stew stacks that carry a compound "tag" are rewritten. All other items pass through
		// unchanged.
		table.itemFixer((target, oldStack) -> {
			// FutureMC's stew keeps its effects in CustomPotionEffects; ours reads Effects
			if (target instanceof ItemSuspiciousStew && oldStack.func_150297_b("tag", Constants.NBT.TAG_COMPOUND))
				stew(oldStack.func_74775_l("tag"));
		});
	}

	private static void stew(NBTTagCompound tag)
	{
		NBTTagList potions = tag.func_150295_c("CustomPotionEffects", Constants.NBT.TAG_COMPOUND);
		// With no old effects, any existing Effects list is left as it is.
		if (potions.func_82582_d()) return;
		// Converted entries are appended to any Effects already present rather than replacing
		// them.
		NBTTagList effects = tag.func_150295_c("Effects", Constants.NBT.TAG_COMPOUND);
		for (int i = 0; i < potions.func_74745_c(); i++)
		{
			NBTTagCompound potion = potions.func_150305_b(i);
			NBTTagCompound effect = new NBTTagCompound();
			// the id is a byte, the duration an int
			effect.func_74774_a("EffectId", potion.func_74771_c("Id"));
			effect.func_74768_a("EffectDuration", potion.func_74762_e("Duration"));
			effects.func_74742_a(effect);
		}
		// Setting the list back is needed when Effects was absent and the list above is new.
		tag.func_74782_a("Effects", effects);
		// Removing the old list makes a second pass return early instead of appending duplicates.
		tag.func_82580_o("CustomPotionEffects");
	}
}
