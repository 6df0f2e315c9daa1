// Stand-in for Minecraft 1.12.2's ItemOverrideList: picks the model of the last override a stack meets, from the
// client's baked models; none met, the model stays.
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemOverrideList {
    private final List<ItemOverride> overrides = new ArrayList<>();

    public ItemOverrideList(List<ItemOverride> overrides) {
        this.overrides.addAll(overrides);
    }

    public IBakedModel handleItemState(IBakedModel model, ItemStack stack, World world, EntityLivingBase entity) {
        for (int i = overrides.size() - 1; i >= 0; i--) {
            if (!overrides.get(i).func_188027_a(stack, world, entity)) continue;
            IBakedModel picked = Minecraft.func_71410_x().getModelManager().func_174953_a(
                    new ModelResourceLocation(overrides.get(i).func_188026_a(), "inventory"));
            return picked == null ? model : picked;
        }
        return model;
    }
}
