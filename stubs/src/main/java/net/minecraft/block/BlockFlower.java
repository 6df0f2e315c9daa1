// Stand-in for Minecraft 1.12.2's BlockFlower: a flower bush of a colour (the yellow and red flower blocks), its
// flower kinds with their item metadata as its type property.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class BlockFlower extends BlockBush {
    /**
     * Minecraft builds this property per block, limited to the flower kinds of that block's
     * colour; here one property allows all ten kinds for both blocks.
     */
    private static final PropertyEnum<EnumFlowerType> TYPE = PropertyEnum.func_177709_a("type", EnumFlowerType.class);

    protected BlockFlower() {
        super(Material.field_151585_k);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(TYPE, color() == EnumFlowerColor.YELLOW
                ? EnumFlowerType.DANDELION : EnumFlowerType.POPPY));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[] {TYPE});
    }

    public abstract EnumFlowerColor color();

    public IProperty<EnumFlowerType> func_176494_l() {
        return TYPE;
    }

    public boolean func_180671_f(World world, BlockPos pos, IBlockState state) {
        return func_176196_c(world, pos);
    }

    public enum EnumFlowerColor {
        YELLOW, RED;

        public BlockFlower func_180346_a() {
            return (BlockFlower) (this == YELLOW ? Blocks.field_150327_N : Blocks.field_150328_O);
        }
    }

    public enum EnumFlowerType implements IStringSerializable {
        DANDELION(0), POPPY(0), BLUE_ORCHID(1), ALLIUM(2), HOUSTONIA(3), RED_TULIP(4), ORANGE_TULIP(5),
        WHITE_TULIP(6), PINK_TULIP(7), OXEYE_DAISY(8);

        private final int meta;

        EnumFlowerType(int meta) {
            this.meta = meta;
        }

        public int func_176968_b() {
            return meta;
        }

        public EnumFlowerColor func_176964_a() {
            return this == DANDELION ? EnumFlowerColor.YELLOW : EnumFlowerColor.RED;
        }

        @Override
        public String func_176610_l() {
            return name().toLowerCase();
        }
    }
}
