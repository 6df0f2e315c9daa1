// Stand-in for Minecraft 1.12.2's AbstractCriterionInstance: a criterion instance of a trigger, keeping the JSON
// conditions it was read from.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import net.minecraft.advancements.ICriterionInstance;
import net.minecraft.util.ResourceLocation;

public class AbstractCriterionInstance implements ICriterionInstance {
    private final ResourceLocation field_192245_a;
    public final JsonObject conditions;

    public AbstractCriterionInstance(ResourceLocation trigger, JsonObject conditions) {
        this.field_192245_a = trigger;
        this.conditions = conditions;
    }

    @Override
    public ResourceLocation func_192244_a() {
        return field_192245_a;
    }
}
