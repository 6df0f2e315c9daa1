package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.client.ComposterParticles;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * The composter.
 * <ul>
 *   <li>right-clicking with a compostable item (see {@link Compostables}) raises the level by
 *       chance, with a sound and a particle burst (see {@link #func_189539_a} +
 *       {@link ComposterParticles});</li>
 *   <li>on reaching {@value #FULL} it finishes into {@value #READY} after a short delay;</li>
 *   <li>at level {@value #READY}, right-click drains it for one bone meal
 *       ({@link Items#field_151100_aR}), resetting it to empty.</li>
 * </ul>
 * Hoppers can feed it through {@link #compostFromHopper}.
 */
public class BlockComposter extends BlockWorkstation {

    /** Wall thickness (2 px) of the composter's four thin walls. */
    private static final double THICKNESS = 2.0 / 16.0;

    // Four thin full-height walls of the composter box, used for collision.

    private static final AxisAlignedBB NORTH_WALL = new AxisAlignedBB(0, 0, 0, 1, 1, THICKNESS);
    private static final AxisAlignedBB SOUTH_WALL = new AxisAlignedBB(0, 0, 1 - THICKNESS, 1, 1, 1);
    private static final AxisAlignedBB WEST_WALL = new AxisAlignedBB(0, 0, 0, THICKNESS, 1, 1);
    private static final AxisAlignedBB EAST_WALL = new AxisAlignedBB(1 - THICKNESS, 0, 0, 1, 1, 1);

    /** Fill level: 0 empty .. 7 full (still composting) .. 8 ready to harvest. */
    public static final PropertyInteger LEVEL = PropertyInteger.func_177719_a("level", 0, 8);

    /** Finished compost, waiting for a harvest right-click. */
    public static final int READY = 8;
    /** Reaching this still composts for a beat before popping to {@link #READY}. */
    public static final int FULL = 7;

    /** Ticks a full composter takes to finish into {@link #READY}. */
    private static final int FINISH_TICKS = 20;

    /** Block event id for the fill effect. */
    private static final int EVENT_FILL = 1;

    public BlockComposter(final Material material, final SoundType sound, final float hardness) {
        super(material, sound, hardness, true);
        this.func_149713_g(0);
        // Starts empty; all other states differ only in LEVEL.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(LEVEL, 0));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, LEVEL);
    }

    @Override
    public IBlockState func_176203_a(final int meta) {
        // LEVEL allows only 0-8, so metas 9-15 clamp to READY instead of being rejected by the
        // property.
        return this.func_176223_P().func_177226_a(LEVEL, Math.min(meta, READY));
    }

    @Override
    public int func_176201_c(final IBlockState state) {
        return state.func_177229_b(LEVEL);
    }

    // Feed a compostable held item, or harvest a ready composter.
    @Override
    public boolean func_180639_a(final World world, final BlockPos pos, final IBlockState state,
                                  final EntityPlayer player, final EnumHand hand, final EnumFacing side,
                                  final float hitX, final float hitY, final float hitZ) {
        final int level = state.func_177229_b(LEVEL);
        final ItemStack held = player.func_184586_b(hand);

        // A compostable click at FULL is consumed but changes nothing. At READY this check fails,
        // and the click falls through to harvesting.
        if (level < READY && Compostables.chanceFor(held) > 0.0f) {
            // The client never inserts; it only reports the click as handled.
            if (level < FULL && !world.field_72995_K) {
                final boolean grew = insert(world, pos, state, held);
                fillEffects(world, pos, grew); // composting sound + particles
                if (!player.field_71075_bZ.field_75098_d) {
                    // The item is used up even when the roll fails. Creative players keep it.
                    held.func_190918_g(1);
                }
            }
            return true; // accepted although full (it's already composting)
        }

        if (level == READY) {
            this.harvest(world, pos, state);
            return true;
        }
        return false;
    }

    private void harvest(final World world, final BlockPos pos, final IBlockState state) {
        if (!world.field_72995_K) {
            // Spawn point: x and z land at 0.15-0.85 of the block and y at 0.66-1.36 above its
            // base, so the bone meal appears near the top.
            final EntityItem bonemeal = new EntityItem(world,
                    pos.func_177958_n() + world.field_73012_v.nextFloat() * 0.7f + 0.15f,
                    pos.func_177956_o() + world.field_73012_v.nextFloat() * 0.7f + 0.06f + 0.6,
                    pos.func_177952_p() + world.field_73012_v.nextFloat() * 0.7f + 0.15f,
                    new ItemStack(Items.field_151100_aR, 1, 15));
            bonemeal.func_174869_p();
            world.func_72838_d(bonemeal);
            // Flag 3 notifies neighbours and clients, which also refreshes comparator readings of
            // LEVEL.
            world.func_180501_a(pos, state.func_177226_a(LEVEL, 0), 3);
        }
        // The empty sound plays on both client and server.
        world.func_184133_a(null, pos, ModSounds.composterEmpty, SoundCategory.BLOCKS, 1.0f, 1.0f);
    }

    /** Accumulate one compostable at {@code pos}; returns whether the level rose. */
    private static boolean insert(final World world, final BlockPos pos, final IBlockState state,
                                  final ItemStack stack) {
        final int level = state.func_177229_b(LEVEL);
        final float chance = Compostables.chanceFor(stack);
        // An empty composter always rises for any item with a positive chance. Above that, it
        // rises with the item's chance: 0.3 gives 30%.
        if ((level == 0 && !(chance <= 0.0f)) || world.field_73012_v.nextDouble() < chance) {
            final int newLevel = level + 1;
            world.func_180501_a(pos, state.func_177226_a(LEVEL, newLevel), 3);
            // Only the step onto FULL schedules the finishing tick. Later feeds stop at FULL, so
            // the tick is not scheduled twice this way.
            if (newLevel == FULL) {
                world.func_175684_a(pos, state.func_177230_c(), FINISH_TICKS);
            }
            return true;
        }
        return false;
    }

    /**
     * Finish a full compost pile: {@link #FULL full} → {@link #READY ready}, playing the
     * composter's ready sound.
     */
    @Override
    public void func_180650_b(final World world, final BlockPos pos, final IBlockState state,
                              final Random rand) {
        // The tick can arrive after the level has changed, so only a pile still at FULL is
        // promoted.
        if (state.func_177229_b(LEVEL) == FULL) {
            world.func_180501_a(pos, state.func_177226_a(LEVEL, READY), 3);
            world.func_184133_a(null, pos, ModSounds.composterReady, SoundCategory.BLOCKS, 1.0f, 1.0f);
        }
    }

    @Override
    public void func_176213_c(final World world, final BlockPos pos, final IBlockState state) {
        super.func_176213_c(world, pos, state);
        // A full pile placed this way still needs its finishing tick.
        if (state.func_177229_b(LEVEL) == FULL) {
            // FINISH_TICKS of 20 is one second at the normal tick rate.
            world.func_175684_a(pos, this, FINISH_TICKS);
        }
    }

    /**
     * The per-feed feedback: the composting sound plus a block event that spawns the fill
     * particles on the client. Shared by right-click feeding and hopper feeding.
     */
    public static void fillEffects(final World world, final BlockPos pos, final boolean success) {
        // The sound plays whether or not the level rose; success only picks which sound.
        world.func_184133_a(null, pos,
                success ? ModSounds.composterFillSuccess : ModSounds.composterFill,
                SoundCategory.BLOCKS, 1.0f, 1.0f);
        final IBlockState state = world.func_180495_p(pos);
        // The event is queued only while a composter is still here, because it is routed through
        // the block at pos.
        if (state.func_177230_c() instanceof BlockComposter) {
            world.func_175641_c(pos, state.func_177230_c(), EVENT_FILL, success ? 1 : 0);
        }
    }

    @Override
    public boolean func_189539_a(final IBlockState state, final World world, final BlockPos pos,
                                  final int id, final int param) {
        // Ids other than EVENT_FILL are left to the parent.
        if (id != EVENT_FILL) {
            return super.func_189539_a(state, world, pos, id, param);
        }
        // Particles are client-only, but the server must also return true. A block event handled
        // on the server is what gets forwarded to nearby clients.
        if (world.field_72995_K) {
            ComposterParticles.fill(world, pos, floorHeight(state));
        }
        return true;
    }

    /** Reset a ready composter to empty, without dropping anything. */
    public static void empty(final World world, final BlockPos pos) {
        final IBlockState state = world.func_180495_p(pos);
        if (state.func_177230_c() instanceof BlockComposter
                && state.func_177229_b(LEVEL) == READY) {
            // Unlike harvest, this drops nothing and plays no sound.
            world.func_180501_a(pos, state.func_177226_a(LEVEL, 0), 3);
        }
    }

    /** Hopper auto-feed: run a pulled compostable through the same accumulation as right-click,
     *  including the composting sound + particles. */
    public static void compostFromHopper(final World world, final BlockPos pos, final ItemStack stack) {
        compostOne(world, pos, stack, true);
    }

    /**
     * One compostable + a random accumulation roll on the composter at {@code pos}, if it is
     * below {@link #FULL}. {@code effects} fires the composting sound + particles.
     *
     * @return whether the one item was accumulated (compost advanced)
     */
    public static boolean compostOne(final World world, final BlockPos pos, final ItemStack stack,
                                     final boolean effects) {
        final IBlockState state = world.func_180495_p(pos);
        // Anything that is not a composter, or is already FULL or READY, accepts nothing and gets
        // no effects.
        if (!(state.func_177230_c() instanceof BlockComposter) || state.func_177229_b(LEVEL) >= FULL) {
            return false;
        }
        final float chance = Compostables.chanceFor(stack);
        // Non-compostables return before the roll, so they make no sound or particles.
        if (chance <= 0.0f) return false;
        final boolean grew = insert(world, pos, state, stack);
        if (effects) fillEffects(world, pos, grew);
        return grew;
    }

    /** True while the composter is full or ready. */
    public static boolean isFull(final World world, final BlockPos pos) {
        final IBlockState state = world.func_180495_p(pos);
        // Also true at READY, not only at FULL.
        return state.func_177230_c() instanceof BlockComposter
                && state.func_177229_b(LEVEL) >= FULL;
    }

    /** True when the composter holds finished compost ready to harvest. */
    public static boolean isReady(final World world, final BlockPos pos) {
        final IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c() instanceof BlockComposter
                && state.func_177229_b(LEVEL) == READY;
    }

    /** Harvest a ready composter exactly like the right-click harvest, dropping the bone meal. */
    public static void takeBoneMeal(final World world, final BlockPos pos) {
        final IBlockState state = world.func_180495_p(pos);
        if (state.func_177230_c() instanceof BlockComposter
                && state.func_177229_b(LEVEL) == READY) {
            ((BlockComposter) state.func_177230_c()).harvest(world, pos, state);
        }
    }

    @Override
    public boolean hasTileEntity(final IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(final World world, final IBlockState state) {
        return new TileEntityComposter();
    }

    /** The fill level is a comparator input. */
    @Override
    public boolean func_149740_M(final IBlockState state) {
        return true;
    }

    // Signal == fill level (0..8).
    @Override
    public int func_180641_l(final IBlockState state, final World world, final BlockPos pos) {
        // Comparator output ranges 0-8; READY gives 8.
        return state.func_177229_b(LEVEL);
    }

    /**
     * Collision: villagers, and any entity once the fill reaches the top, collide with the full
     * block. Otherwise the composter is a vessel: a floor box at {@link #floorHeight} plus four
     * thin full-height walls.
     */
    @Override
    public void func_185477_a(final IBlockState state, final World world, final BlockPos pos,
                              final AxisAlignedBB entityBox, final List<AxisAlignedBB> collidingBoxes,
                              @Nullable final Entity entity, final boolean isActualState) {
        final double top = floorHeight(state);
        // Villagers always get the full block. Other entities get it only once the top reaches
        // 1.0, which happens only at READY; level 7 tops out at 15/16.
        final boolean fullBlock = entity instanceof EntityVillager
                || top >= 1.0;
        if (fullBlock) {
            // Full-block collision.
            func_185492_a(pos, entityBox, collidingBoxes, field_185505_j);
            return;
        }
        // Floor box at the compost height.
        func_185492_a(pos, entityBox, collidingBoxes,
                new AxisAlignedBB(0, 0, 0, 1, top, 1));
        // The four side walls.
        func_185492_a(pos, entityBox, collidingBoxes, NORTH_WALL);
        func_185492_a(pos, entityBox, collidingBoxes, SOUTH_WALL);
        func_185492_a(pos, entityBox, collidingBoxes, WEST_WALL);
        func_185492_a(pos, entityBox, collidingBoxes, EAST_WALL);
    }

    /**
     * The compost top height (0-1 of the block) for the state's fill level: {@code 1 + 2 * level}
     * pixels, at least 2 and at most 16.
     */
    private static double floorHeight(final IBlockState state) {
        final int level = state.func_177229_b(LEVEL);
        // Examples: level 0 gives max(2, 1) = 2 px = 0.125. Level 3 gives 7 px = 0.4375. Level 8
        // gives 17, capped to 16 = 1.0.
        final int h = Math.min(16, Math.max(2, 1 + level * 2));
        return h / 16.0;
    }

    @Override
    public AxisAlignedBB func_185496_a(final IBlockState state, final IBlockAccess source, final BlockPos pos) {
        // Full-block outline; the collision is the floor box + four walls above.
        return field_185505_j;
    }

    @Override
    public boolean func_149662_c(final IBlockState state) {
        return false; // open top
    }

    @Override
    public boolean func_149686_d(final IBlockState state) {
        return false;
    }

    /**
     * The open top is not a solid face; every other side is.
     */
    @Override
    public BlockFaceShape func_193383_a(final IBlockAccess world, final IBlockState state, final BlockPos pos,
                                        final EnumFacing face) {
        // An UNDEFINED top keeps other blocks from treating it as a solid face.
        return face == EnumFacing.UP ? BlockFaceShape.UNDEFINED : BlockFaceShape.SOLID;
    }
}
