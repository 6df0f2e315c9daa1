// Stand-in for Minecraft 1.12.2's HorseArmorType: the kinds of horse armour, each with its texture and protection.
package net.minecraft.entity.passive;

public enum HorseArmorType {
    NONE(null, 0),
    IRON("textures/entity/horse/armor/horse_armor_iron.png", 5),
    GOLD("textures/entity/horse/armor/horse_armor_gold.png", 7),
    DIAMOND("textures/entity/horse/armor/horse_armor_diamond.png", 11);

    private String field_188586_e;
    private final int protection;

    HorseArmorType(String texture, int protection) {
        this.field_188586_e = texture;
        this.protection = protection;
    }

    public int func_188578_c() {
        return protection;
    }
}
