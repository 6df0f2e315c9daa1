// Stand-in for Minecraft 1.12.2's HorseArmorType: the horse armour kinds with their protection and texture path.
package net.minecraft.entity.passive;

public enum HorseArmorType {
    NONE(0, null),
    IRON(5, "iron"),
    GOLD(7, "gold"),
    DIAMOND(11, "diamond");

    private final int protection;
    private String field_188586_e;

    HorseArmorType(int protection, String name) {
        this.protection = protection;
        this.field_188586_e = name == null ? null : "textures/entity/horse/armor/horse_armor_" + name + ".png";
    }

    public String func_188574_d() {
        return field_188586_e;
    }

    public int func_188579_a() {
        return protection;
    }
}
