package com.midezo.villagerbackport.babies.client.model;

import com.midezo.backportcore.client.model.ModelPart;
import com.midezo.villagerbackport.cat.EntityCat;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The 26.1 kitten: a big head on a small body with a long tail, drawn with its own texture sheet. */
@SideOnly(Side.CLIENT)
public class BabyCatModel extends ModelBase {

	public final ModelPart head;
	private final ModelPart body;
	private final ModelPart tail;
	private final ModelPart[] legs = new ModelPart[4];

	public BabyCatModel() {
		this.field_78090_t = 32;
		this.field_78089_u = 32;
		this.head = new ModelPart(0, 0).box(-2.5F, -2.5F, -4.0F, 5, 4, 4).pivot(0.0F, 19.0F, -2.0F);
		this.body = new ModelPart(0, 8).box(-1.5F, -1.5F, -3.0F, 3, 3, 6).pivot(0.0F, 20.5F, 0.5F);
		this.tail = new ModelPart(0, 17).box(-0.5F, 0.0F, 0.0F, 1, 1, 5).pivot(0.0F, 19.5F, 3.5F);
		for (int i = 0; i < legs.length; i++) {
			legs[i] = new ModelPart(18, 0).box(-0.5F, 0.0F, -0.5F, 1, 2, 1)
					.pivot(i % 2 == 0 ? -1.0F : 1.0F, 22.0F, i < 2 ? -1.5F : 2.5F);
		}
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale) {
		// The head follows the look direction; legs swing in pairs, as the adult's do; the tail droops as the
		// kitten lies down.
		this.head.xRot = headPitch * 0.017453292F;
		this.head.yRot = netHeadYaw * 0.017453292F;
		float lie = entity instanceof EntityCat ? ((EntityCat) entity).getLieDownAmountTail(1.0F) : 0.0F;
		this.tail.xRot = -0.6F + 0.6F * lie;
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
