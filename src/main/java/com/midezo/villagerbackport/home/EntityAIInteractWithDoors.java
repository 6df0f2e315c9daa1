package com.midezo.villagerbackport.home;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Opens wooden doors on the villager's path and closes them again once the
 * villager has passed, unless another nearby villager is stepping through
 * the same door.
 */
public final class EntityAIInteractWithDoors extends EntityAIBase
{
    /** Other villagers within this distance of a door, heading through it,
     *  keep it from being closed. */
    private static final double HOLD_FOR_OTHERS_WITHIN = 2.0;

    /** A tracked door further than this from the villager is forgotten
     *  without being closed. */
    private static final double FORGET_BEYOND = 3.0;

    private final EntityVillager villager;

    /** Doors this villager opened, awaiting closure behind them. */
    private final Set<BlockPos> toClose = new HashSet<>();

    public EntityAIInteractWithDoors(EntityVillager villager)
    {
        this.villager = villager;
        func_75248_a(0);
    }

    @Override
    public boolean func_75250_a()
    {
        Path path = villager.func_70661_as().func_75505_d();
        return path != null && path.func_75873_e() > 0 && !path.func_75879_b();
    }

    @Override
    public boolean func_75253_b()
    {
        return func_75250_a();
    }

    @Override
    public void func_75251_c()
    {
        // No point is still in play once the task ends, so every tracked door is closed or forgotten.
        closeBehind(villager.field_70170_p, null, null);
    }

    @Override
    public void func_75246_d()
    {
        Path path = villager.func_70661_as().func_75505_d();
        // Guards the index - 1 below: with a current index of 0 there is no point behind the
        // villager.
        if (path == null || path.func_75873_e() <= 0 || path.func_75879_b()) return;

        World world = villager.field_70170_p;
        // The point just left and the next one; for a current index of 3 these are points 2 and 3.
        BlockPos passing = at(path, path.func_75873_e() - 1);
        BlockPos ahead   = at(path, path.func_75873_e());

        IBlockState passingState = world.func_180495_p(passing);
        if (isWoodenDoor(passingState))
        {
            open(world, passing, passingState);
            // Tracked even when it was already open, so it is still closed once the villager has
            // cleared it.
            toClose.add(passing);
        }
        IBlockState aheadState = world.func_180495_p(ahead);
        // An open door ahead is not tracked here; it joins the set once it becomes the passing
        // point.
        if (isWoodenDoor(aheadState) && !isOpen(world, ahead, aheadState))
        {
            open(world, ahead, aheadState);
            toClose.add(ahead);
        }

        // Runs after tracking, so the two current points are skipped rather than closed at once.
        closeBehind(world, passing, ahead);
    }

    /** Closes tracked doors the villager has cleared, unless someone else is
     *  already heading through them. */
    private void closeBehind(World world, BlockPos passing, BlockPos ahead)
    {
        Iterator<BlockPos> it = toClose.iterator();
        while (it.hasNext())
        {
            BlockPos door = it.next();
            if (door.equals(passing) || door.equals(ahead)) continue; // still in play

            // Removed before the checks, so each door gets a single closing attempt and is never
            // retried.
            it.remove();
            // Squared distances are compared: 3.0 squared gives 9.0.
            if (villager.func_174831_c(door) >= FORGET_BEYOND * FORGET_BEYOND)
            {
                // too far off by now; forget it without closing
            }
            else
            {
                IBlockState state = world.func_180495_p(door);
                // The block is read again, so a door that was broken, swapped or already closed is
                // left alone.
                if (isWoodenDoor(state) && isOpen(world, door, state) && !othersComingThrough(world, door)) {
					((BlockDoor) state.func_177230_c()).func_176512_a(world, door, false);
				}
            }
        }
    }

    /** True if another villager near this door is currently stepping through it. */
    private boolean othersComingThrough(World world, BlockPos door)
    {
        AxisAlignedBB near = new AxisAlignedBB(door).func_186662_g(HOLD_FOR_OTHERS_WITHIN);
        for (EntityVillager other : world.func_72872_a(EntityVillager.class, near))
        {
            if (other == villager || other.func_174831_c(door) >= HOLD_FOR_OTHERS_WITHIN * HOLD_FOR_OTHERS_WITHIN)
                continue;

            Path otherPath = other.func_70661_as().func_75505_d();
            if (otherPath == null || otherPath.func_75879_b() || otherPath.func_75873_e() <= 0) continue;

            // The same passing and ahead pair this villager uses for itself.
            if (door.equals(at(otherPath, otherPath.func_75873_e() - 1))
                    || door.equals(at(otherPath, otherPath.func_75873_e()))) return true;
        }
        return false;
    }

    private static void open(World world, BlockPos pos, IBlockState state)
    {
        if (!isOpen(world, pos, state)) {
			((BlockDoor) state.func_177230_c()).func_176512_a(world, pos, true);
		}
    }

    private static boolean isOpen(World world, BlockPos pos, IBlockState state)
    {
        // Wooden doors are two blocks tall; openness is read from the lower half.
        IBlockState lower = state.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.LOWER
                ? state : world.func_180495_p(pos.func_177977_b());
        // When given the upper half, the block below is read, so it must be checked to still be a
        // door.
        return lower.func_177230_c() instanceof BlockDoor && lower.func_177229_b(BlockDoor.field_176519_b);
    }

    @Nullable
    private static BlockPos at(Path path, int index)
    {
        // Null for indices outside the path, such as the ahead index once the current index
        // reaches the length.
        if (index < 0 || index >= path.func_75874_d()) return null;
        PathPoint p = path.func_75877_a(index);
        return new BlockPos(p.field_75839_a, p.field_75837_b, p.field_75838_c);
    }

    /** Doors made of wood. */
    static boolean isWoodenDoor(@Nullable IBlockState state)
    {
        if (state == null) return false;
        Block block = state.func_177230_c();
        // Both a door block and the matching material are required; a door block of another
        // material fails.
        return block instanceof BlockDoor && state.func_185904_a() == Material.field_151575_d;
    }
}
