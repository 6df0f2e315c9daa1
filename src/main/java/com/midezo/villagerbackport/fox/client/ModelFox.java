/*
 * Builds a fox from a head with ears and nose attached, a body with the tail attached, and four
 * legs, then poses it before drawing. func_78086_a first resets the parts that the poses move,
 * then applies one of the crouching, sleeping or sitting poses, checking crouching first.
 * func_78087_a adds the motion: head look, sleeping head sway, crouch jitter and faceplant leg
 * paddling. func_78088_a calls func_78087_a itself before drawing, so the head angles set there
 * replace those left by func_78086_a.
 */
package com.midezo.villagerbackport.fox.client;

import com.midezo.villagerbackport.fox.EntityFox;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Fox model with crouching, sleeping, sitting and faceplant poses; children render with a
 * scaled head and a half-size body. */
@SideOnly(Side.CLIENT)
public class ModelFox extends ModelBase {

	/**
	 * Public so that LayerFoxHeldItem can read its pivot to place the carried item.
	 */
	public final ModelRenderer head;
	private final ModelRenderer earLeft;
	private final ModelRenderer earRight;
	private final ModelRenderer nose;
	private final ModelRenderer body;
	private final ModelRenderer leg0;
	private final ModelRenderer leg1;
	private final ModelRenderer leg2;
	private final ModelRenderer leg3;
	private final ModelRenderer tail;

	/**
	 * Phase for faceplant paddling. It only grows, by 0.67 per func_78087_a call while
	 * faceplanted, and is never reset, so the legs resume where they stopped.
	 */
	private float legMotionPos;

	public ModelFox() {
		this.field_78090_t = 48;
		this.field_78089_u = 32;

		// The two ints on each ModelRenderer are texture offsets in the 48 by 32 sheet; legs 0 and
		// 2 share one offset, and legs 1 and 3 share another.
		this.head = new ModelRenderer(this, 1, 5);
		this.head.func_78789_a(-3.0f, -2.0f, -5.0f, 8, 6, 6);
		this.head.func_78793_a(-1.0f, 16.5f, -3.0f);

		this.earLeft = new ModelRenderer(this, 8, 1);
		this.earLeft.func_78789_a(-3.0f, -4.0f, -4.0f, 2, 2, 1);
		this.earRight = new ModelRenderer(this, 15, 1);
		this.earRight.func_78789_a(3.0f, -4.0f, -4.0f, 2, 2, 1);
		this.nose = new ModelRenderer(this, 6, 18);
		this.nose.func_78789_a(-1.0f, 2.01f, -8.0f, 4, 2, 3);
		// Attached parts move and render with their parent, so drawing the head and body also
		// draws the ears, nose and tail.
		this.head.func_78792_a(this.earLeft);
		this.head.func_78792_a(this.earRight);
		this.head.func_78792_a(this.nose);

		this.body = new ModelRenderer(this, 24, 15);
		this.body.func_78789_a(-3.0f, 3.999f, -3.5f, 6, 11, 6);
		this.body.func_78793_a(0.0f, 16.0f, -6.0f);

		this.leg0 = new ModelRenderer(this, 13, 24);
		this.leg0.func_78790_a(2.0f, 0.5f, -1.0f, 2, 6, 2, 0.001f);
		this.leg0.func_78793_a(-5.0f, 17.5f, 7.0f);
		this.leg1 = new ModelRenderer(this, 4, 24);
		this.leg1.func_78790_a(2.0f, 0.5f, -1.0f, 2, 6, 2, 0.001f);
		this.leg1.func_78793_a(-1.0f, 17.5f, 7.0f);
		this.leg2 = new ModelRenderer(this, 13, 24);
		this.leg2.func_78790_a(2.0f, 0.5f, -1.0f, 2, 6, 2, 0.001f);
		this.leg2.func_78793_a(-5.0f, 17.5f, 0.0f);
		this.leg3 = new ModelRenderer(this, 4, 24);
		this.leg3.func_78790_a(2.0f, 0.5f, -1.0f, 2, 6, 2, 0.001f);
		this.leg3.func_78793_a(-1.0f, 17.5f, 0.0f);

		this.tail = new ModelRenderer(this, 30, 0);
		this.tail.func_78789_a(2.0f, 0.0f, -1.0f, 4, 9, 5);
		this.tail.func_78793_a(-4.0f, 15.0f, -1.0f);
		this.body.func_78792_a(this.tail);
	}

