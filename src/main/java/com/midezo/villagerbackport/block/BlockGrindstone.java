package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.GuiHandler;
import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * The grindstone: mounted on a floor, wall or ceiling, and opens its GUI when used.
 */
public class BlockGrindstone extends BlockWorkstationShaped {

    /** The face the grindstone is mounted on. */
    public enum Face implements IStringSerializable {
        /**
         * Stored meta holds the ordinal (FLOOR 0, WALL 1, CEILING 2), so reordering these changes
         * how saved blocks load.
         */
        FLOOR("floor"), WALL("wall"), CEILING("ceiling");

        private final String name;

        Face(String name) {
            this.name = name;
        }

        @Override
        public String func_176610_l() {
            return name;
        }
    }

    public static final PropertyEnum<Face> FACE = PropertyEnum.func_177709_a("face", Face.class);

    /** The upright plate against a wall, facing N/S. */
    private static final AxisAlignedBB WALL_NORTH_SOUTH =
            new AxisAlignedBB(0.125, 0.125, 0.0, 0.875, 0.875, 1.0);

    /** The upright plate against a wall, facing E/W. */
    private static final AxisAlignedBB WALL_EAST_WEST =
            new AxisAlignedBB(0.0, 0.125, 0.125, 1.0, 0.875, 0.875);

    public BlockGrindstone(Material material, SoundType sound, float hardness,
                           AxisAlignedBB shape, boolean cutout) {
        super(material, sound, hardness, shape, cutout);
        func_180632_j(this.field_176227_L.func_177621_b()
                .func_177226_a(FACING, EnumFacing.NORTH)
                .func_177226_a(FACE, Face.FLOOR));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        // Both properties must be listed here or the default state in the constructor cannot set
        // them.
        return new BlockStateContainer(this, new IProperty[]{FACING, FACE});
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                    int meta, EntityLivingBase placer) {
        // Looking mostly up or down mounts it on the ceiling or floor; otherwise it becomes
        // a wall plate. Either way it faces back toward the player.
        Vec3d look = placer.func_70676_i(1.0F);
        // The vertical look component must beat both horizontal ones strictly; ties fall through
        // to a wall mount.
        double y = Math.abs(look.field_72448_b);
        if (y > Math.abs(look.field_72450_a) && y > Math.abs(look.field_72449_c)) {
            // A positive y means looking up, so a look of (0.3, -0.9, 0.3) mounts on the FLOOR.
            return func_176223_P()
                    .func_177226_a(FACE, look.field_72448_b > 0 ? Face.CEILING : Face.FLOOR)
                    .func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
        }

        return func_176223_P()
                .func_177226_a(FACE, Face.WALL)
                .func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Bits 2-3 hold the Face ordinal and bits 0-1 the facing; meta 6 gives face 1 (WALL) and
        // facing bits 2. Ordinal 3 has no Face and loads as FLOOR.
        int face = (meta >> 2) & 3;
        return func_176223_P()
                .func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3))
                .func_177226_a(FACE, face < Face.values().length ? Face.values()[face] : Face.FLOOR);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Must stay the inverse of the decoding above: facing in the low two bits, Face ordinal
        // shifted left by 2.
        return state.func_177229_b(FACING).func_176736_b() | (state.func_177229_b(FACE).ordinal() << 2);
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        Face face = state.func_177229_b(FACE);

        if (face == Face.WALL) {
            // The plate box is chosen by the facing's axis, so opposite facings share one box.
            boolean northSouth = state.func_177229_b(FACING).func_176740_k() == EnumFacing.Axis.Z;
            return northSouth ? WALL_NORTH_SOUTH : WALL_EAST_WEST;
        }

        // Floor and ceiling use the shape given to the base class.
        return super.func_185496_a(state, source, pos);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float hitX, float hitY, float hitZ) {
        // The GUI is opened only on the server. True is returned on both sides so the
        // client also counts the click as handled.
        if (!world.field_72995_K) {
            player.openGui(VillagerBackport.instance, GuiHandler.GRINDSTONE,
                    world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }

        return true;
    }
}
