package com.midezo.villagerbackport.cat;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import net.minecraftforge.common.crafting.IConditionFactory;
import net.minecraftforge.common.crafting.JsonContext;

/** Recipe condition that holds while cats are enabled in the config. */
public final class CatCondition implements IConditionFactory
{

    @Override
    public BooleanSupplier parse(JsonContext context, JsonObject json)
    {
        // The config is read each time the condition is checked, not when it is parsed.
        return CatContent::enabled;
    }
}
