// Stand-in for Minecraft 1.12.2's ItemLingeringPotion: a lingering potion, a plain potion item.
package net.minecraft.item;

public class ItemLingeringPotion extends ItemPotion {
}
