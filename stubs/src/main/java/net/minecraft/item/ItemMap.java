// Stand-in for Minecraft 1.12.2's ItemMap: a filled map, whose metadata names its data ("map_<id>") in the world.
package net.minecraft.item;

import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;

public class ItemMap extends Item {
    public MapData func_77873_a(ItemStack stack, World world) {
        return (MapData) world.func_72943_a(MapData.class, "map_" + stack.func_77960_j());
    }

    /** A new filled map centred on the position, with its data saved in the world under the next map id. */
    public static ItemStack func_190906_a(World world, double x, double z, byte scale, boolean trackingPosition,
            boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(net.minecraft.init.Items.field_151098_aY, 1, world.func_72841_b("map"));
        MapData data = new MapData("map_" + stack.func_77960_j());
        int size = 128 << scale;
        data.field_76201_a = (int) (Math.floor((x + 64.0) / size) * size + size / 2 - 64);
        data.field_76199_b = (int) (Math.floor((z + 64.0) / size) * size + size / 2 - 64);
        data.field_76197_d = scale;
        data.field_186210_e = trackingPosition;
        data.field_191096_f = unlimitedTracking;
        data.field_76200_c = world.field_73011_w.getDimension();
        world.func_72823_a(data.mapName, data);
        return stack;
    }

    /** Draws the land around a treasure map's target; the stand-in draws nothing. */
    public static void func_190905_a(World world, ItemStack map) {
    }
}
