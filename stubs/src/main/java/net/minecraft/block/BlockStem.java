// Stand-in for Minecraft 1.12.2's BlockStem: a melon or pumpkin stem, wood-sounding.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockStem extends Block {
    public BlockStem(Block crop) {
        super(Material.field_151585_k);
        func_149672_a(SoundType.field_185848_a);
    }
}
