package com.midezo.villagerbackport.flora;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

/**
 * One of 1.14's separate dyes: white, black, brown or blue, each with its ore
 * name, and able to dye sheep.
 */
public class ItemModernDye extends Item {

    private final EnumDyeColor color;

    public ItemModernDye(EnumDyeColor color) {
        this.color = color;
    }

    public EnumDyeColor getColor() {
        return color;
    }

    /** The dye's ore dictionary name. */
    public String oreName() {
        switch (color) {
            case WHITE: return "dyeWhite";
            case BLACK: return "dyeBlack";
            case BROWN: return "dyeBrown";
            case BLUE: return "dyeBlue";
            // Only these four colours are valid. Building the item with another colour works, but
            // asking for its ore name throws.
            default: throw new IllegalStateException("Not one of 1.14's new dyes: " + color);
        }
    }

    @Override
    public boolean func_111207_a(ItemStack stack, EntityPlayer player,
            EntityLivingBase target, EnumHand hand) {
        if (!(target instanceof EntitySheep)) {
            return false;
        }
        EntitySheep sheep = (EntitySheep) target;
        // Sheared sheep and sheep already of this colour are left alone, and no dye is used.
        if (!sheep.func_70892_o() && sheep.func_175509_cj() != color) {
            sheep.func_175512_b(color);
            stack.func_190918_g(1);
        }
        // True either way, so a click on any sheep counts as handled.
        return true;
    }
}
