// Stand-in for Minecraft 1.12.2's BlockYellowFlower: the yellow flower block.
package net.minecraft.block;

public class BlockYellowFlower extends BlockFlower {
    @Override
    public EnumFlowerColor color() {
        return EnumFlowerColor.YELLOW;
    }
}
