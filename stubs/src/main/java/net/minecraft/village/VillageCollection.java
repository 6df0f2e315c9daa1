// Stand-in for Minecraft 1.12.2's VillageCollection: a world's door villages (the stand-in finds no doors itself; a
// village is added whole).
package net.minecraft.village;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;

public class VillageCollection {
    private final List<Village> villages = new ArrayList<>();

    public void add(Village village) {
        villages.add(village);
    }

    /** The nearest village whose edge lies within the radius of the position. */
    public Village func_176056_a(BlockPos pos, int radius) {
        Village nearest = null;
        double best = Double.MAX_VALUE;
        for (Village village : villages) {
            double dist = village.func_180608_a().func_177951_i(pos);
            double reach = radius + village.func_75568_b();
            if (dist < best && dist <= reach * reach) {
                nearest = village;
                best = dist;
            }
        }
        return nearest;
    }
}
