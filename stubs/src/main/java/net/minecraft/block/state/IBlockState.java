// Stand-in for Minecraft 1.12.2's IBlockState: a block with one value for each of its properties.
package net.minecraft.block.state;

import java.util.Collection;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public interface IBlockState {
    Block func_177230_c();

    Collection<IProperty<?>> func_177227_a();

    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);

    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);

    /** The state turned about the vertical axis: horizontal facings turn with it. */
    @SuppressWarnings("unchecked")
    default IBlockState func_185907_a(net.minecraft.util.Rotation rotation) {
        IBlockState turned = this;
        for (IProperty<?> property : func_177227_a()) {
            Object value = func_177229_b(property);
            if (value instanceof EnumFacing && ((IProperty<EnumFacing>) property).func_177700_c().contains(rotation.func_185831_a((EnumFacing) value))) {
                turned = turned.func_177226_a((IProperty<EnumFacing>) property, rotation.func_185831_a((EnumFacing) value));
            }
        }
        return turned;
    }

    default Material func_185904_a() {
        return func_177230_c().getMaterial(this);
    }

    default IBlockState func_185899_b(IBlockAccess world, BlockPos pos) {
        return func_177230_c().func_176221_a(this, world, pos);
    }

    default net.minecraft.util.math.Vec3d func_191059_e(IBlockAccess world, BlockPos pos) {
        return func_177230_c().func_190949_e(this, world, pos);
    }

    default BlockFaceShape func_193401_d(IBlockAccess world, BlockPos pos, EnumFacing facing) {
        return func_177230_c().func_193383_a(world, this, pos, facing);
    }

    /** Whether the entity may spawn on this block: on any but air. */
    default boolean func_189884_a(Entity entity) {
        return func_185904_a() != Material.field_151579_a;
    }

    default boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side) {
        return func_177230_c().isSideSolid(this, world, pos, side);
    }

    default AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos) {
        return func_177230_c().func_180646_a(this, world, pos);
    }

    default void func_185908_a(World world, BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> boxes,
            Entity entity, boolean isActualState) {
        func_177230_c().func_185477_a(this, world, pos, entityBox, boxes, entity, isActualState);
    }

    /** The state with the property moved to its next value, the last one wrapping to the first. */
    default <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property) {
        java.util.List<T> values = new java.util.ArrayList<>(property.func_177700_c());
        return func_177226_a(property, values.get((values.indexOf(func_177229_b(property)) + 1) % values.size()));
    }

    /** The model's offset inside its block: a hash of the position picks up to a quarter block each way. */
}
