// Stand-in for Minecraft 1.12.2's BlockLeaves: leaves, which the mod tells apart by their kind.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLeaves extends Block {
    public BlockLeaves() {
        super(Material.field_151584_j);
    }
}