	@Override
	public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
		EntityFox fox = (EntityFox) entity;
		this.body.field_78795_f = 1.5707964f;
		this.tail.field_78795_f = -0.05235988f;
		// Diagonal gait: legs 0 and 3 share a phase and legs 1 and 2 are shifted by pi. With
		// limbSwing 0 and limbSwingAmount 0.5, leg0 gets 0.7 rad and leg1 gets -0.7.
		this.leg0.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f) * 1.4f * limbSwingAmount;
		this.leg1.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f + (float) Math.PI) * 1.4f * limbSwingAmount;
		this.leg2.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f + (float) Math.PI) * 1.4f * limbSwingAmount;
		this.leg3.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662f) * 1.4f * limbSwingAmount;

		// The same parts serve each fox drawn with this model, so positions, head angles and leg
		// flags are reset before a pose is applied; otherwise a fox that woke up would keep the
		// sleeping layout.
		this.head.func_78793_a(-1.0f, 16.5f, -3.0f);
		this.head.field_78796_g = 0.0f;
		this.head.field_78808_h = fox.getHeadRollAngle(partialTicks);
		this.leg0.field_78806_j = true;
		this.leg1.field_78806_j = true;
		this.leg2.field_78806_j = true;
		this.leg3.field_78806_j = true;
		this.body.func_78793_a(0.0f, 16.0f, -6.0f);
		this.body.field_78808_h = 0.0f;
		this.leg0.func_78793_a(-5.0f, 17.5f, 7.0f);
		this.leg1.func_78793_a(-1.0f, 17.5f, 7.0f);
		if (fox.isCrouching()) {
			// 96 degrees instead of the default 90 tilts the body forward, and the crouch amount
			// lowers the body and head together.
			this.body.field_78795_f = 1.6755161f;
			float progress = fox.getCrouchAmount(partialTicks);
			this.body.func_78793_a(0.0f, 16.0f + progress, -6.0f);
			this.head.func_78793_a(-1.0f, 16.5f + progress, -3.0f);
			this.head.field_78796_g = 0.0f;
		} else if (fox.isSleeping()) {
			// The body rolls -90 degrees and the tail curls 150 degrees back, or 125 degrees with
			// the body moved in when field_78091_s is set; the head turns -120 degrees about y.
			this.body.field_78808_h = -1.5707964f;
			this.body.func_78793_a(0.0f, 21.0f, -6.0f);
			this.tail.field_78795_f = -2.6179938f;
			if (this.field_78091_s) {
				this.tail.field_78795_f = -2.1816616f;
				this.body.func_78793_a(0.0f, 21.0f, -2.0f);
			}
			this.head.func_78793_a(1.0f, 19.49f, -3.0f);
			this.head.field_78795_f = 0.0f;
			this.head.field_78796_g = -2.0943952f;
			this.head.field_78808_h = 0.0f;
			this.leg0.field_78806_j = false;
			this.leg1.field_78806_j = false;
			this.leg2.field_78806_j = false;
			this.leg3.field_78806_j = false;
		} else if (fox.isSitting()) {
			// The body tilts to 30 degrees and the tail to 45; legs 0 and 1 fold to -75 degrees
			// and legs 2 and 3 to -15.
			this.body.field_78795_f = 0.5235988f;
			this.body.func_78793_a(0.0f, 9.0f, -3.0f);
			this.tail.field_78795_f = 0.7853982f;
			this.tail.func_78793_a(-4.0f, 15.0f, -2.0f);
			this.head.func_78793_a(-1.0f, 10.0f, -0.25f);
			this.head.field_78795_f = 0.0f;
			this.head.field_78796_g = 0.0f;
			if (this.field_78091_s) {
				this.head.func_78793_a(-1.0f, 13.0f, -3.75f);
			}
			this.leg0.field_78795_f = -1.3089969f;
			this.leg0.func_78793_a(-5.0f, 21.5f, 6.75f);
			this.leg1.field_78795_f = -1.3089969f;
			this.leg1.func_78793_a(-1.0f, 21.5f, 6.75f);
			this.leg2.field_78795_f = -0.2617994f;
			this.leg3.field_78795_f = -0.2617994f;
		}
		// Only the sitting branch moves the tail, so each other pose puts it back.
		if (!fox.isSitting()) {
			this.tail.func_78793_a(-4.0f, 15.0f, -1.0f);
		}
	}

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale, Entity entity) {
		super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		EntityFox fox = (EntityFox) entity;
		// Look angles arrive in degrees and are converted at 0.017453292 rad per degree, and only
		// when no pose controls the head.
		if (!fox.isSleeping() && !fox.isFaceplanted() && !fox.isCrouching()) {
			this.head.field_78795_f = headPitch * 0.017453292f;
			this.head.field_78796_g = netHeadYaw * 0.017453292f;
		}
		if (fox.isSleeping()) {
			this.head.field_78795_f = 0.0f;
			this.head.field_78796_g = -2.0943952f;
			// A slow sway: the cosine is divided by 22, so the roll stays within about ±0.045 rad.
			this.head.field_78808_h = MathHelper.func_76134_b(ageInTicks * 0.027f) / 22.0f;
		}
		if (fox.isCrouching()) {
			// Uses ageInTicks unscaled, which gives a fast jitter of at most 0.01 rad, halved for
			// legs 2 and 3.
			float swingZ = MathHelper.func_76134_b(ageInTicks) * 0.01f;
			this.body.field_78796_g = swingZ;
			this.leg0.field_78808_h = swingZ;
			this.leg1.field_78808_h = swingZ;
			this.leg2.field_78808_h = swingZ / 2.0f;
			this.leg3.field_78808_h = swingZ / 2.0f;
		} else {
			this.body.field_78796_g = 0.0f;
			this.leg0.field_78808_h = 0.0f;
			this.leg1.field_78808_h = 0.0f;
			this.leg2.field_78808_h = 0.0f;
			this.leg3.field_78808_h = 0.0f;
		}
		if (fox.isFaceplanted()) {
			this.legMotionPos += 0.67f;
			this.leg0.field_78795_f = MathHelper.func_76134_b(this.legMotionPos * 0.4662f) * 0.1f;
			this.leg1.field_78795_f = MathHelper.func_76134_b(this.legMotionPos * 0.4662f + (float) Math.PI) * 0.1f;
			this.leg2.field_78795_f = MathHelper.func_76134_b(this.legMotionPos * 0.4662f + (float) Math.PI) * 0.1f;
			this.leg3.field_78795_f = MathHelper.func_76134_b(this.legMotionPos * 0.4662f) * 0.1f;
		}
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		// For a child the head is drawn at 0.75 and the body and legs at 0.5, each inside its own
		// push and pop. With scale 0.0625 the head offsets are 0.5 and about 0.209, and the body
		// offset is 1.5.
		if (this.field_78091_s) {
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(0.75f, 0.75f, 0.75f);
			GlStateManager.func_179109_b(0.0f, 8.0f * scale, 3.35f * scale);
			this.head.func_78785_a(scale);
			GlStateManager.func_179121_F();
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(0.5f, 0.5f, 0.5f);
			GlStateManager.func_179109_b(0.0f, 24.0f * scale, 0.0f);
			this.body.func_78785_a(scale);
			this.leg0.func_78785_a(scale);
			this.leg1.func_78785_a(scale);
			this.leg2.func_78785_a(scale);
			this.leg3.func_78785_a(scale);
			GlStateManager.func_179121_F();
		} else {
			GlStateManager.func_179094_E();
			this.head.func_78785_a(scale);
			this.body.func_78785_a(scale);
			this.leg0.func_78785_a(scale);
			this.leg1.func_78785_a(scale);
			this.leg2.func_78785_a(scale);
			this.leg3.func_78785_a(scale);
			GlStateManager.func_179121_F();
		}
	}
}
