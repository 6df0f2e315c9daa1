// Stand-in for Minecraft 1.12.2's NodeProcessor: where a mob can step from a point. This plain one walks: a
// neighbouring column is open where the mob's feet and head fit in passable blocks and the block below is solid,
// one block up or down from where it stands. A search keeps one point per position, and offers no point it has closed.
package net.minecraft.pathfinding;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class NodeProcessor {
    protected IBlockAccess blockaccess;
    protected EntityLiving entity;
    protected boolean canEnterDoors;
    private final java.util.Map<PathPoint, PathPoint> points = new java.util.HashMap<>();

    public void func_186317_a(boolean canEnterDoors) {
        this.canEnterDoors = canEnterDoors;
    }

    public void func_186315_a(IBlockAccess world, EntityLiving entity) {
        blockaccess = world;
        this.entity = entity;
        points.clear();
    }

    public void func_176163_a() {
        blockaccess = null;
        entity = null;
    }

    public PathPoint func_186318_b() {
        BlockPos at = new BlockPos(entity);
        return point(at.func_177958_n(), at.func_177956_o(), at.func_177952_p());
    }

    public PathPoint func_186325_a(double x, double y, double z) {
        return point((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    private PathPoint point(int x, int y, int z) {
        return points.computeIfAbsent(new PathPoint(x, y, z), p -> p);
    }

    public int func_186320_a(PathPoint[] options, PathPoint current, PathPoint target, float maxDistance) {
        int count = 0;
        for (EnumFacing facing : EnumFacing.Plane.HORIZONTAL) {
            for (int dy : new int[] {0, 1, -1}) {
                int x = current.field_75839_a + facing.func_82601_c();
                int y = current.field_75837_b + dy;
                int z = current.field_75838_c + facing.func_82599_e();
                if (standable(x, y, z)) {
                    PathPoint point = point(x, y, z);
                    if (!point.field_75842_i && count < options.length) options[count++] = point;
                    break;
                }
            }
        }
        return count;
    }

    private boolean standable(int x, int y, int z) {
        return passable(new BlockPos(x, y, z)) && passable(new BlockPos(x, y + 1, z))
                && !passable(new BlockPos(x, y - 1, z));
    }

    private boolean passable(BlockPos pos) {
        IBlockState state = blockaccess.func_180495_p(pos);
        return !state.func_185904_a().func_76220_a() || state.func_185890_d(blockaccess, pos) == null;
    }
}
