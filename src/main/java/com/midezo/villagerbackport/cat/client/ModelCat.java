/*
 * Builds a cat out of eight parts and poses them in two passes each frame. func_78086_a reads the
 * lie-down, lie-down-tail and relax amounts from EntityCat for the partial tick, resets every
 * pivot, and picks a pose in state. func_78087_a, called from func_78088_a, then turns the head
 * and swings legs and tail for that pose and blends in lying and relaxing. The fields carry
 * results from the first pass into the second, so func_78086_a must run before func_78087_a in a
 * frame.
 */
package com.midezo.villagerbackport.cat.client;

import com.midezo.villagerbackport.cat.EntityCat;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Cat model. Animates sneaking, sprinting, sitting, lying down and relaxing using
 * {@link EntityCat}'s lie-down and relax amounts.
 */
@SideOnly(Side.CLIENT)
public class ModelCat extends ModelBase {
    /**
     * Built once in the constructor. Their pivots are rewritten every frame by func_78086_a and
     * their rotations by both posing methods.
     */
    private final ModelRenderer backLegL;
    private final ModelRenderer backLegR;
    private final ModelRenderer frontLegL;
    private final ModelRenderer frontLegR;
    private final ModelRenderer tail1;
    private final ModelRenderer tail2;
    private final ModelRenderer head;
    private final ModelRenderer body;
    /** Pose chosen in func_78086_a: 0 = sneaking, 1 = walking, 2 = sprinting, 3 = sitting. */
    private int state = 1;
    /**
     * Set from the cat in func_78086_a and read in func_78087_a; only values above zero change the
     * pose.
     */
    private float lieDown;
    private float lieDownTail;
    private float relax;

    /**
     * The scale argument is passed to every box as its size inflation. It does not scale the
     * model.
     */
    public ModelCat(float scale) {
        // The head is four boxes added straight to field_78804_l, each with its own texture
        // offset; every other part is a single box.
        this.head = new ModelRenderer(this, 0, 0);
        this.head.field_78804_l.add(new ModelBox(this.head, 0, 0, -2.5F, -2.0F, -3.0F, 5, 4, 5, scale));
        this.head.field_78804_l.add(new ModelBox(this.head, 0, 24, -1.5F, 0.0F, -4.0F, 3, 2, 2, scale));
        this.head.field_78804_l.add(new ModelBox(this.head, 0, 10, -2.0F, -3.0F, 0.0F, 1, 1, 2, scale));
        this.head.field_78804_l.add(new ModelBox(this.head, 6, 10, 1.0F, -3.0F, 0.0F, 1, 1, 2, scale));
        // These pivot positions must stay equal to the ones func_78086_a restores each frame, or
        // the first frame will differ from later ones.
        this.head.func_78793_a(0.0F, 15.0F, -9.0F);
        this.body = new ModelRenderer(this, 20, 0);
        this.body.func_78790_a(-2.0F, 3.0F, -8.0F, 4, 16, 6, scale);
        this.body.func_78793_a(0.0F, 12.0F, -10.0F);
        this.tail1 = new ModelRenderer(this, 0, 15);
        this.tail1.func_78790_a(-0.5F, 0.0F, 0.0F, 1, 8, 1, scale);
        this.tail1.field_78795_f = 0.9F;
        this.tail1.func_78793_a(0.0F, 15.0F, 8.0F);
        this.tail2 = new ModelRenderer(this, 4, 15);
        this.tail2.func_78790_a(-0.5F, 0.0F, 0.0F, 1, 8, 1, scale);
        this.tail2.func_78793_a(0.0F, 20.0F, 14.0F);
        this.backLegL = new ModelRenderer(this, 8, 13);
        this.backLegL.func_78790_a(-1.0F, 0.0F, 1.0F, 2, 6, 2, scale);
        this.backLegL.func_78793_a(1.1F, 18.0F, 5.0F);
        this.backLegR = new ModelRenderer(this, 8, 13);
        this.backLegR.func_78790_a(-1.0F, 0.0F, 1.0F, 2, 6, 2, scale);
        this.backLegR.func_78793_a(-1.1F, 18.0F, 5.0F);
        this.frontLegL = new ModelRenderer(this, 40, 0);
        this.frontLegL.func_78790_a(-1.0F, 0.0F, 0.0F, 2, 10, 2, scale);
        this.frontLegL.func_78793_a(1.2F, 13.8F, -5.0F);
        this.frontLegR = new ModelRenderer(this, 40, 0);
        this.frontLegR.func_78790_a(-1.0F, 0.0F, 0.0F, 2, 10, 2, scale);
        this.frontLegR.func_78793_a(-1.2F, 13.8F, -5.0F);
    }

