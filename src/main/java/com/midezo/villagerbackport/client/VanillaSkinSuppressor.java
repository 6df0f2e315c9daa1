package com.midezo.villagerbackport.client;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.VillagerRegistry.VillagerProfession;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Hides the vanilla skin while a villager wearing a 1.14 skin is drawn: its profession's skin is
 * swapped for a blank one before the draw, and put back when the skin layer runs.
 */
@SideOnly(Side.CLIENT)
public final class VanillaSkinSuppressor {

    private static final ResourceLocation BLANK = new ResourceLocation("villagerbackport", "textures/entity/villager/blank.png");

    /** Professions whose skin is swapped now, with their own skins. */
    private static final Map<VillagerProfession, ResourceLocation> SUPPRESSED = new HashMap<>();

    private VanillaSkinSuppressor() {}

    static void suppress(VillagerProfession profession) {
        if (profession == null || SUPPRESSED.containsKey(profession)) return;
        SUPPRESSED.put(profession, profession.getSkin());
        ReflectionHelper.setPrivateValue(VillagerProfession.class, profession, BLANK, "texture");
    }

    public static void restore() {
        for (Map.Entry<VillagerProfession, ResourceLocation> entry : SUPPRESSED.entrySet()) {
            ReflectionHelper.setPrivateValue(VillagerProfession.class, entry.getKey(), entry.getValue(), "texture");
        }
        SUPPRESSED.clear();
    }

    /** The profession's own skin, even while it is swapped. */
    @Nullable
    public static ResourceLocation original(VillagerProfession profession) {
        if (profession == null) return null;
        ResourceLocation own = SUPPRESSED.get(profession);
        return own != null ? own : profession.getSkin();
    }
}
