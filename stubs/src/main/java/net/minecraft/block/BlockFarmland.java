// Stand-in for Minecraft 1.12.2's BlockFarmland: tilled soil that crops stand on.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockFarmland extends Block {
    public BlockFarmland() {
        super(Material.field_151577_b);
    }
}
