// Stand-in for FutureMC's SmithingRecipes: the smithing table recipes that mod holds, which it and others add to.
package thedarkcolour.futuremc.recipe.smithing;

import java.util.ArrayList;
import java.util.List;

public final class SmithingRecipes {
    public static final SmithingRecipes INSTANCE = new SmithingRecipes();

    private final List<SmithingRecipe> recipes = new ArrayList<>();

    public List<SmithingRecipe> getRecipes() {
        return recipes;
    }
}
