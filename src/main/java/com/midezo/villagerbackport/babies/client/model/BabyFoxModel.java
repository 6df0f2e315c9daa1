package com.midezo.villagerbackport.babies.client.model;

import com.midezo.backportcore.client.model.ModelPart;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The 26.1 baby fox: a big head on a small body, drawn with its own texture sheet. */
@SideOnly(Side.CLIENT)
public class BabyFoxModel extends BabyQuadrupedModel {

	public BabyFoxModel() {
		super(new ModelPart(0, 0).box(-3.0F, -3.0F, -4.0F, 6, 5, 4).pivot(0.0F, 18.5F, -2.5F),
				new ModelPart(0, 9).box(-2.0F, -1.5F, -3.0F, 4, 3, 6).pivot(0.0F, 20.5F, 0.5F),
				new ModelPart(0, 18).box(-1.0F, -1.0F, 0.0F, 2, 2, 4).pivot(0.0F, 20.0F, 3.5F), 20, 0, -1.5F, 2.5F);
	}
}
