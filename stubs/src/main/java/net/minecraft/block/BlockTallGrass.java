// Stand-in for Minecraft 1.12.2's BlockTallGrass: grass or fern plants.
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.util.IStringSerializable;

/**
 * Plant block with one type property, GRASS by default.
 */
public class BlockTallGrass extends BlockBush {
    public static final PropertyEnum<EnumType> field_176497_a = PropertyEnum.func_177709_a("type", EnumType.class);

    public BlockTallGrass() {
        super(net.minecraft.block.material.Material.field_151582_l);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176497_a, EnumType.GRASS));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[] {field_176497_a});
    }

    public enum EnumType implements IStringSerializable {
        DEAD_BUSH, GRASS, FERN;

        @Override
        public String func_176610_l() {
            // Gives "grass" for GRASS; Minecraft gives "tall_grass".
            return name().toLowerCase();
        }

        public int func_177044_a() {
            return ordinal();
        }
    }
}
