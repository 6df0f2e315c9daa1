// Stand-in for Minecraft 1.12.2's BlockDoor: a door half, lower or upper; the lower half keeps whether it is open.
// A closed door stops movement; an open one lets it through.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockDoor extends Block {
    public static final PropertyBool field_176519_b = PropertyBool.func_177716_a("open");
    public static final PropertyEnum<EnumDoorHalf> field_176523_O = PropertyEnum.func_177709_a("half", EnumDoorHalf.class);

    public BlockDoor(Material material) {
        super(material);
        func_180632_j(func_176223_P().func_177226_a(field_176519_b, false).func_177226_a(field_176523_O, EnumDoorHalf.LOWER));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        // Minecraft's door also has facing, hinge and powered properties; this stub's state holds
        // only open and half.
        return new BlockStateContainer(this, new IProperty[] {field_176519_b, field_176523_O});
    }

    /** Opens or closes the door whose half stands here. */
    public void func_176512_a(World world, BlockPos pos, boolean open) {
        IBlockState state = world.func_180495_p(pos);
        if (state.func_177230_c() != this) return;
        BlockPos lower = state.func_177229_b(field_176523_O) == EnumDoorHalf.LOWER ? pos : pos.func_177977_b();
        IBlockState lowerState = world.func_180495_p(lower);
        if (lowerState.func_177230_c() == this && lowerState.func_177229_b(field_176519_b) != open) {
            // Minecraft also plays the open or close sound and marks the blocks for re-rendering;
            // this stub only sets the state.
            world.func_180501_a(lower, lowerState.func_177226_a(field_176519_b, open), 10);
        }
    }

    public static boolean func_176514_f(IBlockAccess world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c() instanceof BlockDoor && isOpen(world, pos, state);
    }

    private static boolean isOpen(IBlockAccess world, BlockPos pos, IBlockState state) {
        IBlockState lower = state.func_177229_b(field_176523_O) == EnumDoorHalf.LOWER ? state : world.func_180495_p(pos.func_177977_b());
        return lower.func_177230_c() instanceof BlockDoor && lower.func_177229_b(field_176519_b);
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // Minecraft's door collides as a 3/16-thick panel, placed by facing, hinge and open,
        // whether open or closed; this stub gives a full block when closed and nothing when open.
        return isOpen(world, pos, state) ? field_185506_k : field_185505_j;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    public enum EnumDoorHalf implements IStringSerializable {
        UPPER("upper"), LOWER("lower");

        private final String name;

        EnumDoorHalf(String name) {
            this.name = name;
        }

        @Override
        public String func_176610_l() {
            return name;
        }
    }
}
