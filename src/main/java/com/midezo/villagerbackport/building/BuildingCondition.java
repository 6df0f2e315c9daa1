/*
 * A recipe condition factory that ignores the JSON it is given. The condition it returns calls
 * BuildingContent.enabled each time it is checked.
 */
package com.midezo.villagerbackport.building;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import net.minecraftforge.common.crafting.IConditionFactory;
import net.minecraftforge.common.crafting.JsonContext;

public final class BuildingCondition implements IConditionFactory {
    @Override
    public BooleanSupplier parse(final JsonContext context, final JsonObject json) {
        return BuildingContent::enabled;
    }
}
