package com.midezo.villagerbackport.client;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The layer textures of a 1.14 villager skin: base, biome type, profession outfit and level badge. */
@SideOnly(Side.CLIENT)
public final class VillagerSkin {

    public static final ResourceLocation BASE = tex("villager");

    /** Badge names by level, 1 to 5. */
    private static final String[] BADGES = {"stone", "iron", "gold", "emerald", "diamond"};

    private VillagerSkin() {}

    private static ResourceLocation tex(String path) {
        return new ResourceLocation("villagerbackport", "textures/entity/villager/" + path + ".png");
    }

    /** Vanilla professions, and other mods' ones named in {@code display.modOutfits}, wear 1.14 skins. */
    public static boolean dressesAsVanilla(EntityVillager villager) {
        VillagerRegistry.VillagerProfession profession = villager.getProfessionForge();
        return profession != null && profession.getRegistryName() != null
                && ("minecraft".equals(profession.getRegistryName().func_110624_b()) || ModOutfits.mentions(profession));
    }

    public static boolean isNitwit(EntityVillager villager) {
        VillagerRegistry.VillagerProfession profession = villager.getProfessionForge();
        return profession != null && new ResourceLocation("minecraft:nitwit").equals(profession.getRegistryName());
    }

    /** The outfit layer, null for nitwits, villagers without a career and outfits set to "none". */
    @Nullable
    public static ResourceLocation professionFor(EntityVillager villager) {
        VillagerRegistry.VillagerProfession profession = villager.getProfessionForge();
        int careerId = VillagerLevelCache.career(villager);
        if (profession == null || isNitwit(villager) || careerId <= 0) return null;
        // Career ids are 1-based.
        VillagerRegistry.VillagerCareer career = profession.getCareer(careerId - 1);
        String outfit = ModOutfits.outfitFor(profession, career);
        if (outfit == null && career != null && "minecraft".equals(profession.getRegistryName().func_110624_b())) {
            outfit = outfitOf(career.getName().toLowerCase(Locale.ROOT));
        }
        return outfit == null || ModOutfits.NONE.equals(outfit) ? null : tex("profession/" + outfit);
    }

    /** 1.12.2's career names that differ from 1.14's outfits. */
    private static String outfitOf(String career) {
        switch (career) {
            case "armor": return "armorer";
            case "weapon": return "weaponsmith";
            case "tool": return "toolsmith";
            case "leather": return "leatherworker";
            default: return career;
        }
    }

    /** The biome type layer, plains while the client knows no type. */
    public static ResourceLocation typeFor(EntityVillager villager) {
        String type = VillagerLevelCache.type(villager);
        return tex("type/" + (type == null ? "plains" : type));
    }

    public static ResourceLocation badgeFor(int level) {
        return tex("profession_level/" + BADGES[Math.max(1, Math.min(5, level)) - 1]);
    }

    /** The file name of a texture, without folder and extension; "none" for no texture. */
    public static String name(@Nullable ResourceLocation texture) {
        if (texture == null) return "none";
        String path = texture.func_110623_a();
        return path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
    }
}
