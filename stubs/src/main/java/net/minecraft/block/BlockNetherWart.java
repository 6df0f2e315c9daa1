// Stand-in for Minecraft 1.12.2's BlockNetherWart: nether wart, a plant-sounding block.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockNetherWart extends Block {
    public BlockNetherWart() {
        super(Material.field_151585_k);
        func_149672_a(SoundType.field_185850_c);
    }
}