    /**
     * Poses the parts through func_78087_a, then draws them. When field_78091_s is set, the head
     * and the rest are drawn under separate matrix pushes at different sizes.
     */
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // Head at 0.75 size and moved by 10 and 4 times scale; body, legs and tail at half size
        // and moved down by 24 times scale.
        if (this.field_78091_s) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(0.75F, 0.75F, 0.75F);
            GlStateManager.func_179109_b(0.0F, 10.0F * scale, 4.0F * scale);
            this.head.func_78785_a(scale);
            // Popping before the second push keeps the head's scale and shift from adding to the
            // body's.
            GlStateManager.func_179121_F();
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(0.5F, 0.5F, 0.5F);
            GlStateManager.func_179109_b(0.0F, 24.0F * scale, 0.0F);
            this.body.func_78785_a(scale);
            this.backLegL.func_78785_a(scale);
            this.backLegR.func_78785_a(scale);
            this.frontLegL.func_78785_a(scale);
            this.frontLegR.func_78785_a(scale);
            this.tail1.func_78785_a(scale);
            this.tail2.func_78785_a(scale);
            GlStateManager.func_179121_F();
        } else {
            this.head.func_78785_a(scale);
            this.body.func_78785_a(scale);
            this.backLegL.func_78785_a(scale);
            this.backLegR.func_78785_a(scale);
            this.frontLegL.func_78785_a(scale);
            this.frontLegR.func_78785_a(scale);
            this.tail1.func_78785_a(scale);
            this.tail2.func_78785_a(scale);
        }

    }

    /**
     * Runs before func_78087_a. It caches the blend amounts and resets pivots, then sets state: 0
     * when func_70093_af is true, otherwise 2 when func_70051_ag is true, otherwise 1;
     * func_70906_o then forces 3.
     */
    public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        EntityCat entitycat = (EntityCat)entity;
        this.lieDown = entitycat.getLieDownAmount(partialTicks);
        this.lieDownTail = entitycat.getLieDownAmountTail(partialTicks);
        this.relax = entitycat.getRelaxAmount(partialTicks);
        // The lying branch in func_78087_a sets head roll, leg roll and the right legs' x and y
        // pivots, which no other pose touches. Resetting them here once lieDown is back to zero
        // lets the cat stand up properly.
        if (lieDown <= 0.0F) {
            head.field_78795_f = 0.0F;
            head.field_78808_h = 0.0F;
            frontLegL.field_78795_f = 0.0F;
            frontLegL.field_78808_h = 0.0F;
            frontLegR.field_78795_f = 0.0F;
            frontLegR.field_78808_h = 0.0F;
            frontLegR.field_78800_c = -1.2F;
            backLegL.field_78795_f = 0.0F;
            backLegR.field_78795_f = 0.0F;
            backLegR.field_78808_h = 0.0F;
            backLegR.field_78800_c = -1.1F;
            backLegR.field_78797_d = 18.0F;
        }

        // Every pivot is reset to its constructor value each frame because the poses below add to
        // it. Without this, sneaking would move the body from 12 to 13, then to 14 on the next
        // frame, and so on.
        this.body.field_78797_d = 12.0F;
        this.body.field_78798_e = -10.0F;
        this.head.field_78797_d = 15.0F;
        this.head.field_78798_e = -9.0F;
        this.tail1.field_78797_d = 15.0F;
        this.tail1.field_78798_e = 8.0F;
        this.tail2.field_78797_d = 20.0F;
        this.tail2.field_78798_e = 14.0F;
        this.frontLegL.field_78797_d = 13.8F;
        this.frontLegL.field_78798_e = -5.0F;
        this.frontLegR.field_78797_d = 13.8F;
        this.frontLegR.field_78798_e = -5.0F;
        this.backLegL.field_78797_d = 18.0F;
        this.backLegL.field_78798_e = 5.0F;
        this.backLegR.field_78797_d = 18.0F;
        this.backLegR.field_78798_e = 5.0F;
        this.tail1.field_78795_f = 0.9F;
        // Sneaking takes precedence over sprinting. For example, a cat that is both sneaking and
        // sprinting gets state 0 and a tail rotated by pi/2.
        if (entitycat.func_70093_af()) {
            ++this.body.field_78797_d;
            this.head.field_78797_d += 2.0F;
            ++this.tail1.field_78797_d;
            this.tail2.field_78797_d += -4.0F;
            this.tail2.field_78798_e += 2.0F;
            this.tail1.field_78795_f = ((float)Math.PI / 2F);
            this.tail2.field_78795_f = ((float)Math.PI / 2F);
            this.state = 0;
        } else if (entitycat.func_70051_ag()) {
            // While sprinting, tail2 is lifted to tail1's pivot height of 15 instead of keeping
            // its default of 20.
            this.tail2.field_78797_d = this.tail1.field_78797_d;
            this.tail2.field_78798_e += 2.0F;
            this.tail1.field_78795_f = ((float)Math.PI / 2F);
            this.tail2.field_78795_f = ((float)Math.PI / 2F);
            this.state = 2;
        } else {
            this.state = 1;
        }

        // Sitting is checked after the gait and adds to the offsets already set. A sneaking cat
        // that sits ends with its body pivot at 12 + 1 - 4 = 9.
        if (entitycat.func_70906_o()) {
            this.body.field_78795_f = 0.7853982F;
            this.body.field_78797_d += -4.0F;
            this.body.field_78798_e += 5.0F;
            this.head.field_78797_d += -3.3F;
            ++this.head.field_78798_e;
            this.tail1.field_78797_d += 8.0F;
            this.tail1.field_78798_e += -2.0F;
            this.tail2.field_78797_d += 2.0F;
            this.tail2.field_78798_e += -0.8F;
            this.tail1.field_78795_f = 1.7278761F;
            this.tail2.field_78795_f = 2.670354F;
            this.frontLegL.field_78795_f = -0.15707964F;
            this.frontLegL.field_78797_d = 16.1F;
            this.frontLegL.field_78798_e = -7.0F;
            this.frontLegR.field_78795_f = -0.15707964F;
            this.frontLegR.field_78797_d = 16.1F;
            this.frontLegR.field_78798_e = -7.0F;
            this.backLegL.field_78795_f = -((float)Math.PI / 2F);
            this.backLegL.field_78797_d = 21.0F;
            this.backLegL.field_78798_e = 1.0F;
            this.backLegR.field_78795_f = -((float)Math.PI / 2F);
            this.backLegR.field_78797_d = 21.0F;
            this.backLegR.field_78798_e = 1.0F;
            this.state = 3;
        }

    }

    /**
     * Head angles come from headPitch and netHeadYaw in degrees. When state is 3, the body and
     * legs keep the fixed rotations func_78086_a gave them; other states swing the legs with
     * limbSwing, scaled by limbSwingAmount.
     */
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        // 0.017453292 is pi/180, which converts degrees to radians.
        this.head.field_78795_f = headPitch * 0.017453292F;
        this.head.field_78796_g = netHeadYaw * 0.017453292F;
        if (this.state != 3) {
            this.body.field_78795_f = ((float)Math.PI / 2F);
            if (this.state == 2) {
                // When sprinting, each back leg is 0.3 radians behind the other and the front pair
                // is shifted by pi. Walking and sneaking instead swing diagonal legs together.
                this.backLegL.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * limbSwingAmount;
                this.backLegR.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + 0.3F) * limbSwingAmount;
                this.frontLegL.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float)Math.PI + 0.3F) * limbSwingAmount;
                this.frontLegR.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float)Math.PI) * limbSwingAmount;
                this.tail2.field_78795_f = 1.7278761F + ((float)Math.PI / 10F) * MathHelper.func_76134_b(limbSwing) * limbSwingAmount;
            } else {
                this.backLegL.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * limbSwingAmount;
                this.backLegR.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float)Math.PI) * limbSwingAmount;
                this.frontLegL.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float)Math.PI) * limbSwingAmount;
                this.frontLegR.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * limbSwingAmount;
                // Tail2 sways by 0.785 when walking and 0.471 when sneaking, both times
                // cos(limbSwing) times limbSwingAmount; sprinting uses pi/10.
                if (this.state == 1) {
                    this.tail2.field_78795_f = 1.7278761F + 0.7853982F * MathHelper.func_76134_b(limbSwing) * limbSwingAmount;
                } else {
                    this.tail2.field_78795_f = 1.7278761F + 0.47123894F * MathHelper.func_76134_b(limbSwing) * limbSwingAmount;
                }
            }
        }

        // Lying overrides the leg rotations in every state, sitting included. Head and tail are
        // blended toward the lying angles rather than set outright; the tail uses its own amount,
        // lieDownTail.
        if (this.lieDown > 0.0F) {
            this.head.field_78808_h = lerpRotation(this.head.field_78808_h, -1.2707963F, this.lieDown);
            this.head.field_78796_g = lerpRotation(this.head.field_78796_g, 1.2707963F, this.lieDown);
            this.frontLegL.field_78795_f = -1.2707963F;
            this.frontLegR.field_78795_f = -0.47079635F;
            this.frontLegR.field_78808_h = -0.2F;
            this.frontLegR.field_78800_c = -0.2F;
            this.backLegL.field_78795_f = -0.4F;
            this.backLegR.field_78795_f = 0.5F;
            this.backLegR.field_78808_h = -0.5F;
            this.backLegR.field_78800_c = -0.3F;
            this.backLegR.field_78797_d = 20.0F;
            this.tail1.field_78795_f = lerpRotation(this.tail1.field_78795_f, 0.8F, this.lieDownTail);
            this.tail2.field_78795_f = lerpRotation(this.tail2.field_78795_f, -0.4F, this.lieDownTail);
        }

        // Applied last, so relaxing tilts the head pitch on top of both the look angle and any
        // lying pose.
        if (this.relax > 0.0F) {
            this.head.field_78795_f = lerpRotation(this.head.field_78795_f, -0.58177644F, this.relax);
        }

    }

    /** Interpolates between two angles along the shortest way round. */
    private static float lerpRotation(float from, float to, float amount) {
        // The difference is wrapped into [-pi, pi) so the blend turns the short way round the
        // circle.
        float diff;
        // For example, from 3.0 to -3.0 gives a difference of -6.0, which wraps to about 0.283. An
        // amount of 0.5 then yields about 3.14, not 0.
        for(diff = to - from; diff < -(float)Math.PI; diff += ((float)Math.PI * 2F)) {
        }

        while(diff >= (float)Math.PI) {
            diff -= ((float)Math.PI * 2F);
        }

        // An amount of 0 returns from and an amount of 1 lands on to. Amounts outside that range
        // overshoot.
        return from + amount * diff;
    }
}
