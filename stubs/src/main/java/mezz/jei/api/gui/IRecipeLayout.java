// Stand-in for JEI's API IRecipeLayout: the laid-out recipe, holding its item slots.
package mezz.jei.api.gui;

public interface IRecipeLayout {
    IGuiItemStackGroup getItemStacks();
}
