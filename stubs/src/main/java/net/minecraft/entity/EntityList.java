// Stand-in for Minecraft 1.12.2's EntityList: entity kinds by name, as the entity registry holds them; the vanilla
// ones the stand-in has are registered at start.
package net.minecraft.entity;

import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.monster.EntityEvoker;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class EntityList {
    /**
     * Only these nine kinds are registered, whereas the game's registry holds every vanilla
     * entity, so here a lookup by any other name or class gives null.
     */
    public static void registerVanilla() {
        register("villager", EntityVillager.class, EntityVillager::new);
        register("witch", EntityWitch.class, EntityWitch::new);
        register("vindication_illager", EntityVindicator.class, EntityVindicator::new);
        register("evocation_illager", EntityEvoker.class, EntityEvoker::new);
        register("zombie", EntityZombie.class, EntityZombie::new);
        register("villager_golem", EntityIronGolem.class, EntityIronGolem::new);
        register("lightning_bolt", EntityLightningBolt.class, EntityLightningBolt::new);
        register("skeleton_horse", net.minecraft.entity.passive.EntitySkeletonHorse.class, net.minecraft.entity.passive.EntitySkeletonHorse::new);
        register("zombie_horse", net.minecraft.entity.passive.EntityZombieHorse.class, net.minecraft.entity.passive.EntityZombieHorse::new);
    }

    private static <T extends Entity> void register(String name, Class<T> type, java.util.function.Function<World, T> factory) {
        EntityEntry entry = new EntityEntry(type, factory);
        entry.setRegistryName(new ResourceLocation(name));
        ForgeRegistries.ENTITIES.register(entry);
    }

    public static Entity func_188429_b(ResourceLocation name, World world) {
        EntityEntry entry = ForgeRegistries.ENTITIES.getValue(name);
        return entry == null ? null : entry.newInstance(world);
    }

    /** A new entity of the class, made by its registered entry. */
    public static Entity func_191304_a(Class<? extends Entity> type, World world) {
        for (EntityEntry entry : ForgeRegistries.ENTITIES) {
            if (entry.getEntityClass() == type) return entry.newInstance(world);
        }
        return null;
    }

    public static ResourceLocation func_191301_a(Entity entity) {
        for (EntityEntry entry : ForgeRegistries.ENTITIES) {
            if (entry.getEntityClass() == entity.getClass()) return entry.getRegistryName();
        }
        return null;
    }
}
