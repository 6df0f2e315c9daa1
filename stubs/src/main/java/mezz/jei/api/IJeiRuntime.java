// Stand-in for JEI's API IJeiRuntime: JEI once running, giving its recipe registry.
package mezz.jei.api;

public interface IJeiRuntime {
    IRecipeRegistry getRecipeRegistry();
}
