// Stand-in for Forge's DyeUtils: tells a dye and its colour by the stack's dye ore names ("dyeRed", "dyeLightBlue").
package net.minecraftforge.oredict;

import java.util.Optional;

import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;

public class DyeUtils {
    public static boolean isDye(ItemStack stack) {
        return colorFromStack(stack).isPresent();
    }

    /**
     * Unlike Forge, which returns empty for an empty stack first, this stub has no such check.
     */
    public static Optional<EnumDyeColor> colorFromStack(ItemStack stack) {
        for (int id : OreDictionary.getOreIDs(stack)) {
            for (EnumDyeColor color : EnumDyeColor.values()) {
                if (OreDictionary.getOreName(id).equals(oreName(color))) return Optional.of(color);
            }
        }
        return Optional.empty();
    }

    static String oreName(EnumDyeColor color) {
        String name = color == EnumDyeColor.SILVER ? "light_gray" : color.func_176610_l();
        StringBuilder ore = new StringBuilder("dye");
        for (String word : name.split("_")) ore.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return ore.toString();
    }
}
