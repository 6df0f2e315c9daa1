// Stand-in for Minecraft 1.12.2's BlockTallGrass: grass or fern plants.
package net.minecraft.block;

import net.minecraft.util.IStringSerializable;

public class BlockTallGrass {
    public enum EnumType implements IStringSerializable {
        DEAD_BUSH, GRASS, FERN;

        @Override
        public String func_176610_l() {
            return name().toLowerCase();
        }

        public int func_177044_a() {
            return ordinal();
        }
    }
}
