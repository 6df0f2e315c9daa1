// Stand-in for Minecraft 1.12.2's BlockRedFlower: the red flower block.
package net.minecraft.block;

public class BlockRedFlower extends BlockFlower {
    @Override
    public EnumFlowerColor color() {
        return EnumFlowerColor.RED;
    }
}
