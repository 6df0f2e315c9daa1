// Stand-in for JEI's API IIngredients: a recipe's inputs and outputs per ingredient type, one list of alternatives per slot.
package mezz.jei.api.ingredients;

import java.util.List;

public interface IIngredients {
    <T> void setInputLists(IIngredientType<T> ingredientType, List<List<T>> input);

    <T> void setOutput(IIngredientType<T> ingredientType, T output);

    <T> void setOutputLists(IIngredientType<T> ingredientType, List<List<T>> outputs);
}
