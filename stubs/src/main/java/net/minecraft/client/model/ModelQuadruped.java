// Stand-in for Minecraft 1.12.2's ModelQuadruped: a four-legged model, head, body and legs; the head follows the look
// and the legs swing with the walk.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelQuadruped extends ModelBase {
    public ModelRenderer field_78150_a = new ModelRenderer(this, 0, 0);
    public ModelRenderer field_78148_b;
    public ModelRenderer field_78149_c;
    public ModelRenderer field_78146_d;
    public ModelRenderer field_78147_e;
    public ModelRenderer field_78144_f;

    /**
     * Unlike Minecraft's, which grows each box by scale and sets every part's pivot from height,
     * this ignores scale and leaves each pivot at the origin.
     */
    public ModelQuadruped(int height, float scale) {
        field_78150_a.func_78789_a(-4.0F, -4.0F, -8.0F, 8, 8, 8);
        field_78148_b = new ModelRenderer(this, 28, 8).func_78789_a(-5.0F, -10.0F, -7.0F, 10, 16, 8);
        field_78149_c = new ModelRenderer(this, 0, 16).func_78789_a(-2.0F, 0.0F, -2.0F, 4, height, 4);
        field_78146_d = new ModelRenderer(this, 0, 16).func_78789_a(-2.0F, 0.0F, -2.0F, 4, height, 4);
        field_78147_e = new ModelRenderer(this, 0, 16).func_78789_a(-2.0F, 0.0F, -2.0F, 4, height, 4);
        field_78144_f = new ModelRenderer(this, 0, 16).func_78789_a(-2.0F, 0.0F, -2.0F, 4, height, 4);
    }

    /**
     * Unlike Minecraft's, this draws a child model at full size; Minecraft's scales a child's body
     * and legs down.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        for (ModelRenderer part : new ModelRenderer[] {field_78150_a, field_78148_b, field_78149_c, field_78146_d, field_78147_e, field_78144_f}) {
            part.func_78785_a(scale);
        }
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch,
            float scale, Entity entity) {
        field_78150_a.field_78795_f = headPitch * 0.017453292F;
        field_78150_a.field_78796_g = netHeadYaw * 0.017453292F;
        field_78148_b.field_78795_f = (float) Math.PI / 2.0F;
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        field_78149_c.field_78795_f = swing;
        field_78146_d.field_78795_f = -swing;
        field_78147_e.field_78795_f = -swing;
        field_78144_f.field_78795_f = swing;
    }
}
