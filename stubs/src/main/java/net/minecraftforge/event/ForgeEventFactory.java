// Stand-in for Forge's ForgeEventFactory: the events the game asks mods before acting.
package net.minecraftforge.event;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ForgeEventFactory {
    /** Whether mods cancelled a projectile's hit. */
    public static boolean onProjectileImpact(Entity projectile, net.minecraft.util.math.RayTraceResult result) {
        // Forge also posts Fireball and Throwable subclasses of this event for those projectiles;
        // here every projectile that is not an arrow gets the plain event.
        return MinecraftForge.EVENT_BUS.post(projectile instanceof net.minecraft.entity.projectile.EntityArrow
                ? new net.minecraftforge.event.entity.ProjectileImpactEvent.Arrow((net.minecraft.entity.projectile.EntityArrow) projectile, result)
                : new net.minecraftforge.event.entity.ProjectileImpactEvent(projectile, result));
    }

    public static boolean getMobGriefingEvent(World world, Entity entity) {
        EntityMobGriefingEvent event = new EntityMobGriefingEvent(entity);
        MinecraftForge.EVENT_BUS.post(event);
        Event.Result result = event.getResult();
        return result == Event.Result.DEFAULT ? world.func_82736_K().func_82766_b("mobGriefing") : result == Event.Result.ALLOW;
    }

    /** Whether mods let the entity break the block (LivingDestroyBlockEvent). */
    public static boolean onEntityDestroyBlock(net.minecraft.entity.EntityLivingBase entity, net.minecraft.util.math.BlockPos pos,
            net.minecraft.block.state.IBlockState state) {
        // This stub always returns true. Forge posts LivingDestroyBlockEvent here and returns
        // false when a handler cancels it.
        return true;
    }

    /** Whether mods let a mob spawn naturally here: CheckSpawn's result, DEFAULT leaving it to the mob. */
    public static Event.Result canEntitySpawn(net.minecraft.entity.EntityLiving entity, World world, float x, float y, float z,
            boolean isSpawner) {
        net.minecraftforge.event.entity.living.LivingSpawnEvent.CheckSpawn event =
                new net.minecraftforge.event.entity.living.LivingSpawnEvent.CheckSpawn(entity, world, x, y, z, isSpawner);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult();
    }

    /** Whether mods stopped a player taming the animal. */
    public static boolean onAnimalTame(net.minecraft.entity.passive.EntityAnimal animal, net.minecraft.entity.player.EntityPlayer tamer) {
        return MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.AnimalTameEvent(animal, tamer));
    }

    public static Event.Result canEntityDespawn(net.minecraft.entity.EntityLiving entity) {
        net.minecraftforge.event.entity.living.LivingSpawnEvent.AllowDespawn event =
                new net.minecraftforge.event.entity.living.LivingSpawnEvent.AllowDespawn(entity);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult();
    }
}
