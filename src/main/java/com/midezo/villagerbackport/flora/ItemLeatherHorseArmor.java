package com.midezo.villagerbackport.flora;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.passive.HorseArmorType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.EnumHelper;

/**
 * Leather horse armour: a dyeable horse armour worth 3 armour points, with a
 * default colour ({@code #A06540}) when undyed.
 */
public class ItemLeatherHorseArmor extends Item {

    /** The undyed leather colour, {@code #A06540}. */
    public static final int DEFAULT_COLOR = 0xA06540;

    private static final int ARMOR_POINTS = 3;

    /** Resolved on first use. */
    @Nullable
    private static HorseArmorType type;

    public ItemLeatherHorseArmor() {
        // Stack size 1. The armour type is created here, so the enum value exists before any horse
        // asks for it.
        func_77625_d(1);
        type();
    }

    /** The armour type, added to the enum the first time it is asked for. */
    public static synchronized HorseArmorType type() {
        // Synchronized and null-checked, so the enum value is added only once.
        if (type == null) {
            type = EnumHelper.addHorseArmor("VILLAGERBACKPORT_LEATHER",
                    "villagerbackport:textures/entity/horse/armor/horse_armor_leather.png",
                    ARMOR_POINTS);
        }
        return type;
    }

    @Override
    public HorseArmorType getHorseArmorType(ItemStack stack) {
        return type();
    }

    @Nullable
    @Override
    public String getHorseArmorTexture(EntityLiving wearer, ItemStack stack) {
        // No texture of its own; the texture path given with the armour type above is the one
        // returned.
        return super.getHorseArmorTexture(wearer, stack);
    }

    // The colour, stored in display.color like a leather armour item's.

    public static boolean hasColor(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        // 10 is the NBT compound type and 3 the int type. A colour stored under another type
        // counts as undyed.
        return tag != null && tag.func_150297_b("display", 10)
                && tag.func_74775_l("display").func_150297_b("color", 3);
    }

    public static int getColor(ItemStack stack) {
        if (!hasColor(stack)) {
            // An undyed stack reports the leather brown.
            return DEFAULT_COLOR;
        }
        return stack.func_77978_p().func_74775_l("display").func_74762_e("color");
    }

    public static void setColor(ItemStack stack, int color) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }
        // The tag and display compound are created as needed, and other display keys are kept.
        if (!tag.func_150297_b("display", 10)) {
            tag.func_74782_a("display", new NBTTagCompound());
        }
        tag.func_74775_l("display").func_74768_a("color", color);
    }

    /** Back to the default leather brown. */
    public static void removeColor(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag != null && tag.func_150297_b("display", 10)) {
            NBTTagCompound display = tag.func_74775_l("display");
            display.func_82580_o("color");
            // Empty compounds are dropped, so an undyed stack ends with no tag and stacks with a
            // fresh one.
            if (display.func_82582_d()) {
                tag.func_82580_o("display");
            }
            if (tag.func_82582_d()) {
                stack.func_77982_d(null);
            }
        }
    }
}
