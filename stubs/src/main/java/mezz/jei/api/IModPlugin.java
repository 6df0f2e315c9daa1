// Stand-in for JEI's API IModPlugin: a mod's plugin, called to register categories, then recipes, then with the runtime.
package mezz.jei.api;

import mezz.jei.api.recipe.IRecipeCategoryRegistration;

public interface IModPlugin {
    default void registerCategories(IRecipeCategoryRegistration registry) {
    }

    default void register(IModRegistry registry) {
    }

    default void onRuntimeAvailable(IJeiRuntime runtime) {
    }
}
