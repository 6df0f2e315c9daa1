package com.midezo.villagerbackport.cat;

import java.util.Collections;

import net.minecraft.entity.ai.EntityAITempt;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/** Tempt task that lures untamed cats with anything {@link CatContent#isFish} accepts. */
public class EntityAICatTempt extends EntityAITempt {
    private final EntityCat cat;

    public EntityAICatTempt(EntityCat cat, double speed, boolean scared) {
        super(cat, speed, scared, Collections.singleton(Items.field_151115_aP));
        this.cat = cat;
    }

    /**
     * Lets anything CatContent.isFish accepts count, not only the item in the set.
     */
    protected boolean func_188508_a(ItemStack stack) {
        return CatContent.isFish(stack);
    }

    /**
     * The tamed check runs first, so super is never asked for tamed cats.
     */
    @Override
    public boolean func_75250_a() {
        // Tamed cats are not lured.
        return !cat.func_70909_n() && super.func_75250_a();
    }
}
