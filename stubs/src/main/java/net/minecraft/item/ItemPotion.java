// Stand-in for Minecraft 1.12.2's ItemPotion: a potion, a plain item of that kind.
package net.minecraft.item;

public class ItemPotion extends Item {
}
