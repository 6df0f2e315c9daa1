package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.ModConfig;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.client.model.ModelVillager;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Gives the villager renderer its 1.14 layers (skin, held item) and mirrored arms the first time it
 * draws, and hides the vanilla skin of each villager that wears a 1.14 one.
 */
@SideOnly(Side.CLIENT)
public final class LayerInstaller {

    private final Set<RenderLivingBase<?>> installed = Collections.newSetFromMap(new IdentityHashMap<>());

    @SubscribeEvent
    public void onRenderPre(RenderLivingEvent.Pre<EntityLivingBase> event) {
        if (!(event.getEntity() instanceof EntityVillager)) return;
        RenderLivingBase<?> renderer = event.getRenderer();
        // Only the renderers drawing the villager model; baby models have their own layers.
        if (!(renderer.func_177087_b() instanceof ModelVillager)) return;
        if (installed.add(renderer)) {
            renderer.func_177094_a(new LayerVillagerSkin(renderer));
            renderer.func_177094_a(new LayerVillagerHeldItem());
            VillagerArms.mirrorLeftArm(renderer.func_177087_b());
        }
        EntityVillager villager = (EntityVillager) event.getEntity();
        if (ModConfig.display.useModernVillagerSkins && !villager.func_82150_aj() && VillagerSkin.dressesAsVanilla(villager)) {
            VanillaSkinSuppressor.suppress(villager.getProfessionForge());
        }
    }
}
