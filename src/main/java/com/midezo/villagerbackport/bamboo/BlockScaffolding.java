/*
 * Builds scaffolding whose support is counted as a distance: 0 above a solid face, the same value
 * as a scaffold directly below, or one more than the nearest side neighbour, capped at
 * MAX_DISTANCE. Placement and neighbour changes on the server only schedule a tick. The tick
 * recomputes the distance, then stores it, breaks the block, or drops it as a falling block, and
 * the neighbour notifications this causes spread the change one block per tick. Collision depends
 * on where the entity's feet are and whether it sneaks, so entities can stand on top, drop
 * through, or climb inside. DISTANCE and BOTTOM are packed into four bits of metadata.
 */
package com.midezo.villagerbackport.bamboo;

import com.midezo.backportcore.waterlog.Waterloggable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Scaffolding. {@code distance} counts the steps from a supported scaffold; a
 * scaffold that reaches the maximum distance falls or breaks.
 */
public class BlockScaffolding extends Block implements Waterloggable
{
    /**
     * Range 0 to 7 fits the low three metadata bits used by func_176203_a and func_176201_c.
     */
    public static final PropertyInteger DISTANCE = PropertyInteger.func_177719_a("distance", 0, 7);
    public static final PropertyBool BOTTOM = PropertyBool.func_177716_a("bottom");

    public static final int MAX_DISTANCE = 7;

    /**
     * Tolerance for comparing feet height with block faces, so an entity standing exactly on a
     * face still counts as above it.
     */
    private static final double EPSILON = 1.0E-5F;

    /**
     * Pixel coordinates: a top slab 2 pixels thick plus four 2-by-2 corner posts the full block
     * height.
     */
    private static final AxisAlignedBB[] STABLE = new AxisAlignedBB[]{
            box(0.0D, 14.0D, 0.0D, 16.0D, 16.0D, 16.0D),
            box(0.0D, 0.0D, 0.0D, 2.0D, 16.0D, 2.0D),
            box(14.0D, 0.0D, 0.0D, 16.0D, 16.0D, 2.0D),
            box(0.0D, 0.0D, 14.0D, 2.0D, 16.0D, 16.0D),
            box(14.0D, 0.0D, 14.0D, 16.0D, 16.0D, 16.0D)
    };
    private static final AxisAlignedBB BOTTOM_FRAME = box(0.0D, 0.0D, 0.0D, 16.0D, 2.0D, 16.0D);

    private static final double CLIMB_SPEED = 0.2D;
    /**
     * Lower limit on vertical speed while sneaking inside a scaffold, so descent is slowed rather
     * than a free fall.
     */
    private static final double SNEAK_DESCENT = -0.07306122448979592D;

    /**
     * Null when the reflective lookup fails; isJumping then always reports false and the jump
     * climb is disabled.
     */
    @Nullable
    private static final Field IS_JUMPING = jumpingField();

    static final Material MATERIAL = new Material(MapColor.field_151658_d)
    {
        @Override
        public boolean func_76220_a()
        {
            return false;
        }

        @Override
        public boolean func_76228_b()
        {
            return false;
        }

        @Override
        public boolean func_76218_k()
        {
            return false;
        }

        @Override
        public boolean func_76217_h()
        {
            return true;
        }
    };

