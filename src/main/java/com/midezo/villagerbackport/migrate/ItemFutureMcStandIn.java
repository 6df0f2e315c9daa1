package com.midezo.villagerbackport.migrate;

import com.midezo.backportcore.migrate.StandInItem;
import com.midezo.villagerbackport.flora.FloraContent;
import com.midezo.villagerbackport.flora.ItemModernDye;

import javax.annotation.Nullable;

import net.minecraft.block.BlockPlanks;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Stands in for a FutureMC item (its damage-based dye and its wood blocks) and knows the real stack it becomes.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public class ItemFutureMcStandIn extends StandInItem
{
	/** Woods whose FutureMC {@code _wood} items get a stand-in. */
	private static final String[] WOODS = {
			"oak", "spruce", "birch", "jungle", "acacia", "dark_oak"};

	ItemFutureMcStandIn(String futureMcName)
	{
		super("futuremc", futureMcName);
	}

	@SubscribeEvent(priority = EventPriority.LOW)
	public static void register(RegistryEvent.Register<Item> event)
	{
		// All four dyes are assumed to exist together with white. Otherwise dye(meta) is null
		// below and oreName() fails.
		if (FloraContent.whiteDye != null)
		{
			ItemFutureMcStandIn dye = add(event, "dye");
			// Metas 0 to 3 match the cases of dye(meta) and the order of FutureMC's dye damages.
			for (int meta = 0; meta < 4; meta++)
			{
				ItemModernDye real = dye(meta);
				// the stand-in answers to the same ore names as the real dye
				OreDictionary.registerOre(real.oreName(), new ItemStack(dye, 1, meta));
				OreDictionary.registerOre("dye", new ItemStack(dye, 1, meta));
			}
		}

		for (String wood : WOODS)
			OreDictionary.registerOre("logWood", add(event, wood + "_wood"));
	}

	private static ItemFutureMcStandIn add(RegistryEvent.Register<Item> event, String futureMcName)
	{
		ItemFutureMcStandIn item = new ItemFutureMcStandIn(futureMcName);
		// Registered as, for example, villagerbackport:future_mc_oak_wood.
		item.setRegistryName(new ResourceLocation("villagerbackport", "future_mc_" + futureMcName));
		event.getRegistry().register(item);
		return item;
	}

	@Nullable
	private static ItemModernDye dye(int meta)
	{
		switch (meta)
		{
			case 0: return FloraContent.whiteDye;
			case 1: return FloraContent.blueDye;
			case 2: return FloraContent.brownDye;
			case 3: return FloraContent.blackDye;
			default: return null;
		}
	}

	/** The real stack for a FutureMC name, or empty if there is none. */
	public static ItemStack real(String futureMcName, int meta, int count)
	{
		if ("dye".equals(futureMcName))
		{
			ItemModernDye dye = dye(meta);
			// The real dye has no damage variants, so meta only selects the item. Anything outside
			// 0 to 3 gives empty.
			return dye == null ? ItemStack.field_190927_a : new ItemStack(dye, count);
		}
		if (futureMcName.endsWith("_wood"))
		{
			// For example, "dark_oak_wood" gives "dark_oak", which is matched against the plank
			// variant names.
			String wood = futureMcName.substring(0, futureMcName.length() - "_wood".length());
			for (BlockPlanks.EnumType type : BlockPlanks.EnumType.values())
				if (type.func_176610_l().equals(wood))
					// the first four variants are in log, the rest in log2
					return type.func_176839_a() < 4
							? new ItemStack(Blocks.field_150364_r, count, type.func_176839_a())
							: new ItemStack(Blocks.field_150363_s, count, type.func_176839_a() - 4);
		}
		return ItemStack.field_190927_a;
	}

	@Override
	public ItemStack real(int damage, int count)
	{
		return real(oldName(), damage, count);
	}

	public String futureMcName()
	{
		return oldName();
	}
}
