// Stand-in for JEI's API IRecipeRegistry: the running recipe registry, which can hide a category by uid.
package mezz.jei.api;

public interface IRecipeRegistry {
    void hideRecipeCategory(String recipeCategoryUid);
}
