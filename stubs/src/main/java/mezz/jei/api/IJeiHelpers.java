// Stand-in for JEI's API IJeiHelpers: the helpers handed to plugins.
package mezz.jei.api;

import mezz.jei.api.ingredients.IIngredientBlacklist;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();

    IIngredientBlacklist getIngredientBlacklist();
}
