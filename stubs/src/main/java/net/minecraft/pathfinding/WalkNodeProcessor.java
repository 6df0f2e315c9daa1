// Stand-in for Minecraft 1.12.2's WalkNodeProcessor: the walking processor, which also tells what each block is to a
// walking mob.
package net.minecraft.pathfinding;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class WalkNodeProcessor extends NodeProcessor {
    /** Blocked where something stops movement, walkable with solid ground below, open otherwise. */
    public PathNodeType func_186330_a(IBlockAccess world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        if (world.func_180495_p(pos).func_185904_a().func_76230_c()) return PathNodeType.BLOCKED;
        return world.func_180495_p(pos.func_177977_b()).isSideSolid(world, pos.func_177977_b(), EnumFacing.UP)
                ? PathNodeType.WALKABLE : PathNodeType.OPEN;
    }
}
