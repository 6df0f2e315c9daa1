package com.midezo.villagerbackport.babies.client.model;

import com.midezo.backportcore.client.model.ModelPart;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** A 26.1 baby on four legs: head, body, tail and legs on a 32x32 sheet; the head follows the look and the legs swing
 *  in pairs, as the adult's do. */
@SideOnly(Side.CLIENT)
abstract class BabyQuadrupedModel extends ModelBase {

	public final ModelPart head;
	private final ModelPart body;
	protected final ModelPart tail;
	private final ModelPart[] legs = new ModelPart[4];

	/** The legs are 1x2x1, legU/legV on the sheet, standing at the body's corners. */
	BabyQuadrupedModel(ModelPart head, ModelPart body, ModelPart tail, int legU, int legV, float frontZ, float backZ) {
		this.field_78090_t = 32;
		this.field_78089_u = 32;
		this.head = head;
		this.body = body;
		this.tail = tail;
		for (int i = 0; i < legs.length; i++) {
			legs[i] = new ModelPart(legU, legV).box(-0.5F, 0.0F, -0.5F, 1, 2, 1)
					.pivot(i % 2 == 0 ? -1.0F : 1.0F, 22.0F, i < 2 ? frontZ : backZ);
		}
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale) {
		this.head.xRot = headPitch * 0.017453292F;
		this.head.yRot = netHeadYaw * 0.017453292F;
		for (int i = 0; i < legs.length; i++) {
			legs[i].xRot = (float) Math.cos(limbSwing * 0.6662F + (i == 0 || i == 3 ? 0.0F : (float) Math.PI)) * 1.4F * limbSwingAmount;
		}
		this.head.render(scale);
		this.body.render(scale);
		this.tail.render(scale);
		for (ModelPart leg : legs) {
			leg.render(scale);
		}
	}
}
