/*
 * Builds the ravager's box model and poses it every frame. The constructor makes the head a child
 * of the neck and the two horns and the jaw children of the head, so drawing the neck draws all of
 * them; the body and the four legs are separate roots. The renderer calls func_78086_a before
 * func_78088_a, so the neck position and jaw angle come first, from the entity's attack, stun and
 * roar ticks. Then func_78088_a calls func_78087_a to set head, body and leg angles, and draws the
 * six roots.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.illager.EntityRavager;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;

/**
 * Ravager model on its own 128x128 texture: a moving neck carrying the head,
 * horns and jaw, a fixed body, and four legs that are not parented to the body.
 * The pose is read each frame from the entity's attack, roar and stun ticks.
 */
public final class ModelRavager extends ModelBase {

    /**
     * Root of the head chain. func_78086_a rewrites its position every frame, but sets its X
     * rotation only when the ravager is not attacking.
     */
    private final ModelRenderer neck;

    private final ModelRenderer head;

    /**
     * Child of head, so it follows head pitch and yaw; its own X rotation is how far the jaw is
     * open.
     */
    private final ModelRenderer jaw;

    private final ModelRenderer body;

    /**
     * The legs are roots, not children of body, so the body's fixed quarter turn does not move
     * them; each leg moves only by its own X rotation.
     */
    private final ModelRenderer rightHindLeg;
    private final ModelRenderer leftHindLeg;
    private final ModelRenderer rightFrontLeg;
    private final ModelRenderer leftFrontLeg;

