// Stand-in for Minecraft 1.12.2's WorldEntitySpawner: whether a mob of a placement kind can spawn at a position.
package net.minecraft.world;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

public final class WorldEntitySpawner {
    /** Spawns a mob naturally at pos, as the spawner's pass over a chunk does for a chosen spot: the placement must
     *  fit, then Forge's CheckSpawn decides (DEFAULT leaving it to the mob's own checks). */
    public static boolean spawnNaturally(World world, EntityLiving mob, BlockPos pos) {
        if (!func_180267_a(EntityLiving.SpawnPlacementType.ON_GROUND, world, pos)) return false;
        float x = pos.func_177958_n() + 0.5F, y = pos.func_177956_o(), z = pos.func_177952_p() + 0.5F;
        mob.func_70012_b(x, y, z, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
        net.minecraftforge.fml.common.eventhandler.Event.Result result =
                net.minecraftforge.event.ForgeEventFactory.canEntitySpawn(mob, world, x, y, z, false);
        if (result == net.minecraftforge.fml.common.eventhandler.Event.Result.DENY
                || result == net.minecraftforge.fml.common.eventhandler.Event.Result.DEFAULT && !(mob.func_70601_bi() && mob.func_70058_J())) {
            return false;
        }
        return world.func_72838_d(mob);
    }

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
