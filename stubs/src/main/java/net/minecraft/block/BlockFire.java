// Stand-in for Minecraft 1.12.2's BlockFire: fire, with how readily each block catches and burns.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;

public class BlockFire extends Block {
    private final Map<Block, Integer> encouragements = new HashMap<>();
    private final Map<Block, Integer> flammabilities = new HashMap<>();

    public BlockFire() {
        super(Material.field_151579_a);
    }

    public void func_180686_a(Block block, int encouragement, int flammability) {
        encouragements.put(block, encouragement);
        flammabilities.put(block, flammability);
    }

    public int getFlammability(Block block) {
        return flammabilities.getOrDefault(block, 0);
    }

    public int getEncouragement(Block block) {
        return encouragements.getOrDefault(block, 0);
    }
}
