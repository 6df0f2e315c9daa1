package com.midezo.villagerbackport.babies.client.model;

import com.midezo.backportcore.client.model.ModelPart;
import com.midezo.villagerbackport.cat.EntityCat;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The 26.1 kitten: a big head on a small body with a long tail, drawn with its own texture sheet. */
@SideOnly(Side.CLIENT)
public class BabyCatModel extends BabyQuadrupedModel {

	public BabyCatModel() {
		super(new ModelPart(0, 0).box(-2.5F, -2.5F, -4.0F, 5, 4, 4).pivot(0.0F, 19.0F, -2.0F),
				new ModelPart(0, 8).box(-1.5F, -1.5F, -3.0F, 3, 3, 6).pivot(0.0F, 20.5F, 0.5F),
				new ModelPart(0, 17).box(-0.5F, 0.0F, 0.0F, 1, 1, 5).pivot(0.0F, 19.5F, 3.5F), 18, 0, -1.5F, 2.5F);
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale) {
		// The tail rises behind a standing kitten and droops as it lies down.
		float lie = entity instanceof EntityCat ? ((EntityCat) entity).getLieDownAmountTail(1.0F) : 0.0F;
		this.tail.xRot = -0.6F + 0.6F * lie;
		super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
	}
}
