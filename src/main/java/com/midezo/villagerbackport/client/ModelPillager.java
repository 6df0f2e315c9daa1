/*
 * Builds and poses a pillager model with a 64×64 texture. The constructor lays out the boxes once.
 * Each render call first runs the pose method, which sets the head from the look angles and the
 * limbs from either a riding pose or a walk cycle. For an EntityPillager only, it then overrides
 * the arms for crossbow charging or aiming before each part is drawn. getArm exposes the posed arm
 * for a given side.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.illager.EntityPillager;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.math.MathHelper;

/**
 * Pillager model: head with a nose, body with an outer robe layer, legs, and arms posed for
 * charging and aiming a crossbow.
 */
public final class ModelPillager extends ModelBase {
    private final ModelRenderer head;
    private final ModelRenderer body;
    private final ModelRenderer rightLeg;
    private final ModelRenderer leftLeg;
    private final ModelRenderer rightArm;
    private final ModelRenderer leftArm;

    public ModelPillager() {
        this.field_78090_t = 64;
        this.field_78089_u = 64;

        this.head = new ModelRenderer(this);
        this.head.func_78793_a(0.0F, 0.0F, 0.0F);
        // The head box is 10 tall, rising from the pivot at y 0 to y -10.
        this.head.func_78784_a(0, 0).func_78790_a(-4.0F, -10.0F, -4.0F, 8, 10, 8, 0.0F);
        ModelRenderer nose = new ModelRenderer(this);
        nose.func_78793_a(0.0F, -2.0F, 0.0F);
        nose.func_78784_a(24, 0).func_78790_a(-1.0F, -1.0F, -6.0F, 2, 4, 2, 0.0F);
        // The nose is a child of the head, so it takes the head's rotation and is drawn by the
        // head's own render call.
        this.head.func_78792_a(nose);

        this.body = new ModelRenderer(this);
        this.body.func_78793_a(0.0F, 0.0F, 0.0F);
        this.body.func_78784_a(16, 20).func_78790_a(-4.0F, 0.0F, -3.0F, 8, 12, 6, 0.0F);
        // A second box on the same part, 18 tall and inflated by 0.5, covers the 12-tall torso and
        // hangs down over the upper legs as the robe.
        this.body.func_78784_a(0, 38).func_78790_a(-4.0F, 0.0F, -3.0F, 8, 18, 6, 0.5F);

        this.rightLeg = new ModelRenderer(this, 0, 22);
        this.rightLeg.func_78793_a(-2.0F, 12.0F, 0.0F);
        this.rightLeg.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, 0.0F);

