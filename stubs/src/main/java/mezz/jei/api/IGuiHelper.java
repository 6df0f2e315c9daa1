// Stand-in for JEI's API IGuiHelper: makes the drawables a category shows.
package mezz.jei.api;

import mezz.jei.api.gui.IDrawable;
import net.minecraft.util.ResourceLocation;

public interface IGuiHelper {
    IDrawable createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);

    IDrawable createDrawableIngredient(Object ingredient);

    IDrawable createBlankDrawable(int width, int height);

    IDrawable getSlotDrawable();
}
