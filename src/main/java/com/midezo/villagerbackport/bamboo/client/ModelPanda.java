/*
 * Poses a quadruped panda model for each frame from the entity's state. The constructor builds the
 * head, body and four legs. func_78086_a caches the sit, lie-on-back and roll amounts for the
 * partial tick, and func_78087_a then reads them along with the unhappy, sneeze, eating and scared
 * flags. The pose stages run in a fixed order, and each later stage overwrites or blends from the
 * head pitch that the earlier ones left. One model instance serves every panda, so any angle not
 * reset here carries over into the next frame.
 */
package com.midezo.villagerbackport.bamboo.client;

import com.midezo.villagerbackport.bamboo.EntityPanda;

import net.minecraft.client.model.ModelQuadruped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ModelPanda extends ModelQuadruped {
    /**
     * Blend factors copied from the entity in func_78086_a, which must run before func_78087_a in
     * the same frame. The roll value is forced to zero when the panda reports func_70631_g_.
     */
    private float sitAmount;
    private float lieOnBackAmount;
    private float rollAmount;

    public ModelPanda() {
        super(9, 0.0F);
        this.field_78090_t = 64;
        this.field_78089_u = 64;
        this.field_78150_a = new ModelRenderer(this, 0, 6);
        this.field_78150_a.func_78789_a(-6.5F, -5.0F, -4.0F, 13, 10, 9);
        this.field_78150_a.func_78793_a(0.0F, 11.5F, -17.0F);
        this.field_78150_a.func_78784_a(45, 16).func_78789_a(-3.5F, 0.0F, -6.0F, 7, 5, 2);
        this.field_78150_a.func_78784_a(52, 25).func_78789_a(-8.5F, -8.0F, -1.0F, 5, 4, 1);
        this.field_78150_a.func_78784_a(52, 25).func_78789_a(3.5F, -8.0F, -1.0F, 5, 4, 1);
        this.field_78148_b = new ModelRenderer(this, 0, 25);
        this.field_78148_b.func_78789_a(-9.5F, -13.0F, -6.5F, 19, 26, 13);
        this.field_78148_b.func_78793_a(0.0F, 10.0F, 0.0F);
        this.field_78149_c = leg(-5.5F, 9.0F);
        this.field_78146_d = leg(5.5F, 9.0F);
        this.field_78147_e = leg(-5.5F, -9.0F);
        this.field_78144_f = leg(5.5F, -9.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // When field_78091_s is false the superclass draws the parts unchanged. Otherwise the
        // parts are drawn in two separately scaled groups.
        if (!this.field_78091_s) {
            super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            return;
        }

        this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        GlStateManager.func_179094_E();
        // The head group uses factor 0.5555555 while the body and legs use 0.33333334. The head
        // therefore comes out relatively larger than the body, and each group gets its own
        // vertical offset.
        GlStateManager.func_179152_a(0.5555555F, 0.5555555F, 0.5555555F);
        GlStateManager.func_179109_b(0.0F, 23.0F * scale, 0.3F);
        this.field_78150_a.func_78785_a(scale);
        GlStateManager.func_179121_F();
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(0.33333334F, 0.33333334F, 0.33333334F);
        GlStateManager.func_179109_b(0.0F, 49.0F * scale, 0.0F);
        this.field_78148_b.func_78785_a(scale);
        this.field_78149_c.func_78785_a(scale);
        this.field_78146_d.func_78785_a(scale);
        this.field_78147_e.func_78785_a(scale);
        this.field_78144_f.func_78785_a(scale);
        GlStateManager.func_179121_F();
    }

    /**
     * Each leg is the same 6x9x6 box cut from texture offset (40, 0) with its pivot at y 15. The
     * four calls at x ±5.5 and z ±9 place the legs at the corners of a rectangle, and the pair at
     * z -9 sits on the head side, since the head pivot is at z -17.
     */
    private ModelRenderer leg(float x, float z) {
        ModelRenderer leg = new ModelRenderer(this, 40, 0);
        leg.func_78789_a(-3.0F, 0.0F, -3.0F, 6, 9, 6);
        leg.func_78793_a(x, 15.0F, z);
        return leg;
    }

    @Override
    public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        super.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
        // The cast means this model works only with EntityPanda; any other entity would throw
        // ClassCastException.
        EntityPanda panda = (EntityPanda) entity;
        this.sitAmount = panda.getSitAmount(partialTicks);
        this.lieOnBackAmount = panda.getLieOnBackAmount(partialTicks);
        this.rollAmount = panda.func_70631_g_() ? 0.0F : panda.getRollAmount(partialTicks);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        EntityPanda panda = (EntityPanda) entity;
        boolean unhappy = panda.getUnhappyCounter() > 0;
        boolean sneezing = panda.isSneezing();
        int sneezeTicks = panda.getSneezeCounter();
        boolean eating = panda.isEating();
        boolean scared = panda.isScared();

        // When unhappy, the head sways on two axes at amplitude 0.35 and frequency 0.6 per tick,
        // and the legs on the head side swing in opposite phase at half that frequency.
        if (unhappy) {
            this.field_78150_a.field_78796_g = 0.35F * MathHelper.func_76126_a(0.6F * ageInTicks);
            this.field_78150_a.field_78808_h = 0.35F * MathHelper.func_76126_a(0.6F * ageInTicks);
            this.field_78147_e.field_78795_f = -0.75F * MathHelper.func_76126_a(0.3F * ageInTicks);
            this.field_78144_f.field_78795_f = 0.75F * MathHelper.func_76126_a(0.3F * ageInTicks);
        } else {
            // Only this head angle is cleared, because the unhappy branch is the only place that
            // sets it and the shared model would otherwise keep the last sway value.
            this.field_78150_a.field_78808_h = 0.0F;
        }

        if (sneezing) {
            // The head tilts down over ticks 0 to 14 and returns over ticks 15 to 19. For example,
            // tick 7 gives -0.7853982 * 7 / 14 ≈ -0.393, and tick 17 gives f = 0.4, so -0.785 +
            // 0.314 ≈ -0.471. From tick 20 on, the value the superclass set is left alone.
            if (sneezeTicks < 15) {
                this.field_78150_a.field_78795_f = -0.7853982F * sneezeTicks / 14.0F;
            } else if (sneezeTicks < 20) {
                float f = (sneezeTicks - 15) / 5.0F;
                this.field_78150_a.field_78795_f = -0.7853982F + 0.7853982F * f;
            }
        }

        // Sitting blends the body and head pitch toward fixed angles by sitAmount, so a
        // half-seated panda (0.5) lands halfway along the shorter arc. The legs are splayed by
        // constant roll values.
        if (this.sitAmount > 0.0F) {
            this.field_78148_b.field_78795_f = rotlerp(this.field_78148_b.field_78795_f, 1.7407963F, this.sitAmount);
            this.field_78150_a.field_78795_f = rotlerp(this.field_78150_a.field_78795_f, 1.5707964F, this.sitAmount);
            this.field_78147_e.field_78808_h = -0.27079642F;
            this.field_78144_f.field_78808_h = 0.27079642F;
            this.field_78149_c.field_78808_h = 0.5707964F;
            this.field_78146_d.field_78808_h = -0.5707964F;

            if (eating) {
                this.field_78150_a.field_78795_f = 1.5707964F + 0.2F * MathHelper.func_76126_a(ageInTicks * 0.6F);
                this.field_78147_e.field_78795_f = -0.4F - 0.2F * MathHelper.func_76126_a(ageInTicks * 0.6F);
                this.field_78144_f.field_78795_f = -0.4F - 0.2F * MathHelper.func_76126_a(ageInTicks * 0.6F);
            }

            // The scared pose is applied after eating, so a panda that is both scared and eating
            // shows the fixed scared head and leg angles.
            if (scared) {
                this.field_78150_a.field_78795_f = 2.1707964F;
                this.field_78147_e.field_78795_f = -0.9F;
                this.field_78144_f.field_78795_f = -0.9F;
            }
        } else {
            // These resets are needed because the shared model would otherwise keep the splayed
            // legs of the last seated panda it drew.
            this.field_78149_c.field_78808_h = 0.0F;
            this.field_78146_d.field_78808_h = 0.0F;
            this.field_78147_e.field_78808_h = 0.0F;
            this.field_78144_f.field_78808_h = 0.0F;
        }

        // Lying on its back makes the legs paddle slowly and blends the head pitch toward a
        // quarter turn. It starts from whatever pitch the earlier stages produced.
        if (this.lieOnBackAmount > 0.0F) {
            this.field_78149_c.field_78795_f = -0.6F * MathHelper.func_76126_a(ageInTicks * 0.15F);
            this.field_78146_d.field_78795_f = 0.6F * MathHelper.func_76126_a(ageInTicks * 0.15F);
            this.field_78147_e.field_78795_f = 0.3F * MathHelper.func_76126_a(ageInTicks * 0.25F);
            this.field_78144_f.field_78795_f = -0.3F * MathHelper.func_76126_a(ageInTicks * 0.25F);
            this.field_78150_a.field_78795_f = rotlerp(this.field_78150_a.field_78795_f, 1.5707964F, this.lieOnBackAmount);
        }

        // Rolling runs last, so it wins over the sit and back stages for the head and all four leg
        // angles.
        if (this.rollAmount > 0.0F) {
            this.field_78150_a.field_78795_f = rotlerp(this.field_78150_a.field_78795_f, 2.0561945F, this.rollAmount);
            this.field_78149_c.field_78795_f = -0.5F * MathHelper.func_76126_a(ageInTicks * 0.5F);
            this.field_78146_d.field_78795_f = 0.5F * MathHelper.func_76126_a(ageInTicks * 0.5F);
            this.field_78147_e.field_78795_f = 0.5F * MathHelper.func_76126_a(ageInTicks * 0.5F);
            this.field_78144_f.field_78795_f = -0.5F * MathHelper.func_76126_a(ageInTicks * 0.5F);
        }
    }

    // Interpolates angles along the shorter way, wrapping the difference into [-pi, pi).
    private static float rotlerp(float from, float to, float amount) {
        // Example: from -3.0 to 2.0561945 gives delta ≈ 5.056, which is at least π, so 2π is
        // subtracted to get ≈ -1.227. With amount 1 the result is ≈ -4.227, the same direction as
        // the target, reached by turning the short way.
        float delta = to - from;
        while (delta < -3.1415927F) delta += 6.2831855F;
        while (delta >= 3.1415927F) delta -= 6.2831855F;
        return from + amount * delta;
    }
}
