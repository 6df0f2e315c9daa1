package com.midezo.villagerbackport.crossbow;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import net.minecraftforge.common.crafting.IConditionFactory;
import net.minecraftforge.common.crafting.JsonContext;

/**
 * Recipe condition that holds while this mod's crossbow is enabled.
 */
public final class CrossbowCondition implements IConditionFactory {
    @Override
    public BooleanSupplier parse(JsonContext context, JsonObject json) {
        // Method reference, so enabled() is read each time the condition is tested. The JSON is
        // ignored.
        return CrossbowContent::enabled;
    }
}
