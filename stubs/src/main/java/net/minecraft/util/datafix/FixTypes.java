// Stand-in for Minecraft 1.12.2's FixTypes: the kinds of saved data the data fixers rewrite on load.
package net.minecraft.util.datafix;

public enum FixTypes {
    BLOCK_ENTITY, ITEM_INSTANCE
}
