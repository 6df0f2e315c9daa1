// Stand-in for Minecraft 1.12.2's WorldEntitySpawner: whether a mob of a placement kind can spawn at a position.
package net.minecraft.world;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

public final class WorldEntitySpawner {
    /** On the ground: solid ground below, room for the body; in water: water here. */
    public static boolean func_180267_a(EntityLiving.SpawnPlacementType type, World world, BlockPos pos) {
        Material here = world.func_180495_p(pos).func_185904_a();
        if (type == EntityLiving.SpawnPlacementType.IN_WATER) return here == Material.field_151586_h;
        if (type == EntityLiving.SpawnPlacementType.IN_AIR) return !here.func_76230_c();
        return world.func_180495_p(pos.func_177977_b()).isSideSolid(world, pos.func_177977_b(), EnumFacing.UP)
                && !here.func_76230_c() && !here.func_76224_d()
                && !world.func_180495_p(pos.func_177984_a()).func_185904_a().func_76230_c();
    }
}
