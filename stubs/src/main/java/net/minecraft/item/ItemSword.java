// Stand-in for Minecraft 1.12.2's ItemSword: a sword, a plain damageable item of that kind.
package net.minecraft.item;

public class ItemSword extends Item {
    public ItemSword(int maxDamage) {
        func_77656_e(maxDamage);
        func_77625_d(1);
    }
}
