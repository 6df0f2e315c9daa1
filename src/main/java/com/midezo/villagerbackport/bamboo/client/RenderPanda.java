/*
 * Draws pandas by choosing a model and a texture for each call and then bending the whole body
 * through the roll, sit and lie-on-back stages. The texture tables are filled once in the static
 * block, and the baby table is derived from the adult one. A single renderer instance is shared by
 * all pandas, so the active model is reassigned on every draw. A held-item layer draws food in
 * front of seated pandas.
 */
package com.midezo.villagerbackport.bamboo.client;

import com.midezo.villagerbackport.babies.client.BabyModels;
import com.midezo.villagerbackport.babies.client.model.BabyPandaModel;
import com.midezo.villagerbackport.bamboo.EntityPanda;
import com.midezo.villagerbackport.bamboo.PandaGene;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderPanda extends RenderLiving<EntityPanda> {
    private static final Map<PandaGene, ResourceLocation> TEXTURES = new EnumMap<>(PandaGene.class);
    private static final Map<PandaGene, ResourceLocation> BABY_TEXTURES;

    static {
        TEXTURES.put(PandaGene.NORMAL, texture("panda"));
        TEXTURES.put(PandaGene.LAZY, texture("lazy_panda"));
        TEXTURES.put(PandaGene.WORRIED, texture("worried_panda"));
        TEXTURES.put(PandaGene.PLAYFUL, texture("playful_panda"));
        TEXTURES.put(PandaGene.BROWN, texture("brown_panda"));
        TEXTURES.put(PandaGene.WEAK, texture("weak_panda"));
        TEXTURES.put(PandaGene.AGGRESSIVE, texture("aggressive_panda"));

        BABY_TEXTURES = new EnumMap<>(PandaGene.class);
        // Each baby path is the adult path with ".png" replaced, so
        // textures/entity/panda/lazy_panda.png becomes textures/entity/panda/lazy_panda_baby.png
        // in the same namespace.
        for (Map.Entry<PandaGene, ResourceLocation> e : TEXTURES.entrySet()) {
            BABY_TEXTURES.put(e.getKey(), new ResourceLocation(e.getValue().func_110624_b(),
                    e.getValue().func_110623_a().replace(".png", "_baby.png")));
        }
    }

    private static ResourceLocation texture(String name) {
        return new ResourceLocation("villagerbackport", "textures/entity/panda/" + name + ".png");
    }

    private final ModelPanda adultModel;
    private final BabyPandaModel babyModel = new BabyPandaModel();

    public RenderPanda(RenderManager manager) {
        super(manager, new ModelPanda(), 0.9F);
        // The superclass stores the ModelPanda passed to it in field_77045_g. This typed copy lets
        // func_76986_a restore the adult model after drawing a baby.
        this.adultModel = (ModelPanda) this.field_77045_g;
        this.func_177094_a(new HeldItemLayer());
    }

    /**
     * The baby model and textures are used only when the panda reports func_70631_g_ and
     * BabyModels is active. Otherwise baby pandas use the adult assets.
     */
    static boolean newBaby(EntityPanda panda) {
        return panda.func_70631_g_() && BabyModels.active();
    }

    @Override
    public void func_76986_a(EntityPanda panda, double x, double y, double z, float yaw, float partialTicks) {
        // The model must be chosen before the superclass draws, because the previous panda drawn
        // may have left the other model in place.
        this.field_77045_g = newBaby(panda) ? this.babyModel : this.adultModel;
        super.func_76986_a(panda, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityPanda panda) {
        Map<PandaGene, ResourceLocation> textures = newBaby(panda) ? BABY_TEXTURES : TEXTURES;
        ResourceLocation texture = textures.get(panda.getPersonality());
        // A personality with no entry in the table falls back to the NORMAL texture of the same
        // table.
        return texture != null ? texture : textures.get(PandaGene.NORMAL);
    }

    @Override
    protected void func_77043_a(EntityPanda panda, float ageInTicks, float rotationYaw, float partialTicks) {
        super.func_77043_a(panda, ageInTicks, rotationYaw, partialTicks);

        // The roll runs in four 8-tick phases of a quarter turn each. A counter of 32 or more
        // applies nothing. For example, i = 3 with partialTicks 0.5 blends from 38.6 to 51.4 and
        // gives 45, and the adult lift is (0.8 + 0.2) * 0.5 = 0.5.
        if (panda.rollCounter > 0) {
            int i = panda.rollCounter;
            int j = i + 1;
            float lift = panda.func_70631_g_() ? 0.3F : 0.8F;
            if (i < 8) {
                // On the last tick of a phase, next equals the limit, so angle returns from
                // unblended instead of blending past the phase boundary.
                float angle = angle(90 * i / 7.0F, 90 * j / 7.0F, j, partialTicks, 8.0F);
                GlStateManager.func_179109_b(0.0F, (lift + 0.2F) * (angle / 90.0F), 0.0F);
                GlStateManager.func_179114_b(-angle, 1.0F, 0.0F, 0.0F);
            } else if (i < 16) {
                float from = 90.0F + 90.0F * ((i - 8.0F) / 7.0F);
                float to = 90.0F + 90.0F * ((j - 8.0F) / 7.0F);
                float angle = angle(from, to, j, partialTicks, 16.0F);
                // The heights join up at the phase edges. For an adult they go 0, 1.0, 1.6, 0.8
                // and back to 0 at angles 0, 90, 180, 270 and 360.
                GlStateManager.func_179109_b(0.0F, lift + 0.2F + (lift - 0.2F) * (angle - 90.0F) / 90.0F, 0.0F);
                GlStateManager.func_179114_b(-angle, 1.0F, 0.0F, 0.0F);
            } else if (i < 24) {
                float from = 180.0F + 90.0F * ((i - 16.0F) / 7.0F);
                float to = 180.0F + 90.0F * ((j - 16.0F) / 7.0F);
                float angle = angle(from, to, j, partialTicks, 24.0F);
                GlStateManager.func_179109_b(0.0F, lift + lift * (270.0F - angle) / 90.0F, 0.0F);
                GlStateManager.func_179114_b(-angle, 1.0F, 0.0F, 0.0F);
            } else if (i < 32) {
                float from = 270.0F + 90.0F * ((i - 24.0F) / 7.0F);
                float to = 270.0F + 90.0F * ((j - 24.0F) / 7.0F);
                float angle = angle(from, to, j, partialTicks, 32.0F);
                GlStateManager.func_179109_b(0.0F, lift * ((360.0F - angle) / 90.0F), 0.0F);
                GlStateManager.func_179114_b(-angle, 1.0F, 0.0F, 0.0F);
            }
        }

        float sit = panda.getSitAmount(partialTicks);
        if (sit > 0.0F) {
            // Lifting by 0.8*sit, turning, and then lowering by 1.0*sit tips the body about a
            // raised point. The turn goes from the pitch to pitch + 90*sit, so a full sit adds 90.
            GlStateManager.func_179109_b(0.0F, 0.8F * sit, 0.0F);
            GlStateManager.func_179114_b(lerp(sit, panda.field_70125_A, panda.field_70125_A + 90.0F), 1.0F, 0.0F, 0.0F);
            GlStateManager.func_179109_b(0.0F, -1.0F * sit, 0.0F);
            if (panda.isScared()) {
                // The tremble swings about π*0.05 ≈ 0.157 either way, driven by field_70173_aa at
                // frequency 1.25.
                float tremble = (float) (Math.cos((double) panda.field_70173_aa * 1.25D) * Math.PI * (double) 0.05F);
                GlStateManager.func_179114_b(tremble, 0.0F, 1.0F, 0.0F);
                if (panda.func_70631_g_()) {
                    GlStateManager.func_179109_b(0.0F, 0.8F, 0.55F);
                }
            }
        }

        float back = panda.getLieOnBackAmount(partialTicks);
        if (back > 0.0F) {
            // This stage follows the roll and sit transforms, so all three stack when more than
            // one amount is nonzero. A full amount adds 180 to the pitch turn.
            float lift = panda.func_70631_g_() ? 0.5F : 1.3F;
            GlStateManager.func_179109_b(0.0F, lift * back, 0.0F);
            GlStateManager.func_179114_b(lerp(back, panda.field_70125_A, panda.field_70125_A + 180.0F), 1.0F, 0.0F,
                    0.0F);
        }
    }

    private static float angle(float from, float to, int next, float partialTicks, float limit) {
        return next < limit ? lerp(partialTicks, from, to) : from;
    }

    private static float lerp(float amount, float from, float to) {
        return from + amount * (to - from);
    }

    private static final class HeldItemLayer implements LayerRenderer<EntityPanda> {
        @Override
        public void func_177141_a(EntityPanda panda, float limbSwing, float limbSwingAmount, float partialTicks,
                                  float ageInTicks, float netHeadYaw, float headPitch, float scale) {
            ItemStack held = panda.func_184614_ca();
            // Nothing is drawn unless the panda is sitting and not scared, and the stack does not
            // pass the func_190926_b check.
            if (!panda.isSitting() || held.func_190926_b() || panda.isScared()) {
                return;
            }

            float z = -0.6F;
            float y = 1.4F;
            if (panda.isEating()) {
                // While eating, the item bobs forward between z -0.6 and -1.0 and up or down by up
                // to 0.09, at the same 0.6 rate as the model's eating head motion.
                z -= 0.2F * MathHelper.func_76126_a(ageInTicks * 0.6F) + 0.2F;
                y -= 0.09F * MathHelper.func_76126_a(ageInTicks * 0.6F);
            }

            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(0.1F, y, z);
            Minecraft.func_71410_x().func_175597_ag().func_178099_a(panda, held,
                    ItemCameraTransforms.TransformType.GROUND);
            GlStateManager.func_179121_F();
        }

        @Override
        public boolean func_177142_b() {
            return false;
        }
    }
}
