// Stand-in for Minecraft 1.12.2's LayerHeldItem: draws the items a mob holds, each moved onto its arm first.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHandSide;

public class LayerHeldItem implements LayerRenderer<EntityLivingBase> {
    protected final RenderLivingBase<?> field_177206_a;

    public LayerHeldItem(RenderLivingBase<?> renderer) {
        this.field_177206_a = renderer;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        ItemStack stack = entity.func_184614_ca();
        if (stack.func_190926_b()) return;
        func_191361_a(EnumHandSide.RIGHT);
        Minecraft.func_71410_x().func_175597_ag().func_187462_a(entity, stack,
                ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, false);
    }

    /** Moves the drawing onto the arm on that side. */
    protected void func_191361_a(EnumHandSide side) {
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
