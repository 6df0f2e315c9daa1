// Stand-in for Minecraft 1.12.2's ItemArmor: a piece of armour, a plain item of that kind; leather pieces can be dyed,
// their colour kept in the stack's display tag.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemArmor extends Item {
    /** Whether it is of leather, the dyeable material. */
    public final boolean leather;
    /** The slot it is worn in. */
    public net.minecraft.inventory.EntityEquipmentSlot field_77881_a = net.minecraft.inventory.EntityEquipmentSlot.CHEST;

    public ItemArmor(int maxDamage) {
        this(maxDamage, false);
    }

    public ItemArmor(int maxDamage, boolean leather) {
        func_77656_e(maxDamage);
        this.leather = leather;
    }

    public boolean func_82816_b_(ItemStack stack) {
        return leather && stack.func_77942_o() && stack.func_77978_p().func_74775_l("display").func_150297_b("color", 3);
    }

    /** The colour: the dyed one, else leather's brown; -1 for other materials. */
    public int func_82814_b(ItemStack stack) {
        if (!leather) return -1;
        return func_82816_b_(stack) ? stack.func_77978_p().func_74775_l("display").func_74762_e("color") : 0xA06540;
    }

    /** Dyes the piece: its colour is kept in the stack's display tag. */
    public void func_82813_b(ItemStack stack, int color) {
        NBTTagCompound display = new NBTTagCompound();
        if (stack.func_77942_o() && stack.func_77978_p().func_150297_b("display", 10)) display = stack.func_77978_p().func_74775_l("display");
        display.func_74768_a("color", color);
        stack.func_77983_a("display", display);
    }

    public net.minecraft.inventory.EntityEquipmentSlot func_185083_B_() {
        return field_77881_a;
    }
}