    public ModelRavager() {
        // 128 by 128 is needed for the offsets below: a leg box of 8x37x8 at column 96 spans
        // exactly 32 columns, to the texture's right edge.
        this.field_78090_t = 128;
        this.field_78089_u = 128;

        this.neck = new ModelRenderer(this);
        this.neck.func_78793_a(0.0F, -7.0F, -1.5F);
        this.neck.func_78784_a(68, 73).func_78790_a(-5.0F, -1.0F, -18.0F, 10, 10, 18, 0.0F);

        this.head = new ModelRenderer(this);
        // The head pivot sits at the far end of the neck box, which reaches z -18.
        this.head.func_78793_a(0.0F, 16.0F, -17.0F);
        this.head.func_78784_a(0, 0).func_78790_a(-8.0F, -20.0F, -14.0F, 16, 20, 16, 0.0F);
        this.head.func_78784_a(0, 0).func_78790_a(-2.0F, -6.0F, -18.0F, 4, 8, 4, 0.0F);

        ModelRenderer rightHorn = new ModelRenderer(this);
        rightHorn.func_78793_a(-10.0F, -14.0F, -8.0F);
        rightHorn.func_78784_a(74, 55).func_78790_a(0.0F, -14.0F, -2.0F, 2, 14, 4, 0.0F);
        // Both horns get the same fixed tilt, set only here; they move with the head only through
        // parenting.
        rightHorn.field_78795_f = 1.0995574F;
        this.head.func_78792_a(rightHorn);

        ModelRenderer leftHorn = new ModelRenderer(this);
        // The left horn reuses the right horn's texture area, mirrored. The left legs below do the
        // same.
        leftHorn.field_78809_i = true;
        leftHorn.func_78793_a(8.0F, -14.0F, -8.0F);
        leftHorn.func_78784_a(74, 55).func_78790_a(0.0F, -14.0F, -2.0F, 2, 14, 4, 0.0F);
        leftHorn.field_78795_f = 1.0995574F;
        this.head.func_78792_a(leftHorn);

        this.jaw = new ModelRenderer(this);
        // The pivot sits at the back of the jaw box, which reaches 16 units forward, so rotating
        // about X swings the jaw's front edge.
        this.jaw.func_78793_a(0.0F, -2.0F, 2.0F);
        this.jaw.func_78784_a(0, 36).func_78790_a(-8.0F, 0.0F, -16.0F, 16, 3, 16, 0.0F);
        this.head.func_78792_a(this.jaw);

        this.neck.func_78792_a(this.head);

        this.body = new ModelRenderer(this);
        this.body.func_78784_a(0, 55).func_78790_a(-7.0F, -10.0F, -7.0F, 14, 16, 20, 0.0F);
        this.body.func_78784_a(0, 91).func_78790_a(-6.0F, 6.0F, -7.0F, 12, 13, 18, 0.0F);
        // The boxes are laid out upright because func_78087_a turns the body a quarter turn about
        // X every frame.
        this.body.func_78793_a(0.0F, 1.0F, 2.0F);

        this.rightHindLeg = new ModelRenderer(this, 96, 0);
        this.rightHindLeg.func_78790_a(-4.0F, 0.0F, -4.0F, 8, 37, 8, 0.0F);
        this.rightHindLeg.func_78793_a(-8.0F, -13.0F, 18.0F);
        this.leftHindLeg = new ModelRenderer(this, 96, 0);
        this.leftHindLeg.field_78809_i = true;
        this.leftHindLeg.func_78790_a(-4.0F, 0.0F, -4.0F, 8, 37, 8, 0.0F);
        this.leftHindLeg.func_78793_a(8.0F, -13.0F, 18.0F);
        this.rightFrontLeg = new ModelRenderer(this, 64, 0);
        this.rightFrontLeg.func_78790_a(-4.0F, 0.0F, -4.0F, 8, 37, 8, 0.0F);
        this.rightFrontLeg.func_78793_a(-8.0F, -13.0F, -5.0F);
        this.leftFrontLeg = new ModelRenderer(this, 64, 0);
        this.leftFrontLeg.field_78809_i = true;
        this.leftFrontLeg.func_78790_a(-4.0F, 0.0F, -4.0F, 8, 37, 8, 0.0F);
        this.leftFrontLeg.func_78793_a(8.0F, -13.0F, -5.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Angles are set just before drawing. The neck and jaw values set earlier in func_78086_a
        // are kept, because func_78087_a does not touch them.
        this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw,
                headPitch, scale, entity);
        // Drawing the neck also draws the head, horns and jaw.
        this.neck.func_78785_a(scale);
        this.body.func_78785_a(scale);
        this.rightHindLeg.func_78785_a(scale);
        this.leftHindLeg.func_78785_a(scale);
        this.rightFrontLeg.func_78785_a(scale);
        this.leftFrontLeg.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, float scale, Entity entity) {
        // Pitch and yaw arrive in degrees and are converted to radians. They are relative to the
        // neck, because head is its child.
        this.head.field_78795_f = headPitch * 0.017453292F;
        this.head.field_78796_g = netHeadYaw * 0.017453292F;
        this.body.field_78795_f = 1.5707964F;
        // At limbSwingAmount 1, each leg swings up to 0.4 radians either way.
        float strideScale = 0.4f * limbSwingAmount;
        // Right hind and left front share a phase, and the other two are offset by pi, so diagonal
        // legs move together. With limbSwing 0 and amount 1, right hind and left front get 0.4 and
        // the other two get -0.4.
        this.rightHindLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f) * strideScale;
        this.leftHindLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f + (float) Math.PI) * strideScale;
        this.rightFrontLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f + (float) Math.PI) * strideScale;
        this.leftFrontLeg.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f) * strideScale;
    }

    @Override
    public void func_78086_a(EntityLivingBase entity, float limbSwing,
            float limbSwingAmount, float partialTick) {
        super.func_78086_a(entity, limbSwing, limbSwingAmount, partialTick);
        // Any other entity keeps whatever neck and jaw pose is already set.
        if (!(entity instanceof EntityRavager)) {
            return;
        }
        EntityRavager ravager = (EntityRavager) entity;
        int stun = ravager.stunTick();
        int roar = ravager.roarTick();
        int attack = ravager.attackTick();

        if (attack > 0) {
            // Attack: push the neck forward along a triangle wave and open the
            // jaw, wide early in the attack and slightly towards its end.
            float windup = triangle((float) attack - partialTick, 10.0F);
            // t rescales windup to [0, 1], and cubing it keeps the lunge small until t nears 1 (t
            // 0.5 gives 0.125). An attack minus partialTick of 10 gives windup 1, lunge 1 and z
            // 5.5, the rest depth. A value of 5 gives windup -1, lunge 0 and z -6.5, the furthest
            // forward.
            float t = (1.0F + windup) * 0.5F;
            float lunge = t * t * t;
            // This uses the neck's X rotation left from an earlier frame, because this branch
            // never sets it. With a rotation of 0, the height stays at -7.
            float attackLift = lunge * 12.0F * MathHelper.func_76126_a(this.neck.field_78795_f);
            float attackZ = -6.5F + lunge * 12.0F;
            this.neck.field_78798_e = attackZ;
            this.neck.field_78797_d = -7.0F - attackLift;
            // Above 5, the jaw angle is sin((attack - 4 - partialTick) / 4) times 0.4 pi. Attack
            // 10 gives about 1.25 radians, and attack 6 gives about 0.60.
            if (attack > 5) {
                this.jaw.field_78795_f = MathHelper
                        .func_76126_a(((float) (-4 + attack) - partialTick) / 4.0F) * (float) Math.PI * 0.4F;
            } else {
                // From 5 down, the jaw opens at most 0.157 radians, reached at attack 5 with
                // partialTick 0.
                this.jaw.field_78795_f = 0.15707964F
                        * MathHelper.func_76126_a((float) Math.PI * ((float) attack - partialTick) / 10.0F);
            }
        } else {
            // Rest pose; a stunned ravager lowers its neck and sways it sideways,
            // a roaring one opens its jaw.
            float neckLift = -1.0F * MathHelper.func_76126_a(this.neck.field_78795_f);
            // Clears the sideways offset; only the stunned sway sets it.
            this.neck.field_78800_c = 0.0F;
            // neckLift is taken from the neck's X rotation as it stood before this frame's reset
            // below. A change of stun state therefore reaches the height one frame later.
            this.neck.field_78797_d = -7.0F - neckLift;
            // This equals the attack branch's depth at lunge 1, which is reached when attack minus
            // partialTick is a multiple of 10, 0 included.
            this.neck.field_78798_e = 5.5F;
            boolean stunned = stun > 0;
            this.neck.field_78795_f = stunned ? 0.21991149F : 0.0F;
            // Base jaw opening is 0.05 pi when stunned and 0.01 pi otherwise; a roar overrides it
            // below.
            this.jaw.field_78795_f = (float) Math.PI * (stunned ? 0.05F : 0.01F);
            if (stunned) {
                // Sways the neck up to 3 units sideways as stun changes. A roar is ignored while
                // stunned.
                this.neck.field_78800_c = (float) Math.sin((double) stun / 40.0 * 10.0) * 3.0F;
            } else if (roar > 0) {
                float roarAngle = MathHelper
                        .func_76126_a((20 - roar - partialTick) / 20.0F * (float) Math.PI * 0.25F);
                // The angle is pi/2 times sin((20 - roar - partialTick) / 20 * pi/4). Roar 20
                // gives 0, and roar 1 with partialTick 0 gives about 1.07 radians.
                this.jaw.field_78795_f = 1.5707964F * roarAngle;
            }
        }
    }

    /**
     * A triangle wave with the given period, returning values in [-1, 1].
     */
    private static float triangle(float value, float period) {
        // For period 10: value 0 gives 1, 2.5 gives 0, 5 gives -1 and 7.5 gives 0. The [-1, 1]
        // range holds only for non-negative values, because % keeps a negative value's sign; here
        // the value is attack minus partialTick with attack at least 1.
        return (Math.abs(value % period - period * 0.5F) - (period * 0.25F)) / (period * 0.25F);
    }
}
