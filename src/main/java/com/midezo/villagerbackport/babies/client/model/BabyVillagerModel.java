/*
 * Builds and draws a baby villager from a head, a nose, a body, crossed arms and two legs. Each
 * render call sets the look and leg angles and then draws every part. getHead hands the head part
 * to HeadedModel callers.
 */
package com.midezo.villagerbackport.babies.client.model;

import com.midezo.backportcore.client.model.HeadedModel;
import com.midezo.backportcore.client.model.ModelPart;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The 26.1 baby villager: a big head with its nose over a small robed body, arms crossed, on two legs; 32x32 sheet. */
@SideOnly(Side.CLIENT)
public class BabyVillagerModel extends ModelBase implements HeadedModel {

	/**
	 * Head, nose and body share the pivot (0, 15, 0), so they all turn about the same point.
	 */
	private final ModelPart head = new ModelPart(0, 0).box(-3.0F, -6.0F, -3.0F, 6, 6, 6).pivot(0.0F, 15.0F, 0.0F);
	private final ModelPart nose = new ModelPart(24, 0).box(-0.5F, -2.0F, -4.0F, 1, 2, 1).pivot(0.0F, 15.0F, 0.0F);
	private final ModelPart body = new ModelPart(0, 12).box(-2.0F, 0.0F, -1.5F, 4, 6, 3).pivot(0.0F, 15.0F, 0.0F);
	private final ModelPart arms = new ModelPart(14, 12).box(-3.0F, 0.0F, -1.0F, 6, 2, 2).pivot(0.0F, 17.0F, -1.0F);
	private final ModelPart[] legs = {
			new ModelPart(0, 21).box(-1.0F, 0.0F, -1.0F, 2, 3, 2).pivot(-1.0F, 21.0F, 0.0F),
			new ModelPart(0, 21).box(-1.0F, 0.0F, -1.0F, 2, 3, 2).pivot(1.0F, 21.0F, 0.0F)};

	public BabyVillagerModel() {
		this.field_78090_t = 32;
		this.field_78089_u = 32;
	}

	@Override
	public ModelPart getHead() {
		return head;
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale) {
		// The nose takes the head's exact angles, and with their shared pivot it stays on the face
		// as the head turns.
		this.head.xRot = this.nose.xRot = headPitch * 0.017453292F;
		this.head.yRot = this.nose.yRot = netHeadYaw * 0.017453292F;
		for (int i = 0; i < legs.length; i++) {
			// Leg 1 runs half a turn (pi) behind leg 0, so the two alternate. The extra 0.5 halves
			// the swing: at limbSwingAmount 1 the peak angle is 0.7 instead of 1.4.
			legs[i].xRot = (float) Math.cos(limbSwing * 0.6662F + (i == 0 ? 0.0F : (float) Math.PI)) * 1.4F * limbSwingAmount * 0.5F;
		}
		this.head.render(scale);
		this.nose.render(scale);
		this.body.render(scale);
		this.arms.render(scale);
		for (ModelPart leg : legs) {
			leg.render(scale);
		}
	}
}
