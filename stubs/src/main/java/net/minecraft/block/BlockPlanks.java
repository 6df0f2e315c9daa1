// Stand-in for Minecraft 1.12.2's BlockPlanks: its wood types, which logs and leaves share.
package net.minecraft.block;

import net.minecraft.util.IStringSerializable;

public class BlockPlanks {
    public enum EnumType implements IStringSerializable {
        OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK;

        @Override
        public String func_176610_l() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }

        public int func_176839_a() {
            return ordinal();
        }
    }
}
