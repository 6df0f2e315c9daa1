// Stand-in for FutureMC's SmithingRecipe: an item upgraded with a material into another.
package thedarkcolour.futuremc.recipe.smithing;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;

public final class SmithingRecipe {
    private final Ingredient input;
    private final Ingredient material;
    private final ItemStack output;

    public SmithingRecipe(Ingredient input, Ingredient material, ItemStack output) {
        this.input = input;
        this.material = material;
        this.output = output;
    }

    public Ingredient getInput() {
        return input;
    }

    public Ingredient getMaterial() {
        return material;
    }

    public ItemStack getOutput() {
        return output;
    }
}