    public BlockScaffolding()
    {
        super(MATERIAL);
        // Zero hardness makes the block break instantly. The default state starts at MAX_DISTANCE
        // with no bottom frame.
        func_149711_c(0.0F);
        func_149713_g(0);
        func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(DISTANCE, MAX_DISTANCE)
                .func_177226_a(BOTTOM, false));
    }

    private static AxisAlignedBB box(double x1, double y1, double z1, double x2, double y2, double z2)
    {
        // Converts pixel units out of 16 into block fractions, for example 14 becomes 0.875.
        return new AxisAlignedBB(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    @Nullable
    private static Field jumpingField()
    {
        try
        {
            return ObfuscationReflectionHelper.findField(EntityLivingBase.class, "field_70703_bu");
        }
        catch (RuntimeException e)
        {
            // Without the field the jump assist simply does nothing.
            return null;
        }
    }

    /**
     * Returns false when the field is missing or cannot be read, so a reflection problem only
     * disables climbing.
     */
    private static boolean isJumping(EntityLivingBase entity)
    {
        if (IS_JUMPING == null)
        {
            return false;
        }
        try
        {
            return IS_JUMPING.getBoolean(entity);
        }
        catch (IllegalAccessException e)
        {
            return false;
        }
    }

    /**
     * @return 0 above a solid support, otherwise the smallest of the distance of a scaffold below
     *         and a neighbouring scaffold's distance + 1
     */
    public static int getDistance(IBlockAccess world, BlockPos pos)
    {
        // Example: the block below is a scaffold with distance 2, so distance starts at 2. An east
        // neighbour with distance 0 gives min(2, 0 + 1) = 1 and the loop stops. With air below and
        // no scaffold neighbours, the result stays 7.
        BlockPos below = pos.func_177977_b();
        IBlockState state = world.func_180495_p(below);
        int distance = MAX_DISTANCE;
        if (state.func_177230_c() == BambooContent.scaffolding)
        {
            // A scaffold directly below passes on its distance without adding 1, so a vertical
            // tower keeps the value of its base. The solid-face test is skipped in this case.
            distance = state.func_177229_b(DISTANCE);
        }
        else if (state.isSideSolid(world, below, EnumFacing.UP)
                || state.func_193401_d(world, below, EnumFacing.UP) == BlockFaceShape.SOLID)
        {
            return 0;
        }

        for (EnumFacing facing : EnumFacing.Plane.HORIZONTAL)
        {
            IBlockState side = world.func_180495_p(pos.func_177972_a(facing));
            if (side.func_177230_c() != BambooContent.scaffolding)
            {
                continue;
            }
            distance = Math.min(distance, side.func_177229_b(DISTANCE) + 1);
            // A side neighbour can never give less than 1, so once the distance reaches 1 no
            // further neighbour can lower it.
            if (distance == 1)
            {
                break;
            }
        }
        return distance;
    }

    @Override
    public boolean func_176196_c(World worldIn, BlockPos pos)
    {
        // Placement is refused where the new block would already be at MAX_DISTANCE and would fall
        // or break on its first tick.
        return super.func_176196_c(worldIn, pos) && getDistance(worldIn, pos) < MAX_DISTANCE;
    }

    @Override
    public IBlockState getStateForPlacement(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY,
                                            float hitZ, int meta, EntityLivingBase placer, EnumHand hand)
    {
        int distance = getDistance(worldIn, pos);
        return this.func_176223_P()
                .func_177226_a(DISTANCE, distance)
                .func_177226_a(BOTTOM, isBottom(worldIn, pos, distance));
    }

    /**
     * Example: distance 3 with air below gives true. A scaffold below, or a distance of 0, gives
     * false.
     */
    private boolean isBottom(IBlockAccess worldIn, BlockPos pos, int distance)
    {
        // An unsupported scaffold not resting on another scaffold shows the bottom frame.
        return distance > 0 && worldIn.func_180495_p(pos.func_177977_b()).func_177230_c() != this;
    }

    @Override
    public void func_176213_c(World worldIn, BlockPos pos, IBlockState state)
    {
        if (!worldIn.field_72995_K)
        {
            // Every recomputation happens in func_180650_b. Scheduling one tick later lets a
            // change move through a line of scaffolds one block per tick.
            worldIn.func_175684_a(pos, this, 1);
        }
    }

    @Override
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos)
    {
        if (!worldIn.field_72995_K)
        {
            worldIn.func_175684_a(pos, this, 1);
        }
    }

    @Override
    public void func_180650_b(World worldIn, BlockPos pos, IBlockState state, Random rand)
    {
        int distance = getDistance(worldIn, pos);
        // Computed before the branch so a falling block carries the recomputed BOTTOM value.
        IBlockState newState = state.func_177226_a(DISTANCE, distance)
                .func_177226_a(BOTTOM, isBottom(worldIn, pos, distance));
        // Only an unsupported scaffold reaches here. One that was already at the maximum falls as
        // an entity. One that just lost support breaks and drops its item.
        if (distance == MAX_DISTANCE)
        {
            // Falls if it already was at the maximum distance, otherwise breaks and drops.
            if (state.func_177229_b(DISTANCE) == MAX_DISTANCE)
            {
                worldIn.func_72838_d(new EntityFallingBlock(worldIn, pos.func_177958_n() + 0.5D, pos.func_177956_o(),
                        pos.func_177952_p() + 0.5D, newState));
            }
            else
            {
                worldIn.func_175655_b(pos, true);
            }
        }
        else if (state != newState)
        {
            worldIn.func_180501_a(pos, newState, 3);
        }
    }

    @Override
    public void func_185477_a(IBlockState state, World worldIn, BlockPos pos, AxisAlignedBB entityBox,
                              List<AxisAlignedBB> collidingBoxes, @Nullable Entity entityIn,
                              boolean isActualState)
    {
        // Queries without an entity get no boxes at all.
        if (entityIn == null)
        {
            return;
        }
        // Above the top face and not sneaking: top and posts. Otherwise, on a
        // bottom scaffold: just the bottom frame.
        double feet = entityIn.func_174813_aQ().field_72338_b;
        // Example: for a block at y 64, feet at 65.0 are above 64.99999, so a non-sneaking entity
        // stands on the top slab. Sneaking skips this branch and lets the entity drop inside.
        if (feet > pos.func_177956_o() + 1 - EPSILON && !entityIn.func_70093_af())
        {
            for (AxisAlignedBB box : STABLE)
            {
                func_185492_a(pos, entityBox, collidingBoxes, box);
            }
        }
        else if (state.func_177229_b(DISTANCE) != 0 && state.func_177229_b(BOTTOM) && feet > pos.func_177956_o() - EPSILON)
        {
            func_185492_a(pos, entityBox, collidingBoxes, BOTTOM_FRAME);
        }
    }

    @Nullable
    @Override
    public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos)
    {
        // Collision comes only from func_185477_a, which needs the entity to choose its boxes.
        return field_185506_k;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos)
    {
        // Full-block box, so the whole cube can be targeted even where collision is partial.
        return field_185505_j;
    }

    @Override
    public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity)
    {
        // Sneaking entities do not climb.
        return !entity.func_70093_af();
    }

    @Override
    public void func_180634_a(World worldIn, BlockPos pos, IBlockState state, Entity entityIn)
    {
        // Only act while the entity's feet are inside this scaffold.
        if (!(entityIn instanceof EntityLivingBase))
        {
            return;
        }
        EntityLivingBase living = (EntityLivingBase) entityIn;
        // Feet block is the floored X and Z position with the floored bottom of the bounding box.
        // For example, feet at y 64.3 map to layer 64.
        BlockPos feet = new BlockPos(MathHelper.func_76128_c(entityIn.field_70165_t),
                MathHelper.func_76128_c(entityIn.func_174813_aQ().field_72338_b),
                MathHelper.func_76128_c(entityIn.field_70161_v));
        if (!feet.equals(pos))
        {
            return;
        }
        if (living.func_70093_af())
        {
            // Clearing the fall distance while sneaking prevents fall damage after a slow descent
            // through a stack.
            living.field_70143_R = 0.0F;
            // Downward speeds are negative, so this only clamps descents faster than SNEAK_DESCENT
            // and leaves upward motion alone.
            if (living.field_70181_x < SNEAK_DESCENT)
            {
                living.field_70181_x = SNEAK_DESCENT;
            }
        }
        else if (isJumping(living) && living.field_70181_x < CLIMB_SPEED)
        {
            living.field_70181_x = CLIMB_SPEED;
        }
    }

    @Override
    public boolean func_176205_b(IBlockAccess worldIn, BlockPos pos)
    {
        return true;
    }

    @Override
    public boolean func_176200_f(IBlockAccess worldIn, BlockPos pos)
    {
        // Not replaceable, so placing another block against it does not overwrite it.
        return false;
    }

    @Override
    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, @Nullable Entity entity)
    {
        // Falls back to the wood sound when the scaffolding sound is not available.
        return BambooContent.scaffoldingSound != null ? BambooContent.scaffoldingSound : SoundType.field_185848_a;
    }

    @Override
    public boolean func_149662_c(IBlockState state)
    {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }

    @Override
    public boolean func_185481_k(IBlockState state)
    {
        return false;
    }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face)
    {
        return BlockFaceShape.UNDEFINED;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k()
    {
        return BlockRenderLayer.CUTOUT;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_176225_a(IBlockState blockState, IBlockAccess blockAccess, BlockPos pos, EnumFacing side)
    {
        // Every face is drawn, even against an adjacent scaffold, because the model is open and
        // inner faces stay visible.
        return true;
    }

    @Override
    protected BlockStateContainer func_180661_e()
    {
        return new BlockStateContainer(this, DISTANCE, BOTTOM);
    }

    @Override
    public IBlockState func_176203_a(int meta)
    {
        // Example: meta 11 (binary 1011) gives distance 3 and BOTTOM true. Values in the low three
        // bits are always within the 0 to 7 range.
        return this.func_176223_P().func_177226_a(DISTANCE, meta & 7).func_177226_a(BOTTOM, (meta & 8) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state)
    {
        // Inverse of func_176203_a, so each state round-trips through metadata unchanged.
        return state.func_177229_b(DISTANCE) | (state.func_177229_b(BOTTOM) ? 8 : 0);
    }
}
