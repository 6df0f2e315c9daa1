// Stand-in for Minecraft 1.12.2's ItemTool: a tool, a plain item of that kind.
package net.minecraft.item;

public class ItemTool extends Item {
    public ItemTool(int maxDamage) {
        func_77656_e(maxDamage);
    }
}
