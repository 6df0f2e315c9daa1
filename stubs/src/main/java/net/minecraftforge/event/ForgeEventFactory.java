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
        return MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.ProjectileImpactEvent(projectile, result));
    }

    public static boolean getMobGriefingEvent(World world, Entity entity) {
        EntityMobGriefingEvent event = new EntityMobGriefingEvent(entity);
        MinecraftForge.EVENT_BUS.post(event);
        Event.Result result = event.getResult();
        return result == Event.Result.DEFAULT ? world.func_82736_K().func_82766_b("mobGriefing") : result == Event.Result.ALLOW;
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
