// Stand-in for Minecraft 1.12.2's ItemMap: a filled map, whose metadata names its data ("map_<id>") in the world.
package net.minecraft.item;

import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;

public class ItemMap extends Item {
    public MapData func_77873_a(ItemStack stack, World world) {
        return (MapData) world.func_72943_a(MapData.class, "map_" + stack.func_77960_j());
    }
}
