package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.raid.BellHearing;

import javax.annotation.Nullable;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.Rotation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * The bell workstation. All behaviour that depends on the bell's shape keys off the
 * {@link #ATTACHMENT} property and the {@code FACING} axis:
 *
 * <ul>
 *   <li>geometry — {@link #func_185496_a} picks the outline from ATTACHMENT + FACING;</li>
 *   <li>hits — {@link #ringFromHit} gates on {@link #isProperHit}: floor bells are struck along
 *       their facing axis, wall bells across it, ceiling bells from any side;</li>
 *   <li>placement — {@link #func_180642_a} chooses ATTACHMENT (and FACING) from the clicked face
 *       and whether the block on the far side has a solid face (single vs. double wall).</li>
 * </ul>
 */
public class BlockBell extends BlockWorkstationShaped {

    /** Where the bell hangs. Drives the geometry and which sides can ring it. */
    public enum Attachment implements IStringSerializable {
        /**
         * Ordinals are saved in meta bits 2-3, so reordering or inserting values changes the
         * attachment of bells already saved in worlds. Four values fill the two bits exactly, so
         * every meta decodes to a valid state.
         */
        FLOOR("floor"), CEILING("ceiling"), SINGLE_WALL("single_wall"), DOUBLE_WALL("double_wall");

        private final String name;

        Attachment(final String name) {
            this.name = name;
        }

        @Override
        public String func_176610_l() {
            return this.name;
        }
    }

    /** Attachment style; stored in meta bits 2-3 by {@link #func_176201_c}. */
    public static final PropertyEnum<Attachment> ATTACHMENT =
            PropertyEnum.func_177709_a("attachment", Attachment.class);

    // Outline boxes, chosen by attachment and by whether FACING lies on the Z (NS) or X (EW) axis.
    private static final AxisAlignedBB FLOOR_NS = new AxisAlignedBB(0.0, 0.0, 0.25, 1.0, 1.0, 0.75);
    /**
     * FLOOR_NS is used when FACING lies on Z; FLOOR_EW is the same box turned onto X.
     */
    private static final AxisAlignedBB FLOOR_EW = new AxisAlignedBB(0.25, 0.0, 0.0, 0.75, 1.0, 1.0);
    private static final AxisAlignedBB HANGING = new AxisAlignedBB(0.25, 0.25, 0.25, 0.75, 1.0, 0.75);
    private static final AxisAlignedBB WALL_NS = new AxisAlignedBB(0.25, 0.25, 0.0, 0.75, 1.0, 1.0);
    private static final AxisAlignedBB WALL_EW = new AxisAlignedBB(0.0, 0.25, 0.25, 1.0, 1.0, 0.75);

    public BlockBell(final Material material, final SoundType sound, final float hardness,
                     final AxisAlignedBB selectionBox, final boolean cutout) {
        super(material, sound, hardness, selectionBox, cutout);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING, ATTACHMENT);
    }

    /**
     * Example: meta 6 gives horizontal index 2 and attachment ordinal 1, which is CEILING. No mask
     * is needed above bit 3.
     */
    @Override
    public IBlockState func_176203_a(final int meta) {
        // Low two bits = facing; next two = attachment.
        return func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3))
                .func_177226_a(ATTACHMENT, Attachment.values()[(meta >> 2) & 3]);
    }

    @Override
    public int func_176201_c(final IBlockState state) {
        // This is the inverse of func_176203_a. The horizontal index is 0-3 and the ordinal is at
        // most 3, so the result stays within 0-15.
        return state.func_177229_b(FACING).func_176736_b()
                | (state.func_177229_b(ATTACHMENT).ordinal() << 2);
    }

    @Override
    public IBlockState func_180642_a(final World world, final BlockPos pos, final EnumFacing facing,
                                      final float hitX, final float hitY, final float hitZ, final int meta,
                                      final EntityLivingBase placer) {
        // Floor is the fallback and keeps whatever FACING the parent placement chose.
        final IBlockState floor = super.func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer)
                .func_177226_a(ATTACHMENT, Attachment.FLOOR);
        if (facing == EnumFacing.UP) {
            return floor; // top of the block → stand it on the floor
        }
        if (facing == EnumFacing.DOWN) {
            return floor.func_177226_a(ATTACHMENT, Attachment.CEILING); // underside → hang it
        }
        // Side face → hang it on the wall, facing back at it. A solid face on the far side
        // makes it a double-wall bell, otherwise a single-wall one.
        final EnumFacing inward = facing.func_176734_d();
        // This is the block opposite the clicked one. Only its face pointing back at this position
        // decides single versus double wall.
        final BlockPos wall = pos.func_177972_a(facing);
        final boolean flush = world.func_180495_p(wall)
                .func_193401_d(world, wall, facing.func_176734_d()) == BlockFaceShape.SOLID;
        // FACING points toward the clicked block, so isProperHit accepts hits across that axis.
        return func_176223_P().func_177226_a(FACING, inward)
                .func_177226_a(ATTACHMENT, flush ? Attachment.DOUBLE_WALL : Attachment.SINGLE_WALL);
    }

    @Override
    public AxisAlignedBB func_185496_a(final IBlockState state, final IBlockAccess source, final BlockPos pos) {
        final boolean alongZ = state.func_177229_b(FACING).func_176740_k() == EnumFacing.Axis.Z;
        // Ceiling bells use one box whatever their facing.
        switch (state.func_177229_b(ATTACHMENT)) {
            case CEILING:
                return HANGING;
            case SINGLE_WALL:
            case DOUBLE_WALL:
                return alongZ ? WALL_NS : WALL_EW;
            default:
                return alongZ ? FLOOR_NS : FLOOR_EW;
        }
    }

    @Override
    public IBlockState func_185499_a(final IBlockState state, final Rotation rot) {
        // Apply the rotation to FACING.
        return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
    }

    @Override
    public boolean hasTileEntity(final IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(final World world, final IBlockState state) {
        return new TileEntityBell();
    }

    @Override
    public boolean func_189539_a(final IBlockState state, final World world, final BlockPos pos,
                                  final int id, final int param) {
        // Returns false when the tile entity is missing or does not handle the event.
        super.func_189539_a(state, world, pos, id, param);
        final TileEntity tile = world.func_175625_s(pos);
        return tile != null && tile.func_145842_c(id, param);
    }

    /**
     * Right-clicking any face rings the bell on the server and awards the ring stat; the click is
     * always consumed.
     */
    @Override
    public boolean func_180639_a(final World world, final BlockPos pos, final IBlockState state,
                                  final EntityPlayer player, final EnumHand hand, final EnumFacing side,
                                  final float hitX, final float hitY, final float hitZ) {
        // Ringing and the stat happen only on the server. The client still returns true, so the
        // click counts as handled on both sides.
        if (!world.field_72995_K) {
            this.ring(world, pos, side);
            ModStats.award(player, ModStats.bellRing);
        }
        return true;
    }

    /**
     * Ring from a struck point (e.g. a projectile impact). Only hits that pass
     * {@link #isProperHit} count; returns whether the bell rang.
     */
    public boolean ringFromHit(final World world, final BlockPos pos, final IBlockState state,
                               final EnumFacing side, final Vec3d hitVec,
                               @Nullable final EntityPlayer shooter) {
        if (world.field_72995_K) {
            return false;
        }
        // Height is measured from the block's base: 0 is the bottom, 1 the top.
        if (!isProperHit(state, side, hitVec.field_72448_b - pos.func_177956_o())) {
            return false;
        }
        this.ring(world, pos, side);
        ModStats.award(shooter, ModStats.bellRing);
        return true;
    }

    /**
     * Whether a hit on {@code side} at height {@code y} (relative to the block) strikes the bell.
     * Top and bottom hits never count, nor do hits above the bell body. Floor bells ring from
     * their facing axis, wall bells from across it, ceiling bells from any side.
     */
    static boolean isProperHit(final IBlockState state, final EnumFacing side, final double y) {
        // Top and bottom faces never ring, and hits above this height are rejected whatever the
        // attachment.
        if (side.func_176740_k() == EnumFacing.Axis.Y || y > 0.8123999834060669) {
            return false;
        }
        final EnumFacing facing = state.func_177229_b(FACING);
        switch (state.func_177229_b(ATTACHMENT)) {
            case CEILING:
                return true;
            case SINGLE_WALL:
            case DOUBLE_WALL:
                // Wall bells are struck across FACING: a bell facing north rings from east or
                // west.
                return facing.func_176740_k() != side.func_176740_k();
            case FLOOR:
            default:
                // Floor bells are struck along FACING: a bell facing north rings from north or
                // south.
                return facing.func_176740_k() == side.func_176740_k();
        }
    }

    /** Ring for a villager, without any hit check. */
    public void ringByVillager(final World world, final BlockPos pos) {
        if (!world.field_72995_K) {
            // Villager rings skip isProperHit and the stat.
            this.ring(world, pos, EnumFacing.NORTH); // side only sets the swing direction
        }
    }

    private void ring(final World world, final BlockPos pos, final EnumFacing side) {
        world.func_184133_a(null, pos, ModSounds.bellUse, SoundCategory.BLOCKS, 2.0f, 1.0f);
        // A vertical side cannot give a swing, so it swings as if struck from the north.
        final EnumFacing swing = side.func_176740_k() == EnumFacing.Axis.Y ? EnumFacing.NORTH : side;
        // The ring's block event carries the swing direction to the tile entity.
        world.func_175641_c(pos, this, TileEntityBell.EVENT_RING, swing.func_176745_a());
        // This runs after the sound and the block event on every ring path, including villager
        // rings.
        BellHearing.ring(world, pos);
    }
}
