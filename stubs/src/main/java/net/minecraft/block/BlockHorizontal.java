// Stand-in for Minecraft 1.12.2's BlockHorizontal: a block facing one of the four horizontal ways.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.util.EnumFacing;

public abstract class BlockHorizontal extends Block {
    public static final PropertyDirection field_185512_D = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);

    protected BlockHorizontal(Material material) {
        super(material);
    }

    /** A block that only faces a way (pumpkins). */
    public static class Plain extends BlockHorizontal {
        public Plain(Material material) {
            super(material);
        }

        @Override
        protected net.minecraft.block.state.BlockStateContainer func_180661_e() {
            return new net.minecraft.block.state.BlockStateContainer(this, new net.minecraft.block.properties.IProperty[] {field_185512_D});
        }
    }
}
