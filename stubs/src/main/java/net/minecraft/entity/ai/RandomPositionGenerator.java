// Stand-in for Minecraft 1.12.2's RandomPositionGenerator: random spots a creature can walk to, within a horizontal
// and vertical range, anywhere, toward a point or away from one; null when ten tries find none.
package net.minecraft.entity.ai;

import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class RandomPositionGenerator {
    public static Vec3d func_75463_a(EntityCreature entity, int xz, int y) {
        return find(entity, xz, y, null, false);
    }

    public static Vec3d func_75464_a(EntityCreature entity, int xz, int y, Vec3d toward) {
        return find(entity, xz, y, toward, true);
    }

    public static Vec3d func_75461_b(EntityCreature entity, int xz, int y, Vec3d awayFrom) {
        return find(entity, xz, y, awayFrom, false);
    }

    private static Vec3d find(EntityCreature entity, int xz, int y, Vec3d point, boolean toward) {
        Random random = entity.func_70681_au();
        BlockPos origin = new BlockPos(entity);
        // Minecraft scores all ten tries by the creature's path weight, keeps the best and
        // respects its home area. This stub returns the first spot it can stand on.
        for (int i = 0; i < 10; i++) {
            int dx = random.nextInt(2 * xz + 1) - xz, dy = random.nextInt(2 * y + 1) - y, dz = random.nextInt(2 * xz + 1) - xz;
            if (point != null) {
                double px = point.field_72450_a - entity.field_70165_t, pz = point.field_72449_c - entity.field_70161_v;
                if ((dx * px + dz * pz >= 0) != toward) continue;
            }
            BlockPos spot = origin.func_177982_a(dx, dy, dz);
            for (int down = 0; down < 2 * y && !standable(entity, spot); down++) spot = spot.func_177977_b();
            if (standable(entity, spot)) return new Vec3d(spot.func_177958_n() + 0.5, spot.func_177956_o(), spot.func_177952_p() + 0.5);
        }
        return null;
    }

    private static boolean standable(EntityCreature entity, BlockPos pos) {
        return entity.field_70170_p.func_180495_p(pos.func_177977_b()).isSideSolid(entity.field_70170_p, pos.func_177977_b(), EnumFacing.UP)
                && !entity.field_70170_p.func_180495_p(pos).func_185904_a().func_76230_c()
                && !entity.field_70170_p.func_180495_p(pos.func_177984_a()).func_185904_a().func_76230_c();
    }
}
