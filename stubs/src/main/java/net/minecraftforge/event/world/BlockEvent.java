// Stand-in for Forge's BlockEvent: a block placed or broken by a player; cancelling undoes or prevents it.
package net.minecraftforge.event.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event {
    private final World world;
    private final BlockPos pos;
    private final IBlockState state;

    public BlockEvent(World world, BlockPos pos, IBlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public World getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public IBlockState getState() {
        return state;
    }

    @Cancelable
    public static class BreakEvent extends BlockEvent {
        public BreakEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
            // The player is dropped here; Forge's BreakEvent keeps it for getPlayer and also
            // carries the experience to drop.
            super(world, pos, state);
        }
    }

    @Cancelable
    public static class PlaceEvent extends BlockEvent {
        private final EntityPlayer player;
        private final EnumHand hand;

        /**
         * Forge builds this event from a BlockSnapshot plus the state placed against; here the
         * placed state is passed straight in and kept as the base state.
         */
        public PlaceEvent(World world, BlockPos pos, IBlockState placed, EntityPlayer player, EnumHand hand) {
            super(world, pos, placed);
            this.player = player;
            this.hand = hand;
        }

        public IBlockState getPlacedBlock() {
            return getState();
        }

        public EntityPlayer getPlayer() {
            return player;
        }

        public EnumHand getHand() {
            return hand;
        }
    }

    /** A crop about to grow (Pre: its result may allow or deny it) or that grew (Post). */
    public static class CropGrowEvent extends BlockEvent {
        public CropGrowEvent(World world, BlockPos pos, IBlockState state) {
            super(world, pos, state);
        }

        public static class Pre extends CropGrowEvent {
            public Pre(World world, BlockPos pos, IBlockState state) {
                super(world, pos, state);
            }
        }

        public static class Post extends CropGrowEvent {
            public Post(World world, BlockPos pos, IBlockState original, IBlockState state) {
                // The original state is dropped here; Forge's Post keeps it for getOriginalState.
                super(world, pos, state);
            }
        }
    }

    /** The drops of a block being harvested, with the chance each drops; a player harvester when a player broke it. */
    public static class HarvestDropsEvent extends BlockEvent {
        private final int fortuneLevel;
        private final java.util.List<net.minecraft.item.ItemStack> drops;
        private final boolean isSilkTouching;
        private float dropChance;
        private final EntityPlayer harvester;

        public HarvestDropsEvent(World world, BlockPos pos, IBlockState state, int fortuneLevel, float dropChance,
                java.util.List<net.minecraft.item.ItemStack> drops, EntityPlayer harvester, boolean isSilkTouching) {
            super(world, pos, state);
            this.fortuneLevel = fortuneLevel;
            this.dropChance = dropChance;
            this.drops = drops;
            this.harvester = harvester;
            this.isSilkTouching = isSilkTouching;
        }

        public int getFortuneLevel() {
            return fortuneLevel;
        }

        public java.util.List<net.minecraft.item.ItemStack> getDrops() {
            return drops;
        }

        public boolean isSilkTouching() {
            return isSilkTouching;
        }

        public float getDropChance() {
            return dropChance;
        }

        public void setDropChance(float dropChance) {
            this.dropChance = dropChance;
        }

        public EntityPlayer getHarvester() {
            return harvester;
        }
    }

    /** A block is about to tell its neighbours on these sides that it changed; cancelled, none is told. */
    @Cancelable
    public static class NeighborNotifyEvent extends BlockEvent {
        private final java.util.EnumSet<net.minecraft.util.EnumFacing> notifiedSides;
        private final boolean forceRedstoneUpdate;

        public NeighborNotifyEvent(World world, BlockPos pos, IBlockState state,
                java.util.EnumSet<net.minecraft.util.EnumFacing> notifiedSides, boolean forceRedstoneUpdate) {
            super(world, pos, state);
            this.notifiedSides = notifiedSides;
            this.forceRedstoneUpdate = forceRedstoneUpdate;
        }

        public java.util.EnumSet<net.minecraft.util.EnumFacing> getNotifiedSides() {
            return notifiedSides;
        }

        public boolean getForceRedstoneUpdate() {
            return forceRedstoneUpdate;
        }
    }
}
