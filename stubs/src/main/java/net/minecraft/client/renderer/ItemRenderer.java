// Stand-in for Minecraft 1.12.2's ItemRenderer: draws held items; nothing is drawn here, the last item asked for is
// kept for whoever looks.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ItemRenderer {
    public ItemStack lastDrawn = ItemStack.field_190927_a;
    public ItemCameraTransforms.TransformType lastTransform;

    public void func_178099_a(EntityLivingBase entity, ItemStack stack, ItemCameraTransforms.TransformType transform) {
        lastDrawn = stack;
        lastTransform = transform;
    }

    public void func_187462_a(EntityLivingBase entity, ItemStack stack, ItemCameraTransforms.TransformType transform,
            boolean leftHanded) {
        lastDrawn = stack;
        lastTransform = transform;
    }
}
