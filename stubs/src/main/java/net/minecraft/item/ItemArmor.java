// Stand-in for Minecraft 1.12.2's ItemArmor: a piece of armour, a plain item of that kind.
package net.minecraft.item;

public class ItemArmor extends Item {
    public ItemArmor(int maxDamage) {
        func_77656_e(maxDamage);
    }

    /** Dyes the piece: its colour is kept in the stack's display tag. */
    public void func_82813_b(ItemStack stack, int color) {
        net.minecraft.nbt.NBTTagCompound display = new net.minecraft.nbt.NBTTagCompound();
        if (stack.func_77942_o() && stack.func_77978_p().func_150297_b("display", 10)) display = stack.func_77978_p().func_74775_l("display");
        display.func_74768_a("color", color);
        stack.func_77983_a("display", display);
    }
}
