// Stand-in for Minecraft 1.12.2's RenderItem: draws item stacks in screens; a no-op here.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

public class RenderItem {
    public float field_77023_b;

    /** Block items are drawn as 3D models. */
    public boolean func_175050_a(ItemStack stack) {
        return stack.func_77973_b() instanceof net.minecraft.item.ItemBlock;
    }

    public void func_180450_b(ItemStack stack, int x, int y) {
    }
}
