package com.midezo.villagerbackport.illager;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

/**
 * The pillager's crossbow; its {@code villagerbackport:charged} property is 1
 * while the stack is charged, 0 otherwise.
 */
public final class ItemPillagerCrossbow extends Item {

    public ItemPillagerCrossbow() {
        // One per stack, so the charged property always describes a single crossbow.
        func_77625_d(1);
        func_185043_a(new ResourceLocation("villagerbackport", "charged"),
                (stack, world, entity) -> Crossbows.isCharged(stack) ? 1.0f : 0.0f);
    }
}
