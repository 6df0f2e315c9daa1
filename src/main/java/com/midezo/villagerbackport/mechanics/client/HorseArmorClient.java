package com.midezo.villagerbackport.mechanics.client;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.HorseArmorType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Takes the horse armor texture paths out of the vanilla {@link HorseArmorType} constants and keeps them here,
 * restoring them if that fails.
 */
@SideOnly(Side.CLIENT)
public final class HorseArmorClient {

    /** SRG name of the texture path field in {@link HorseArmorType}. */
    private static final String TEXTURE_NAME = "field_188586_e";

    private static final Map<HorseArmorType, ResourceLocation> TEXTURES = new HashMap<>();
    private static boolean active;

    private HorseArmorClient() {
    }

    public static void init() {
        // With the option off, the enum keeps its paths and active stays false.
        if (!ModConfig.mechanics.horseArmorLayer) {
            return;
        }
        try {
            // Only the three vanilla types are moved. Any other type has no map entry, so texture
            // returns null for it.
            for (HorseArmorType type : new HorseArmorType[] {
                    HorseArmorType.IRON, HorseArmorType.GOLD, HorseArmorType.DIAMOND }) {
                String name = ObfuscationReflectionHelper.getPrivateValue(
                        HorseArmorType.class, type, TEXTURE_NAME);
                if (name != null) {
                    TEXTURES.put(type, new ResourceLocation(name));
                    // The texture now lives only here; the enum field is cleared.
                    ObfuscationReflectionHelper.setPrivateValue(HorseArmorType.class, type, null, TEXTURE_NAME);
                }
            }
            // Set only after all three types are moved without an exception.
            active = true;
        } catch (RuntimeException e) {
            // Puts back every path already taken, so no type is left with a cleared field, then
            // empties the map.
            for (Map.Entry<HorseArmorType, ResourceLocation> entry : TEXTURES.entrySet()) {
                ObfuscationReflectionHelper.setPrivateValue(HorseArmorType.class, entry.getKey(),
                        entry.getValue().toString(), TEXTURE_NAME);
            }
            TEXTURES.clear();
            VillagerBackport.LOGGER.warn("Horse armor stays baked into the horse's texture (1.12.2's way)", e);
        }
    }

    /** Whether the armor textures were taken over by this class. */
    public static boolean active() {
        return active;
    }

    /** The armor type's original texture, or null when inactive or the stack is empty. */
    @Nullable
    public static ResourceLocation texture(ItemStack armor) {
        // Also returns null for an empty stack, before any map lookup.
        if (!active || armor.func_190926_b()) {
            return null;
        }
        return TEXTURES.get(armor.func_77973_b().getHorseArmorType(armor));
    }
}
