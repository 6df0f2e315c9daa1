/*
 * Swaps the client's villager renderer for a BabyWrapper that keeps vanilla's renderer for grown
 * villagers and sends children to a BabyRender built on BabyVillagerModel. install reads the
 * render manager's map from entity class to renderer, gives up unless the entry is exactly
 * vanilla's class, and stores the wrapper in its place. render builds the baby renderer with a
 * fixed base texture, a head-item layer and a per-type overlay layer, whose texture comes from
 * overlay, which caches one location per type.
 */
package com.midezo.villagerbackport.babies.client;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.babies.client.model.BabyVillagerModel;
import com.midezo.villagerbackport.babies.client.render.BabyHeadLayer;
import com.midezo.villagerbackport.babies.client.render.BabyRender;
import com.midezo.villagerbackport.babies.client.render.BabyWrapper;
import com.midezo.villagerbackport.babies.client.render.OverlayLayer;
import com.midezo.villagerbackport.client.VillagerSkin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderVillager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Baby villagers drawn with the 26.1 baby model, a base texture and a per-type overlay.
 * Only installed over vanilla's villager renderer.
 */
@SideOnly(Side.CLIENT)
public final class VillagerBabies {

    /**
     * Villager type names that have their own baby overlay texture; any other name is drawn as
     * plains.
     */
    private static final List<String> TYPES =
            Arrays.asList("desert", "jungle", "plains", "savanna", "snow", "swamp", "taiga");

    private static final Map<String, ResourceLocation> OVERLAYS = new HashMap<>();

    private VillagerBabies() {}

    @SuppressWarnings("unchecked")
    public static void install() {
        RenderManager rm = Minecraft.func_71410_x().func_175598_ae();
        Map<Class<? extends Entity>, Render<? extends Entity>> map = rm.field_78729_o;
        Render<? extends Entity> current = map.get(EntityVillager.class);
        // An exact class test, so a subclass of RenderVillager from another mod also counts as not
        // vanilla and is left in place.
        if (current == null || current.getClass() != RenderVillager.class) {
            VillagerBackport.LOGGER.info(
                    "Baby villagers: the villager renderer is {}, not vanilla's; its babies left to it",
                    current == null ? "none" : current.getClass().getName());
            return;
        }
        // The wrapper keeps the original renderer, so BabyModels.unwrap can still reach it and
        // grown villagers render as before.
        map.put(EntityVillager.class, new BabyWrapper<EntityVillager>((Render<EntityVillager>) current, render(rm)));
    }

    private static BabyRender<EntityVillager> render(RenderManager rm) {
        BabyVillagerModel model = new BabyVillagerModel();
        final ResourceLocation base = BabyRender.tex("villager/villager_baby");
        BabyRender<EntityVillager> render = new BabyRender<EntityVillager>(rm, model, 0.25F,
                new BabyRender.Texture<EntityVillager>() {
                    public ResourceLocation get(EntityVillager villager) {
                        return base;
                    }
                }) {
            // Children use this model only while modern skins are on in the config and
            // VillagerSkin reports a vanilla look; otherwise BabyWrapper gives them to vanilla.
            @Override
            public boolean handles(EntityVillager villager) {
                return ModConfig.display.useModernVillagerSkins && VillagerSkin.dressesAsVanilla(villager);
            }
        };
        // Arguments follow BabyHeadLayer's constructor: non-skull Y offset, skull Y offset,
        // horizontal scale, then the scale applied from 26.4 on.
        render.func_177094_a(new BabyHeadLayer(model, -0.1171875F, -0.07421875F, 1.0F, 0.85F));
        render.func_177094_a(new OverlayLayer<EntityVillager>(render, model, new OverlayLayer.Overlay<EntityVillager>() {
            public ResourceLocation texture(EntityVillager villager) {
                return overlay(VillagerSkin.name(VillagerSkin.typeFor(villager)));
            }

            public float[] color(EntityVillager villager, float partialTicks) {
                // Untinted, and the layer is built with translucent false, so the overlay is drawn
                // opaque over the base texture.
                return new float[]{1.0F, 1.0F, 1.0F};
            }
        }, false));
        return render;
    }

    /** The overlay for a villager type, falling back to plains for unknown types. */
    private static ResourceLocation overlay(String type) {
        // A null or unlisted type falls back to plains, e.g. "snow" gives
        // villagerbackport:textures/entity/villager/baby/snow.png, while an unlisted name gets the
        // plains path.
        String name = TYPES.contains(type) ? type : "plains";
        ResourceLocation overlay = OVERLAYS.get(name);
        if (overlay == null) {
            overlay = BabyRender.tex("villager/baby/" + name);
            OVERLAYS.put(name, overlay);
        }
        return overlay;
    }
}
