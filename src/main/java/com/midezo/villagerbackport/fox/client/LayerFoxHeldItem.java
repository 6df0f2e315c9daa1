/*
 * Draws the fox's held stack by rebuilding the head's transform on the matrix stack and then
 * drawing the item there. It branches on which model the renderer currently holds. The
 * BabyFoxModel path reads the head pivot from ModelPart coordinates. The ModelFox path reads it
 * from the ModelRenderer and, for children, repeats the 0.75 head scale and offset that ModelFox
 * uses when it draws a child. The push at the start and the pop at the end keep every transform
 * local to this layer.
 */
package com.midezo.villagerbackport.fox.client;

import com.midezo.backportcore.client.model.ModelPart;
import com.midezo.villagerbackport.babies.client.model.BabyFoxModel;
import com.midezo.villagerbackport.fox.EntityFox;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Holds the carried item in the mouth, pose-aware (sleep, head roll), baby-scaled. */
@SideOnly(Side.CLIENT)
public class LayerFoxHeldItem implements LayerRenderer<EntityFox> {

	private final RenderFox renderer;

	public LayerFoxHeldItem(RenderFox renderer) {
		this.renderer = renderer;
	}

	@Override
	public void func_177141_a(EntityFox fox, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
			float netHeadYaw, float headPitch, float scale) {
		ItemStack held = fox.func_184614_ca();
		if (held.func_190926_b()) {
			return;
		}
		boolean sleeping = fox.isSleeping();
		boolean baby = fox.func_70631_g_();
		GlStateManager.func_179094_E();
		if (this.renderer.func_177087_b() instanceof BabyFoxModel) {
			BabyFoxModel model = (BabyFoxModel) this.renderer.func_177087_b();
			ModelPart head = model.head;
			// Pivot coordinates are in sixteenths of a block, so a pivot at y 16.5 becomes
			// 1.03125.
			GlStateManager.func_179109_b(head.x / 16.0f, head.y / 16.0f, head.z / 16.0f);
			GlStateManager.func_179152_a(0.75f, 0.75f, 0.75f);
			// The roll angle is in radians and 57.295776 is degrees per radian, while netHeadYaw
			// and headPitch are passed in degrees unchanged.
			GlStateManager.func_179114_b(fox.getHeadRollAngle(partialTicks) * 57.295776f, 0.0f, 0.0f, 1.0f);
			GlStateManager.func_179114_b(netHeadYaw, 0.0f, 1.0f, 0.0f);
			GlStateManager.func_179114_b(headPitch, 1.0f, 0.0f, 0.0f);
			// The mouth offset depends on the pose. The 90 degree turn about x after it lays the
			// item flat, and sleeping adds a quarter turn about z.
			GlStateManager.func_179109_b(sleeping ? 0.4f : 0.06f, 0.26f, sleeping ? 0.15f : -0.5f);
			GlStateManager.func_179114_b(90.0f, 1.0f, 0.0f, 0.0f);
			if (sleeping) {
				GlStateManager.func_179114_b(90.0f, 0.0f, 0.0f, 1.0f);
			}
		} else {
			ModelFox model = (ModelFox) this.renderer.func_177087_b();
			if (baby) {
				GlStateManager.func_179152_a(0.75f, 0.75f, 0.75f);
				// Matches the child head transform in ModelFox, so the item follows the scaled
				// head; with scale 0.0625 the offsets are 0.5 and about 0.209.
				GlStateManager.func_179109_b(0.0f, 8.0f * scale, 3.35f * scale);
			}
			GlStateManager.func_179109_b(model.head.field_78800_c / 16.0f, model.head.field_78797_d / 16.0f,
					model.head.field_78798_e / 16.0f);
			GlStateManager.func_179114_b(fox.getHeadRollAngle(partialTicks) * 57.295776f, 0.0f, 0.0f, 1.0f);
			GlStateManager.func_179114_b(netHeadYaw, 0.0f, 1.0f, 0.0f);
			GlStateManager.func_179114_b(headPitch, 1.0f, 0.0f, 0.0f);
			if (baby) {
				if (sleeping) {
					GlStateManager.func_179109_b(0.4f, 0.26f, 0.15f);
				} else {
					GlStateManager.func_179109_b(0.06f, 0.26f, -0.5f);
				}
			} else if (sleeping) {
				GlStateManager.func_179109_b(0.46f, 0.26f, 0.22f);
			} else {
				GlStateManager.func_179109_b(0.06f, 0.27f, -0.5f);
			}
			GlStateManager.func_179114_b(90.0f, 1.0f, 0.0f, 0.0f);
			if (sleeping) {
				GlStateManager.func_179114_b(90.0f, 0.0f, 0.0f, 1.0f);
			}
		}
		Minecraft.func_71410_x().func_175597_ag().func_178099_a(fox, held, ItemCameraTransforms.TransformType.GROUND);
		GlStateManager.func_179121_F();
	}

	@Override
	public boolean func_177142_b() {
		return false;
	}
}
