package com.midezo.villagerbackport.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.LayeredTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Composes villager skins in memory from their layer textures, once per key. */
@SideOnly(Side.CLIENT)
public final class VillagerSkinComposer {

    /** Outfits that wear a hat of their own, hiding the biome type's hat. */
    private static final Set<String> HATTED = new HashSet<>(Arrays.asList(
            "farmer", "fisherman", "shepherd", "librarian", "cartographer", "butcher"));

    private static final Map<String, ResourceLocation> COMPOSED = new HashMap<>();

    private VillagerSkinComposer() {}

    /**
     * The texture made of the layers drawn in order over one another; null layers are skipped, and
     * {@code hatlessType} is drawn without its hat.
     */
    @Nullable
    public static ResourceLocation compose(String key, @Nullable ResourceLocation hatlessType, ResourceLocation... layers) {
        ResourceLocation composed = COMPOSED.get(key);
        if (composed != null) return composed;
        List<String> paths = new ArrayList<>();
        for (ResourceLocation layer : layers) {
            if (layer == null) continue;
            String path = layer.toString();
            paths.add(layer.equals(hatlessType) ? path.replace(".png", "_hatless.png") : path);
        }
        if (paths.isEmpty()) return null;
        composed = new ResourceLocation("villagerbackport", "composed/villager/" + key);
        Minecraft.func_71410_x().func_110434_K().func_110579_a(composed, new LayeredTexture(paths.toArray(new String[0])));
        COMPOSED.put(key, composed);
        return composed;
    }

    /** Whether the biome type's hat shows under this outfit. */
    public static boolean typeHatShows(ResourceLocation type, @Nullable ResourceLocation profession) {
        return profession == null || !HATTED.contains(VillagerSkin.name(profession));
    }

    /** Forgets every composed skin, so the next draw composes again. */
    public static void clear() {
        for (ResourceLocation composed : COMPOSED.values()) {
            Minecraft.func_71410_x().func_110434_K().func_147645_c(composed);
        }
        COMPOSED.clear();
    }
}
