package com.midezo.villagerbackport.bamboo;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import net.minecraftforge.common.crafting.IConditionFactory;
import net.minecraftforge.common.crafting.JsonContext;

/**
 * Recipe condition that passes only while the bamboo content is enabled.
 */
public final class BambooCondition implements IConditionFactory {

    @Override
    public BooleanSupplier parse(JsonContext context, JsonObject json) {
        // The config value is read each time the condition is checked, not once when it is parsed.
        return BambooContent::enabled;
    }
}
