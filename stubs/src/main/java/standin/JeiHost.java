// Stand-in for JEI's loading of mod plugins: finds the @JEIPlugin classes, calls their category pass, their
// registration pass and then their runtime call, recording categories, recipes, catalysts, the blacklist and hidden
// categories for reading back.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.IJeiHelpers;
import mezz.jei.api.IJeiRuntime;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.IRecipeRegistry;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.ingredients.IIngredientBlacklist;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;
import mezz.jei.api.recipe.IRecipeWrapper;
import net.minecraft.util.ResourceLocation;

public final class JeiHost implements IModRegistry, IRecipeCategoryRegistration, IJeiHelpers, IGuiHelper,
        IIngredientBlacklist, IJeiRuntime, IRecipeRegistry {
    public final Map<String, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<String, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<String, List<Object>> catalysts = new LinkedHashMap<>();
    public final List<Object> blacklist = new ArrayList<>();
    public final Set<String> hidden = new LinkedHashSet<>();

    /** Drawing is a no-op in the stand-in. */
    private static final IDrawable NOTHING = (minecraft, x, y) -> { };

    private static JeiHost last;

    /** Runs JEI's three passes over the given plugin classes, as JEI does once the game has loaded. */
    static void load(List<Class<?>> pluginClasses) throws ReflectiveOperationException {
        JeiHost jei = new JeiHost();
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> type : pluginClasses) {
            plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
        }
        // JEI also runs the plugins' item-subtype and ingredient registration passes before the
        // category pass, but this stub calls neither.
        for (IModPlugin plugin : plugins) plugin.registerCategories(jei);
        for (IModPlugin plugin : plugins) plugin.register(jei);
        for (IModPlugin plugin : plugins) plugin.onRuntimeAvailable(jei);
        last = jei;
    }

    /** What JEI recorded at the start, or null when JEI was not loaded. */
    public static JeiHost get() {
        return last;
    }

    /** A recipe's ingredients as its wrapper tells them: per type, inputs then outputs. */
    public static Map<String, List<List<?>>> ingredientsOf(IRecipeWrapper recipe) {
        Map<String, List<List<?>>> found = new LinkedHashMap<>();
        recipe.getIngredients(new IIngredients() {
            @Override
            public <T> void setInputLists(IIngredientType<T> type, List<List<T>> input) {
                // Each setter stores its lists under the fixed key "inputs" or "outputs" and drops
                // the type, so a later call for another type replaces the earlier lists, unlike
                // JEI, which keeps them per type.
                found.put("inputs", new ArrayList<>(input));
            }

            @Override
            public <T> void setOutput(IIngredientType<T> type, T output) {
                found.put("outputs", Arrays.asList(Arrays.asList(output)));
            }

            @Override
            public <T> void setOutputLists(IIngredientType<T> type, List<List<T>> outputs) {
                found.put("outputs", new ArrayList<>(outputs));
            }
        });
        return found;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) categories.put(category.getUid(), category);
    }

    @Override
    public void addRecipes(Collection<?> added, String recipeCategoryUid) {
        if (!categories.containsKey(recipeCategoryUid)) throw new IllegalArgumentException("No category " + recipeCategoryUid);
        recipes.computeIfAbsent(recipeCategoryUid, uid -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(Object catalystIngredient, String... recipeCategoryUids) {
        for (String uid : recipeCategoryUids) catalysts.computeIfAbsent(uid, u -> new ArrayList<>()).add(catalystIngredient);
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IIngredientBlacklist getIngredientBlacklist() {
        return this;
    }

    @Override
    public <V> void addIngredientToBlacklist(V ingredient) {
        blacklist.add(ingredient);
    }

    @Override
    public IRecipeRegistry getRecipeRegistry() {
        return this;
    }

    @Override
    public void hideRecipeCategory(String recipeCategoryUid) {
        hidden.add(recipeCategoryUid);
    }

    @Override
    public IDrawable createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) {
        return NOTHING;
    }

    @Override
    public IDrawable createDrawableIngredient(Object ingredient) {
        return NOTHING;
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return NOTHING;
    }

    @Override
    public IDrawable getSlotDrawable() {
        return NOTHING;
    }
}
