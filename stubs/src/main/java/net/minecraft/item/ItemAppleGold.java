// Stand-in for Minecraft 1.12.2's ItemAppleGold: the golden apple, a food.
package net.minecraft.item;

public class ItemAppleGold extends ItemFood {
}
