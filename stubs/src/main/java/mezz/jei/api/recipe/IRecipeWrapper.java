// Stand-in for JEI's API IRecipeWrapper: one recipe, telling its ingredients.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.IIngredients;

public interface IRecipeWrapper {
    void getIngredients(IIngredients ingredients);
}
