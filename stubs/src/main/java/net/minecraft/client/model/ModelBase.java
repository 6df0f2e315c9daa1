// Stand-in for Minecraft 1.12.2's ModelBase: a model's texture size and whether it draws a child; posing and drawing
// are no-ops here.
package net.minecraft.client.model;

public abstract class ModelBase {
    public int field_78090_t = 64;
    public int field_78089_u = 32;
    public boolean field_78091_s;
    public boolean field_78093_q;

    public void func_178686_a(ModelBase model) {
        field_78091_s = model.field_78091_s;
    }

    public void func_78088_a(net.minecraft.entity.Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, float scale) {
    }

    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch,
            float scale, net.minecraft.entity.Entity entity) {
    }

    public void func_78086_a(net.minecraft.entity.EntityLivingBase entity, float limbSwing, float limbSwingAmount,
            float partialTicks) {
    }
}
