/*
 * Bamboo culm block whose pieces stack on soil or on each other, each piece carrying an age, a
 * leaf size and a stage flag that stops growth, packed into four metadata bits. Growth runs
 * through grow, reached from random ticks on the top piece and from bonemeal, which finds the culm
 * top and length with heightAbove and heightBelow; grow moves leaves up and picks the new piece's
 * age and stage. Support is rechecked through canBlockStay on neighbor changes and ticks, and an
 * unsupported piece is destroyed with drops. Selection and collision boxes follow a per-position
 * XZ offset.
 */
package com.midezo.villagerbackport.bamboo;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.IGrowable;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.EnumPushReaction;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Bamboo culm with the states {@code age 0-1}, {@code leaves none/small/large} and {@code stage 0-1}.
 * It grows upward on random ticks and with bonemeal, up to {@link #MAX_HEIGHT} blocks.
 */
public class BlockBamboo extends Block implements IGrowable {

    /**
     * Ordinals are stored in metadata bits 1-2 (NONE 0, SMALL 1, LARGE 2), so reordering the
     * constants changes how saved blocks read back.
     */
    public enum Leaves implements IStringSerializable {
        NONE( "none" ),
        SMALL( "small" ),
        LARGE( "large" );

        private final String name;

        Leaves(String name) {
            this.name = name;
        }

        public String func_176610_l() {
            return this.name;
        }
    }

    public static final PropertyInteger AGE = PropertyInteger.func_177719_a( "age", 0, 1 );
    public static final PropertyEnum<Leaves> LEAVES = PropertyEnum.func_177709_a( "leaves", Leaves.class );
    public static final PropertyInteger STAGE = PropertyInteger.func_177719_a( "stage", 0, 1 );

    /** Growth stops before a culm reaches this height. */
    public static final int MAX_HEIGHT = 16;

    /**
     * In sixteenths of a block, the selection box is 6 wide (5 to 11) without large leaves and 10
     * wide (3 to 13) with them; the collision box is 3 wide (6.5 to 9.5). All are centered and one
     * block tall.
     */
    private static final AxisAlignedBB SMALL_SHAPE = new AxisAlignedBB( 0.3125D, 0.0D, 0.3125D, 0.6875D, 1.0D, 0.6875D );
    private static final AxisAlignedBB LARGE_SHAPE = new AxisAlignedBB( 0.1875D, 0.0D, 0.1875D, 0.8125D, 1.0D, 0.8125D );
    private static final AxisAlignedBB COLLISION_SHAPE = new AxisAlignedBB( 0.40625D, 0.0D, 0.40625D, 0.59375D, 1.0D, 0.59375D );

    /**
     * Shared material for this block: its instance initializer calls one inherited setter, and
     * three inherited flag queries are fixed to false, false and true.
     */
    static final Material MATERIAL = new Material( MapColor.field_151669_i ) {
        {
            this.func_76219_n();
        }

        @Override
        public boolean func_76218_k() {
            return false;
        }

        @Override
        public boolean func_76228_b() {
            return false;
        }

        @Override
        public boolean func_76217_h() {
            return true;
        }
    };

    public BlockBamboo() {
        super( MATERIAL );
        this.func_149711_c( 1.0F );
        this.func_149752_b( 1.0F );
        this.func_149713_g( 0 );
        this.func_149675_a( true );
        this.setHarvestLevel( "axe", 0 );
        this.func_180632_j( this.field_176227_L.func_177621_b().func_177226_a( AGE, 0 ).func_177226_a( LEAVES, Leaves.NONE ).func_177226_a( STAGE, 0 ) );
    }

    /**
     * Counting bamboo and the bamboo sapling as soil is what lets pieces stack; a block whose
     * material equals the one compared last also qualifies, whatever the block is.
     */
    public static boolean isSoil(IBlockState state) {
        Block block = state.func_177230_c();
        return block == BambooContent.bamboo || block == BambooContent.bambooSapling || block == Blocks.field_150354_m
                || block == Blocks.field_150346_d || block == Blocks.field_150349_c || block == Blocks.field_150351_n
                || block == Blocks.field_150391_bh || state.func_185904_a() == Material.field_151577_b;
    }

    @Override
    public boolean func_176196_c(World world, BlockPos pos) {
        return super.func_176196_c( world, pos )
                && !world.func_180495_p( pos ).func_185904_a().func_76224_d()
                && isSoil( world.func_180495_p( pos.func_177977_b() ) );
    }

    /**
     * Only the block directly below is checked, so a piece stays on any soil regardless of the
     * culm above it; neighbor changes and both tick methods rely on this.
     */
    public boolean canBlockStay(World world, BlockPos pos) {
        return isSoil( world.func_180495_p( pos.func_177977_b() ) );
    }

    /** On a sapling or bamboo the culm continues, taking its age from the piece below; anywhere else a
     * sapling is placed. */
    @Override
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        IBlockState below = world.func_180495_p( pos.func_177977_b() );
        if (below.func_177230_c() == BambooContent.bambooSapling) {
            return this.func_176223_P().func_177226_a( AGE, 0 );
        } else if (below.func_177230_c() == this) {
            return this.func_176223_P().func_177226_a( AGE, below.func_177229_b( AGE ) > 0 ? 1 : 0 );
        } else {
            return BambooContent.bambooSapling.func_176223_P();
        }
    }

    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighborBlock, BlockPos neighborPos) {
        // An unsupported piece is not removed here; instead, a tick for this block is queued with
        // a delay of 1, and func_180650_b destroys the piece then if it is still unsupported.
        if (!this.canBlockStay( world, pos )) {
            world.func_175684_a( pos, this, 1 );
            return;
        }
        if (neighborPos.equals( pos.func_177984_a() )) {
            IBlockState above = world.func_180495_p( neighborPos );
            // Age has only 0 and 1, so an older piece above means this one is 0, and cycling the
            // property sets it to 1.
            if (above.func_177230_c() == this && above.func_177229_b( AGE ) > state.func_177229_b( AGE )) {
                world.func_180501_a( pos, state.func_177231_a( AGE ), 2 ); // follow the older piece above
            }
        }
    }

    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if (!this.canBlockStay( world, pos )) {
            world.func_175655_b( pos, true );
        }
    }

    @Override
    public void func_180645_a(World world, BlockPos pos, IBlockState state, Random rand) {
        if (!this.canBlockStay( world, pos )) {
            world.func_175655_b( pos, true );
            return;
        }
        if (state.func_177229_b( STAGE ) != 0) {
            return;
        }
        // Requiring air above means only the top piece of a culm grows; each random tick is also
        // gated by a 1-in-3 roll and a light of at least 9 above.
        if (rand.nextInt( 3 ) == 0 && world.func_175623_d( pos.func_177984_a() ) && world.func_175699_k( pos.func_177984_a() ) >= 9) {
            // Height counts this piece: with 14 pieces below, height is 15, so growth goes ahead
            // and grow forces stage 1 on the new 16th piece; with 15 below, height 16 stops it.
            int height = this.heightBelow( world, pos ) + 1;
            if (height >= MAX_HEIGHT) {
                return;
            }
            this.grow( state, world, pos, rand, height );
        }
    }

    /** Places a new piece above {@code pos}: leaves move up the culm, and the new top stops growing
     * ( stage 1 ) at height 15, or from height 11 on a 1-in-4 roll. */
    protected void grow(IBlockState state, World world, BlockPos pos, Random rand, int height) {
        IBlockState below = world.func_180495_p( pos.func_177977_b() );
        BlockPos below2Pos = pos.func_177979_c( 2 );
        IBlockState below2 = world.func_180495_p( below2Pos );
        // Both callers pass a height of at least 1, so leaves always ends up LARGE or SMALL.
        Leaves leaves = Leaves.NONE;
        if (height >= 1) {
            // With a leafy piece under the current top, the new top gets large leaves; if two
            // pieces lie under the current top, the nearer one becomes SMALL and the one below it
            // NONE, while the current top keeps its own leaves. Otherwise the new top gets small
            // leaves.
            if (below.func_177230_c() == this && below.func_177229_b( LEAVES ) != Leaves.NONE) {
                leaves = Leaves.LARGE;
                if (below2.func_177230_c() == this) {
                    world.func_180501_a( pos.func_177977_b(), below.func_177226_a( LEAVES, Leaves.SMALL ), 3 );
                    world.func_180501_a( below2Pos, below2.func_177226_a( LEAVES, Leaves.NONE ), 3 );
                }
            } else {
                leaves = Leaves.SMALL;
            }
        }
        // The new piece is age 1 when the current top is age 1 or the culm already has at least
        // three pieces ending at the current top; a two-piece culm of age 0 stays at age 0.
        int age = state.func_177229_b( AGE ) != 1 && below2.func_177230_c() != this ? 0 : 1;
        // The float is drawn only at height 11 or more, because && short-circuits; from there each
        // growth ends the culm with a 25% chance, and height 15 always ends it.
        int stage = height >= 11 && rand.nextFloat() < 0.25F || height == 15 ? 1 : 0;
        world.func_180501_a( pos.func_177984_a(), this.func_176223_P().func_177226_a( AGE, age ).func_177226_a( LEAVES, leaves ).func_177226_a( STAGE, stage ), 3 );
    }

    /** Number of bamboo blocks directly above {@code pos}, at most {@link #MAX_HEIGHT}. */
    protected int heightAbove(IBlockAccess world, BlockPos pos) {
        int i = 0;
        // Counting stops at the first non-bamboo block or at 16, so any longer run still reports
        // 16.
        while (i < MAX_HEIGHT && world.func_180495_p( pos.func_177981_b( i + 1 ) ).func_177230_c() == this) {
            i++;
        }
        return i;
    }

    protected int heightBelow(IBlockAccess world, BlockPos pos) {
        int i = 0;
        while (i < MAX_HEIGHT && world.func_180495_p( pos.func_177979_c( i + 1 ) ).func_177230_c() == this) {
            i++;
        }
        return i;
    }

    @Override
    public boolean func_176473_a(World world, BlockPos pos, IBlockState state, boolean isClient) {
        int above = this.heightAbove( world, pos );
        int below = this.heightBelow( world, pos );
        // pos.up(above) is the top piece. The culm can grow while its full length is under 16 and
        // its top is not stage 1; for example, 3 above and 10 below give a length of 14, which can
        // still grow.
        return above + below + 1 < MAX_HEIGHT && world.func_180495_p( pos.func_177981_b( above ) ).func_177229_b( STAGE ) != 1;
    }

    @Override
    public boolean func_180670_a(World world, Random rand, BlockPos pos, IBlockState state) {
        // Every bonemeal use goes ahead; the limits are checked in func_176473_a and in the loop
        // below.
        return true;
    }

    /** Bonemeal: grows the culm by one or two pieces at its top. */
    public void func_176474_b(World world, Random rand, BlockPos pos, IBlockState state) {
        int above = this.heightAbove( world, pos );
        int below = this.heightBelow( world, pos );
        int total = above + below + 1;
        // Adds one or two pieces. Each step re-reads the top, because the first grow may give the
        // new top stage 1, which stops the second step.
        int steps = 1 + rand.nextInt( 2 );
        for (int step = 0; step < steps; step++) {
            BlockPos top = pos.func_177981_b( above );
            IBlockState topState = world.func_180495_p( top );
            if (total >= MAX_HEIGHT || topState.func_177230_c() != this || topState.func_177229_b( STAGE ) == 1 || !world.func_175623_d( top.func_177984_a() )) {
                return;
            }
            // total is the culm length including its top, the same meaning random ticks give
            // height, so the stage rules and the 16-piece limit agree; for example, a 10-piece
            // culm grown twice passes 10, then 11.
            this.grow( topState, world, top, rand, total );
            above++;
            total++;
        }
    }

    /** A sword breaks bamboo instantly. */
    @Override
    public float func_180647_a(IBlockState state, EntityPlayer player, World world, BlockPos pos) {
        // Only the main-hand item is checked; any other item falls back to the inherited break
        // speed.
        return player.func_184614_ca().func_77973_b() instanceof ItemSword ? 1.0F : super.func_180647_a( state, player, world, pos );
    }

    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return BambooContent.bambooItem;
    }

    @Override
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        return new ItemStack( BambooContent.bambooItem );
    }

    @Override
    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, @Nullable Entity entity) {
        // Falls back to an inherited sound type while no bamboo sound is set.
        return BambooContent.bambooSound != null ? BambooContent.bambooSound : SoundType.field_185848_a;
    }

    @Override
    @Deprecated
    public Block.EnumOffsetType func_176218_Q() {
        // Each position gets its own horizontal offset, and both boxes below are shifted by it so
        // that they line up with the drawn culm.
        return Block.EnumOffsetType.XZ;
    }

    @Override
    @Deprecated
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        AxisAlignedBB shape = state.func_177229_b( LEAVES ) == Leaves.LARGE ? LARGE_SHAPE : SMALL_SHAPE;
        return shape.func_191194_a( state.func_191059_e( source, pos ) ); // shifted by the XZ offset
    }

    @Override
    @Nullable
    @Deprecated
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return COLLISION_SHAPE.func_191194_a( state.func_191059_e( world, pos ) );
    }

    @Override
    @Deprecated
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) {
        return false;
    }

    @Override
    @Deprecated
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    @Deprecated
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    @Deprecated
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing side) {
        return BlockFaceShape.UNDEFINED;
    }

    @Override
    @SideOnly( Side.CLIENT )
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.CUTOUT;
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer( this, AGE, LEAVES, STAGE );
    }

    /** {@code meta = age | leaves << 1 | stage << 3}. */
    @Override
    public IBlockState func_176203_a(int meta) {
        // For example, meta 13 = 0b1101 gives age 1, leaves 2 (LARGE) and stage 1. The leaves
        // field can hold 3, which no encoded state produces, so it is clamped to LARGE.
        int age = meta & 1;
        int leaves = meta >> 1 & 3;
        int stage = meta >> 3 & 1;
        return this.func_176223_P().func_177226_a( AGE, age ).func_177226_a( LEAVES, Leaves.values()[Math.min( leaves, 2 )] ).func_177226_a( STAGE, stage );
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Inverse of func_176203_a; the result uses at most four bits, so it stays within 0 to 15.
        return state.func_177229_b( AGE ) | state.func_177229_b( LEAVES ).ordinal() << 1 | state.func_177229_b( STAGE ) << 3;
    }

    /** A grown culm piece without leaves. */
    public IBlockState trunk() {
        // Age 1, no leaves, stage 0, so the piece can still grow if it becomes the top of a culm.
        return this.func_176223_P().func_177226_a( AGE, 1 ).func_177226_a( LEAVES, Leaves.NONE ).func_177226_a( STAGE, 0 );
    }

    @Override
    public EnumPushReaction func_149656_h(IBlockState state) {
        // Pistons destroy the piece instead of moving it.
        return EnumPushReaction.DESTROY;
    }
}
