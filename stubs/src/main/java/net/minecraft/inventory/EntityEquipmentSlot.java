// Stand-in for Minecraft 1.12.2's EntityEquipmentSlot.
package net.minecraft.inventory;

public enum EntityEquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    /** The slot's place among its kind: hands 0 and 1, armour from the feet 0 to 3. */
    public int func_188454_b() {
        return ordinal() < 2 ? ordinal() : ordinal() - 2;
    }
}