        this.leftLeg = new ModelRenderer(this, 0, 22);
        // The left leg reuses the right leg's texture offset, mirrored, and the left arm below
        // does the same.
        this.leftLeg.field_78809_i = true;
        this.leftLeg.func_78793_a(2.0F, 12.0F, 0.0F);
        this.leftLeg.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, 0.0F);

        this.rightArm = new ModelRenderer(this, 40, 46);
        // The box spans x -3 to 1 around a pivot at x -5, and the left arm's spans -1 to 3 around
        // x 5, so both arms sit outside the body's x range of -4 to 4.
        this.rightArm.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, 0.0F);
        this.rightArm.func_78793_a(-5.0F, 2.0F, 0.0F);

        this.leftArm = new ModelRenderer(this, 40, 46);
        this.leftArm.field_78809_i = true;
        this.leftArm.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, 0.0F);
        this.leftArm.func_78793_a(5.0F, 2.0F, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                             float netHeadYaw, float headPitch, float scale) {
        // Posing runs before any part is drawn, so each part renders with this frame's angles.
        this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.head.func_78785_a(scale);
        this.body.func_78785_a(scale);
        this.rightLeg.func_78785_a(scale);
        this.leftLeg.func_78785_a(scale);
        this.rightArm.func_78785_a(scale);
        this.leftArm.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                             float headPitch, float scale, Entity entity) {
        // Head follows the look direction.
        this.head.field_78796_g = netHeadYaw * 0.017453292F;
        this.head.field_78795_f = headPitch * 0.017453292F;

        // Every limb has all three angles written in both branches because one model instance is
        // posed for each pillager in turn. Without this, a charging yaw left over from one
        // pillager would carry into the next.
        if (this.field_78093_q) {
            // Riding: legs forward and spread, arms raised slightly.
            this.rightArm.field_78795_f = -0.62831855F;
            this.rightArm.field_78796_g = 0.0F;
            this.rightArm.field_78808_h = 0.0F;
            this.leftArm.field_78795_f = -0.62831855F;
            this.leftArm.field_78796_g = 0.0F;
            this.leftArm.field_78808_h = 0.0F;
            this.rightLeg.field_78795_f = -1.4137167F;
            this.rightLeg.field_78796_g = 0.31415927F;
            this.rightLeg.field_78808_h = 0.07853982F;
            this.leftLeg.field_78795_f = -1.4137167F;
            this.leftLeg.field_78796_g = -0.31415927F;
            this.leftLeg.field_78808_h = -0.07853982F;
        } else {
            // Arms swing with amplitude limbSwingAmount (2 × 0.5) and legs with 0.7 ×
            // limbSwingAmount, each arm half a turn out of phase with its own leg. With limbSwing
            // 0 and amount 1, the right arm is at -1 rad, left arm 1, right leg 0.7 and left leg
            // -0.7.
            this.rightArm.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
            this.rightArm.field_78796_g = 0.0F;
            this.rightArm.field_78808_h = 0.0F;
            this.leftArm.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
            this.leftArm.field_78796_g = 0.0F;
            this.leftArm.field_78808_h = 0.0F;
            this.rightLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
            this.rightLeg.field_78796_g = 0.0F;
            this.rightLeg.field_78808_h = 0.0F;
            this.leftLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F;
            this.leftLeg.field_78796_g = 0.0F;
            this.leftLeg.field_78808_h = 0.0F;
        }

        // Any other entity keeps only the walk or riding pose.
        if (!(entity instanceof EntityPillager)) return;
        EntityPillager pillager = (EntityPillager) entity;
        if (pillager.isCharging()) {
            // Charging: right arm fixed, left arm swings further as the charge progresses.
            this.rightArm.field_78796_g = -0.8F;
            this.rightArm.field_78795_f = -0.97079635F;
            // Charge ticks are clamped to 0..25 and scaled to 0..1. At 10 ticks, progress is 0.4,
            // giving a left-arm yaw of 0.58 and pitch of about -1.21. From 25 ticks on, the yaw is
            // 0.85 and the pitch is about -1.57.
            float progress = MathHelper.func_76131_a(pillager.clientChargeTicks(), 0.0F, 25.0F) / 25.0F;
            this.leftArm.field_78796_g = 0.4F + 0.45000002F * progress;
            this.leftArm.field_78795_f = -0.97079635F + -0.6F * progress;
        } else if (pillager.isHoldingCrossbow()) {
            // Holding a crossbow: both arms aim along the head's direction.
            this.rightArm.field_78796_g = -0.3F + this.head.field_78796_g;
            this.leftArm.field_78796_g = 0.6F + this.head.field_78796_g;
            // -1.5707964 is -π/2, pointing the arm straight forward before the head pitch is
            // added.
            this.rightArm.field_78795_f = -1.5707964F + this.head.field_78795_f + 0.1F;
            this.leftArm.field_78795_f = -1.5F + this.head.field_78795_f;
        }
    }

    /** The arm on the given side. */
    public ModelRenderer getArm(EnumHandSide side) {
        // Any side other than LEFT yields the right arm.
        return side == EnumHandSide.LEFT ? this.leftArm : this.rightArm;
    }
}
