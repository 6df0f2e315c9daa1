/*
 * Builds the banner item that raiders carry and recognises it again by a boolean NBT flag.
 * create() collects the pattern layers through add(), wraps them with a white base colour in a
 * BlockEntityTag, then sets the flag, hides the pattern lines from the tooltip and gives the stack
 * a gold italic name. isOminous() reads only the flag, so a banner that looks the same but lacks
 * TAG does not count.
 */
package com.midezo.villagerbackport.raid;

import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.text.TextFormatting;

/** The banner that raiders carry. */
public final class OminousBanner {

    /** Marks a banner as an ominous one. */
    public static final String TAG = "villagerbackport:ominous";

    private OminousBanner() {}

    /** A fresh ominous banner. */
    public static ItemStack create() {
        // Banner layers are drawn in list order, so each later entry paints over the earlier ones.
        final NBTTagList patterns = new NBTTagList();
        add(patterns, "mr", EnumDyeColor.CYAN);
        add(patterns, "bs", EnumDyeColor.SILVER);
        add(patterns, "cs", EnumDyeColor.GRAY);
        add(patterns, "bo", EnumDyeColor.SILVER);
        add(patterns, "ms", EnumDyeColor.BLACK);
        add(patterns, "hh", EnumDyeColor.SILVER);
        add(patterns, "mc", EnumDyeColor.SILVER);
        add(patterns, "bo", EnumDyeColor.BLACK);

        final NBTTagCompound blockEntity = new NBTTagCompound();
        blockEntity.func_74768_a("Base", EnumDyeColor.WHITE.func_176767_b());
        blockEntity.func_74782_a("Patterns", patterns);

        final ItemStack banner = new ItemStack(Items.field_179564_cE,   // BANNER
                1, EnumDyeColor.WHITE.func_176767_b());
        banner.func_77983_a("BlockEntityTag", blockEntity);
        // func_77983_a above has already created the stack's tag compound, so func_77978_p is not
        // null here.
        banner.func_77978_p().func_74757_a(TAG, true);
        /* Hide the pattern lines from the tooltip. */
        banner.func_77978_p().func_74768_a("HideFlags", 32);
        banner.func_151001_c(TextFormatting.GOLD + "" + TextFormatting.ITALIC + "Ominous Banner");

        return banner;
    }

    /**
     * Empty stacks and stacks without a tag compound return false before the tag is read, and a
     * missing TAG key reads as false.
     */
    public static boolean isOminous(final ItemStack stack) {
        return !stack.func_190926_b() && stack.func_77942_o()
                && stack.func_77978_p().func_74767_n(TAG);
    }

    private static void add(final NBTTagList patterns, final String pattern, final EnumDyeColor colour) {
        final NBTTagCompound entry = new NBTTagCompound();
        entry.func_74778_a("Pattern", pattern);
        entry.func_74768_a("Color", colour.func_176767_b());
        patterns.func_74742_a(entry);
    }
}
