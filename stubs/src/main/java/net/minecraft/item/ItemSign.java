// Stand-in for Minecraft 1.12.2's ItemSign: the sign item, sixteen to a stack.
package net.minecraft.item;

public class ItemSign extends Item {
    public ItemSign() {
        func_77625_d(16);
    }
}
