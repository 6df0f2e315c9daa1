package com.midezo.villagerbackport.block;

import com.midezo.backportcore.waterlog.Waterloggable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFence;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The lantern: a full-brightness light that either stands on the block below or hangs
 * from the block above, and drops when that support goes away.
 */
public class BlockLantern extends Block implements Waterloggable {

    /** True while the lantern hangs from the underside of the block above. */
    public static final PropertyBool HANGING = PropertyBool.func_177716_a("hanging");

    /** The full cage resting on a surface. */
    private static final AxisAlignedBB STANDING = new AxisAlignedBB(5.0 / 16.0, 0.0, 5.0 / 16.0, 11.0 / 16.0, 9.0 / 16.0, 11.0 / 16.0);

    /** The cage raised by one pixel while hanging. */
    private static final AxisAlignedBB HANGING_BOX = new AxisAlignedBB(5.0 / 16.0, 1.0 / 16.0, 5.0 / 16.0, 11.0 / 16.0, 10.0 / 16.0, 11.0 / 16.0);

    public BlockLantern() {
        super(Material.field_151573_f);
        this.func_149711_c(3.5F);
        this.func_149752_b(3.5F);
        this.func_149672_a(ModSounds.LANTERN);
        this.func_149715_a(1.0F);
        this.setHarvestLevel("pickaxe", 0);
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(HANGING, Boolean.FALSE));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[]{HANGING});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Only bit 0 is read; higher bits are ignored.
        return this.func_176223_P().func_177226_a(HANGING, (meta & 1) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(HANGING) ? 1 : 0;
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                    int meta, EntityLivingBase placer) {
        // Clicking the underside of a block hangs the lantern only if the block above can hold it.
        boolean hanging = facing == EnumFacing.DOWN && canHang(world, pos);

        // Placed against the underside of a block it hangs; otherwise it stands, unless only
        // the block above can hold it.
        if (!hanging && !canStand(world, pos) && canHang(world, pos)) {
            hanging = true;
        }

        return this.func_176223_P().func_177226_a(HANGING, hanging);
    }

    @Override
    public boolean func_176196_c(World world, BlockPos pos) {
        // Placement needs at least one support, above or below.
        return super.func_176196_c(world, pos) && (canStand(world, pos) || canHang(world, pos));
    }

    /** A block below with a defined top face, or one whose shape holds the center of its top. */
    private static boolean canStand(IBlockAccess world, BlockPos pos) {
        return world.func_180495_p(pos.func_177977_b())
                .func_193401_d(world, pos.func_177977_b(), EnumFacing.UP) != BlockFaceShape.UNDEFINED
                || CenterSupport.byShape(world, pos.func_177977_b(), EnumFacing.UP);
    }

    /** A surface above the lantern, or a fence to hang from. */
    private static boolean canHang(IBlockAccess world, BlockPos pos) {
        IBlockState above = world.func_180495_p(pos.func_177984_a());

        // A fence above is accepted even when neither the face check nor the shape check passes.
        return above.func_193401_d(world, pos.func_177984_a(), EnumFacing.DOWN) != BlockFaceShape.UNDEFINED
                || CenterSupport.byShape(world, pos.func_177984_a(), EnumFacing.DOWN)
                || above.func_177230_c() instanceof BlockFence;
    }

    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighbor, BlockPos fromPos) {
        // Only the support on the side it is attached to counts. A hanging lantern that loses its
        // block above drops even if it could stand.
        boolean supported = state.func_177229_b(HANGING) ? canHang(world, pos) : canStand(world, pos);

        if (!supported) {
            // Drops are spawned while the block is still present, then the position is cleared.
            this.func_176226_b(world, pos, state, 0);
            world.func_175698_g(pos);
        }
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return state.func_177229_b(HANGING) ? HANGING_BOX : STANDING;
    }

    // Not a full cube, and offers no face for other blocks to attach to.

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        // With UNDEFINED on every face, other blocks get no attaching face from a lantern.
        return BlockFaceShape.UNDEFINED;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.CUTOUT;
    }
}
