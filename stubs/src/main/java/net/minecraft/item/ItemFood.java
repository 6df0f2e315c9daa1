// Stand-in for Minecraft 1.12.2's ItemFood: something to eat, a plain item of that kind.
package net.minecraft.item;

public class ItemFood extends Item {
}
