// Stand-in for Minecraft 1.12.2's BlockFire: fire keeps each block's flammability; placed, it ticks
// every 30 to 39 ticks and each tick may burn away (set afire) each neighbour, with chance flammability in 300.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockFire extends Block {
    private final Map<Block, Integer> flammabilities = new HashMap<>();

    public BlockFire() {
        super(Material.field_151581_o);
    }

    /**
     * Minecraft also records the encouragement argument; this stub ignores it.
     */
    public void func_180686_a(Block block, int encouragement, int flammability) {
        flammabilities.put(block, flammability);
    }

    public int flammability(Block block) {
        return flammabilities.getOrDefault(block, 0);
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return field_185506_k;
    }

    @Override
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
        world.func_175684_a(pos, this, 30 + world.field_73012_v.nextInt(10));
    }

    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        // Minecraft's fire also ages, burns out and is put out by rain; this stub's fire
        // reschedules itself with no end.
        for (EnumFacing facing : EnumFacing.values()) {
            BlockPos next = pos.func_177972_a(facing);
            if (rand.nextInt(300) < flammability(world.func_180495_p(next).func_177230_c())) {
                world.func_180501_a(next, func_176223_P(), 3);
            }
        }
        world.func_175684_a(pos, this, 30 + rand.nextInt(10));
    }
}
