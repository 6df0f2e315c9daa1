// Stand-in for Minecraft 1.12.2's ItemArrow: an arrow, a plain item of that kind.
package net.minecraft.item;

public class ItemArrow extends Item {
}
