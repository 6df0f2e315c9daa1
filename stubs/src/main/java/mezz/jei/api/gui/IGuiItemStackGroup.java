// Stand-in for JEI's API IGuiItemStackGroup: a recipe's item slots, set up by index and filled from its ingredients.
package mezz.jei.api.gui;

import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.ingredients.IIngredients;

public interface IGuiItemStackGroup {
    void init(int slotIndex, boolean input, int xPosition, int yPosition);

    void setBackground(int slotIndex, IDrawable background);

    void set(IIngredients ingredients);
}
