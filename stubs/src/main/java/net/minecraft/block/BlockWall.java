// Stand-in for Minecraft 1.12.2's BlockWall: a wall made after another block, joining the walls and solid faces
// beside it and raising its post where it does not run straight.
package net.minecraft.block;

import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Wall block copying its model block's material, colour, hardness and sound, with four side links
 * and a raised post.
 */
public class BlockWall extends Block {
    public static final PropertyBool UP = PropertyBool.func_177716_a("up");
    public static final PropertyBool NORTH = PropertyBool.func_177716_a("north");
    public static final PropertyBool EAST = PropertyBool.func_177716_a("east");
    public static final PropertyBool SOUTH = PropertyBool.func_177716_a("south");
    public static final PropertyBool WEST = PropertyBool.func_177716_a("west");
    public static final PropertyEnum<EnumType> field_176255_P = PropertyEnum.func_177709_a("variant", EnumType.class);

    public BlockWall(Block modifier) {
        super(modifier.material, modifier.blockMapColor);
        func_149711_c(modifier.blockHardness);
        // A third of the model's resistance; Minecraft's setResistance triples its argument,
        // giving the model's own.
        blockResistance = modifier.blockResistance / 3.0F;
        func_149672_a(modifier.field_149762_H);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(UP, false).func_177226_a(NORTH, false)
                .func_177226_a(EAST, false).func_177226_a(SOUTH, false).func_177226_a(WEST, false)
                .func_177226_a(field_176255_P, EnumType.NORMAL));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, UP, NORTH, EAST, WEST, SOUTH, field_176255_P);
    }

    @Override
    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        boolean north = connectsTo(world, pos, EnumFacing.NORTH);
        boolean east = connectsTo(world, pos, EnumFacing.EAST);
        boolean south = connectsTo(world, pos, EnumFacing.SOUTH);
        boolean west = connectsTo(world, pos, EnumFacing.WEST);
        boolean straight = north && south && !east && !west || !north && !south && east && west;
        // Ignores the block above; Minecraft also raises the post when that space is not air.
        return state.func_177226_a(UP, !straight).func_177226_a(NORTH, north).func_177226_a(EAST, east).func_177226_a(SOUTH, south).func_177226_a(WEST, west);
    }

    private static boolean connectsTo(IBlockAccess world, BlockPos pos, EnumFacing facing) {
        BlockPos next = pos.func_177972_a(facing);
        IBlockState state = world.func_180495_p(next);
        BlockFaceShape shape = state.func_193401_d(world, next, facing.func_176734_d());
        return shape == BlockFaceShape.SOLID || shape == BlockFaceShape.MIDDLE_POLE_THICK;
    }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        return face.func_176740_k() == EnumFacing.Axis.Y ? BlockFaceShape.CENTER_SMALL : BlockFaceShape.MIDDLE_POLE_THICK;
    }

    public enum EnumType implements IStringSerializable {
        NORMAL,
        MOSSY;

        @Override
        public String func_176610_l() {
            return name().toLowerCase();
        }
    }
}
