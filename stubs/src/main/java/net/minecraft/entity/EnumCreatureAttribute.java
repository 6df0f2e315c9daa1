// Stand-in for Minecraft 1.12.2's EnumCreatureAttribute: the creature kinds enchantments tell apart.
package net.minecraft.entity;

public enum EnumCreatureAttribute {
    UNDEFINED, UNDEAD, ARTHROPOD, ILLAGER
}
