// Stand-in for Minecraft 1.12.2's BlockLeaves: leaves, which the mod tells apart by their kind.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLeaves extends Block {
    public static final net.minecraft.block.properties.PropertyBool field_176236_b = net.minecraft.block.properties.PropertyBool.func_177716_a("check_decay");

    public BlockLeaves() {
        super(Material.field_151584_j);
    }
}
