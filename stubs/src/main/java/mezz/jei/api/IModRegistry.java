// Stand-in for JEI's API IModRegistry: where a plugin adds recipes and catalysts to categories by their uid.
package mezz.jei.api;

import java.util.Collection;

import net.minecraft.item.ItemStack;

public interface IModRegistry {
    IJeiHelpers getJeiHelpers();

    void addRecipes(Collection<?> recipes, String recipeCategoryUid);

    void addRecipeCatalyst(Object catalystIngredient, String... recipeCategoryUids);
}
