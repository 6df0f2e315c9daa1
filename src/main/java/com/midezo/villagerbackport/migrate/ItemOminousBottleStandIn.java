package com.midezo.villagerbackport.migrate;

import com.midezo.backportcore.migrate.StandInItem;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** The old ominous bottle, standing in until another mod's bottle is available to become. */
public class ItemOminousBottleStandIn extends StandInItem
{
	ItemOminousBottleStandIn()
	{
		super("villagerbackport", "ominous_bottle");
		func_77655_b("villagerbackport.ominous_bottle");
		func_77625_d(64);
	}

	@Override
	public EnumRarity func_77613_e(ItemStack stack)
	{
		return EnumRarity.UNCOMMON;
	}

	@Override
	public ItemStack real(int damage, int count)
	{
		Item real = OminousBottles.bottle();
		return real == null || real == this ? ItemStack.field_190927_a : new ItemStack(real, count, damage);
	}
}
