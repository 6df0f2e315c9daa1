// Stand-in for Minecraft 1.12.2's ConsumeItemTrigger: the "consume_item" trigger, read from its JSON conditions.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import net.minecraft.util.ResourceLocation;

public class ConsumeItemTrigger {
    public AbstractCriterionInstance func_192166_a(JsonObject json, JsonDeserializationContext context) {
        return new AbstractCriterionInstance(new ResourceLocation("consume_item"), json);
    }
}
