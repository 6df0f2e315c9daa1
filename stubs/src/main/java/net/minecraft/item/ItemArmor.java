// Stand-in for Minecraft 1.12.2's ItemArmor: a piece of armour, a plain item of that kind.
package net.minecraft.item;

public class ItemArmor extends Item {
    public ItemArmor(int maxDamage) {
        func_77656_e(maxDamage);
    }
}
