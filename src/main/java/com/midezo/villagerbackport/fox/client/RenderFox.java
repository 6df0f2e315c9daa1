/*
 * Renders foxes with one renderer instance that switches between ModelFox and BabyFoxModel for
 * each entity. It uses the baby model and baby textures only for children, and only while
 * BabyModels reports active. The texture is one of eight fixed locations, chosen by baby state,
 * fox type and sleeping, and the constructor adds a held-item layer. Pouncing and faceplanted
 * foxes get an extra pitch on top of the base rotations.
 */
package com.midezo.villagerbackport.fox.client;

import com.midezo.villagerbackport.babies.client.BabyModels;
import com.midezo.villagerbackport.babies.client.model.BabyFoxModel;
import com.midezo.villagerbackport.fox.EntityFox;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderFox extends RenderLiving<EntityFox> {

	private static final ResourceLocation RED = texture("fox");
	private static final ResourceLocation RED_SLEEP = texture("fox_sleep");
	private static final ResourceLocation SNOW = texture("snow_fox");
	private static final ResourceLocation SNOW_SLEEP = texture("snow_fox_sleep");
	private static final ResourceLocation RED_BABY = texture("fox_baby");
	private static final ResourceLocation RED_SLEEP_BABY = texture("fox_sleep_baby");
	private static final ResourceLocation SNOW_BABY = texture("fox_snow_baby");
	private static final ResourceLocation SNOW_SLEEP_BABY = texture("fox_snow_sleep_baby");

	private final ModelFox adultModel;
	private final BabyFoxModel babyModel = new BabyFoxModel();

	public RenderFox(RenderManager manager) {
		super(manager, new ModelFox(), 0.4f);
		// Keeps the ModelFox given to the super constructor so it can be put back after the baby
		// model was swapped in.
		this.adultModel = (ModelFox) this.field_77045_g;
		this.func_177094_a(new LayerFoxHeldItem(this));
	}

	private static ResourceLocation texture(String name) {
		return new ResourceLocation("villagerbackport", "textures/entity/fox/" + name + ".png");
	}

	static boolean newBaby(EntityFox fox) {
		return fox.func_70631_g_() && BabyModels.active();
	}

	@Override
	public void func_76986_a(EntityFox entity, double x, double y, double z, float entityYaw, float partialTicks) {
		// All foxes share this renderer, so the model is chosen on each call before the base
		// render runs; LayerFoxHeldItem branches on the same choice.
		this.field_77045_g = newBaby(entity) ? this.babyModel : this.adultModel;
		super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
	}

	@Override
	protected void func_77043_a(EntityFox entity, float ageInTicks, float rotationYaw, float partialTicks) {
		super.func_77043_a(entity, ageInTicks, rotationYaw, partialTicks);
		if (entity.isPouncing() || entity.isFaceplanted()) {
			// Interpolated pitch: a previous value of 10, a current value of 30 and partialTicks
			// of 0.5 give 20, which is applied negated about x.
			float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
			GlStateManager.func_179114_b(-pitch, 1.0f, 0.0f, 0.0f);
		}
	}

	@Override
	protected ResourceLocation func_110775_a(EntityFox entity) {
		if (newBaby(entity)) {
			if (entity.getFoxType() == EntityFox.Type.RED) {
				return entity.isSleeping() ? RED_SLEEP_BABY : RED_BABY;
			}
			return entity.isSleeping() ? SNOW_SLEEP_BABY : SNOW_BABY;
		}
		// Children drawn without the baby model fall through to the adult textures, and any type
		// other than RED gets the snow textures.
		if (entity.getFoxType() == EntityFox.Type.RED) {
			return entity.isSleeping() ? RED_SLEEP : RED;
		}
		return entity.isSleeping() ? SNOW_SLEEP : SNOW;
	}
}
