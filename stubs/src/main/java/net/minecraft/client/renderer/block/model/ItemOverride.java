// Stand-in for Minecraft 1.12.2's ItemOverride: a model an item uses while each named property is at least a value.
package net.minecraft.client.renderer.block.model;

import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * Matches a stack only when every listed property has a getter on its item reaching the given
 * minimum; an empty map always matches.
 */
public class ItemOverride {
    private final ResourceLocation location;
    private final Map<ResourceLocation, Float> values;

    public ItemOverride(ResourceLocation location, Map<ResourceLocation, Float> values) {
        this.location = location;
        this.values = values;
    }

    public ResourceLocation func_188026_a() {
        return location;
    }

    boolean func_188027_a(ItemStack stack, World world, EntityLivingBase entity) {
        for (Map.Entry<ResourceLocation, Float> entry : values.entrySet()) {
            IItemPropertyGetter getter = stack.func_77973_b().func_185045_a(entry.getKey());
            if (getter == null || getter.func_185085_a(stack, world, entity) < entry.getValue()) return false;
        }
        return true;
    }
}
