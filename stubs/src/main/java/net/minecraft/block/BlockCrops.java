// Stand-in for Minecraft 1.12.2's BlockCrops: a crop that grows on farmland, a plant-sounding block.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockCrops extends Block {
    public BlockCrops() {
        super(Material.field_151585_k);
        func_149672_a(SoundType.field_185850_c);
    }
}
