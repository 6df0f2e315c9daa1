// Stand-in for Minecraft 1.12.2's BlockDirt: dirt with its variant (dirt, coarse dirt, podzol).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.util.IStringSerializable;

public class BlockDirt extends Block {
    public static final PropertyEnum<DirtType> field_176386_a = PropertyEnum.func_177709_a("variant", DirtType.class);

    public BlockDirt() {
        super(Material.field_151578_c);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        // Minecraft's dirt also has a snowy property; this stub's state holds only the variant.
        return new BlockStateContainer(this, field_176386_a);
    }

    public enum DirtType implements IStringSerializable {
        DIRT, COARSE_DIRT, PODZOL;

        @Override
        public String func_176610_l() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }

        public int func_176925_a() {
            return ordinal();
        }
    }
}
