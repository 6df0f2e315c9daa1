package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.ModConfig;

import javax.annotation.Nullable;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelVillager;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Layer that re-renders a villager's skin on top of the one vanilla already drew.
 *
 * <p>This runs only when {@code display.useModernVillagerSkins} is on.
 */
@SideOnly(Side.CLIENT)
public class LayerVillagerSkin implements LayerRenderer<EntityVillager> {
    private final RenderLivingBase<?> renderer;

    public LayerVillagerSkin(RenderLivingBase<?> renderer) {
        this.renderer = renderer;
    }

    @Override
    public void func_177141_a(EntityVillager villager, float limbSwing, float limbSwingAmount,
                              float partialTicks, float ageInTicks, float netHeadYaw,
                              float headPitch, float scale) {
        // Runs before any early return, so it happens on every call, even when this layer draws
        // nothing.
        VanillaSkinSuppressor.restore();

        // Invisible villagers get no overlay.
        if (!ModConfig.display.useModernVillagerSkins || villager.func_82150_aj()) return;

        // Villagers dressed as vanilla get the composed modern skin; others their own profession skin.
        boolean modern = VillagerSkin.dressesAsVanilla(villager);
        ResourceLocation skin = modern ? skinFor(villager) : modSkinFor(villager);
        // The hat layer is drawn only when a composed modern skin exists. If composing fails, the
        // villager falls back to its original profession skin without the hat.
        modern = modern && skin != null;
        if (skin == null) {
            skin = VanillaSkinSuppressor.original(villager.getProfessionForge());
        }
        // With no composed skin and no original skin, nothing is drawn.
        if (skin == null) return;

        ModelBase model = renderer.func_177087_b();
        if (model == null) return;

        renderer.func_110776_a(skin);

        // Shake the rendered head only (see HeadShake).
        ModelRenderer head = model instanceof ModelVillager ? ((ModelVillager) model).field_78191_a : null;
        if (head != null) {
            // This writes to the renderer's shared model, so it is reset to 0 after drawing.
            head.field_78808_h = HeadShake.roll(villager, ageInTicks);
            headPitch = HeadShake.pitch(villager, headPitch);
        }

        // The headPitch passed here already includes the shake.
        model.func_78088_a(villager, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

        // Modern skins also get the hat layer (see VillagerHat).
        if (modern) VillagerHat.render(model, scale);

        // Leave the renderer's shared model as it was found, for the next entity that draws with it.
        if (head != null) head.field_78808_h = 0.0F;
    }

    /**
     * The profession's own skin, with the level badge composed on top when enabled. Null when the
     * profession has no skin.
     */
    @Nullable
    private ResourceLocation modSkinFor(EntityVillager villager) {
        ResourceLocation own = VanillaSkinSuppressor.original(villager.getProfessionForge());
        if (own == null) return null;
        ResourceLocation badge = ModConfig.display.showLevelBadge
                && VillagerLevelCache.career(villager) > 0 && !villager.func_70631_g_()
                ? VillagerSkin.badgeFor(VillagerLevelCache.get(villager)) : null;
        if (badge == null) return own;
        // The key holds the namespace, skin name and badge name, so each pairing of skin and badge
        // gets its own key.
        String key = "mod_" + own.func_110624_b() + "_" + VillagerSkin.name(own) + "_" + VillagerSkin.name(badge);
        ResourceLocation composed = VillagerSkinComposer.compose(key, null, own, badge);
        // A failed composition still draws the plain profession skin.
        return composed != null ? composed : own;
    }

    /** The composed modern skin for this villager: base, type, profession and level badge. */
    private ResourceLocation skinFor(EntityVillager villager) {
        ResourceLocation profession = VillagerSkin.professionFor(villager);
        ResourceLocation type = VillagerSkin.typeFor(villager);
        int level = VillagerLevelCache.get(villager);
        boolean employed = VillagerLevelCache.career(villager) > 0;
        // No badge for babies, nitwits or villagers without a career.
        ResourceLocation badge = ModConfig.display.showLevelBadge && employed && !villager.func_70631_g_()
                && !VillagerSkin.isNitwit(villager)
                ? VillagerSkin.badgeFor(level) : null;
        // A hatless composition gets the "_hatless" suffix, so it never shares a key with the
        // hatted one. A missing badge is spelled "none".
        boolean typeHat = VillagerSkinComposer.typeHatShows(type, profession);
        String key = VillagerSkin.name(type) + "_" + VillagerSkin.name(profession) + "_"
                + (badge == null ? "none" : VillagerSkin.name(badge))
                + (typeHat ? "" : "_hatless");
        // Skin layers are the shared base, the type, the profession, then the badge on top.
        return VillagerSkinComposer.compose(key, typeHat ? null : type,
                VillagerSkin.BASE, type, profession, badge);
    }

    @Override
    public boolean func_177142_b() {
        return true;
    }
}
