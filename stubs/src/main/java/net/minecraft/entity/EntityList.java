// Stand-in for Minecraft 1.12.2's EntityList: entity kinds by name; the vanilla ones the stand-in has are listed here,
// mods' come from the entity registry.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class EntityList {
    private static final Map<ResourceLocation, Class<? extends Entity>> CLASSES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Function<World, ? extends Entity>> FACTORIES = new LinkedHashMap<>();

    static {
        register(new ResourceLocation("villager"), EntityVillager.class, EntityVillager::new);
        register(new ResourceLocation("zombie"), EntityZombie.class, EntityZombie::new);
    }

    public static <T extends Entity> void register(ResourceLocation name, Class<T> type, Function<World, T> factory) {
        CLASSES.put(name, type);
        FACTORIES.put(name, factory);
    }

    public static Entity func_188429_b(ResourceLocation name, World world) {
        Function<World, ? extends Entity> factory = FACTORIES.get(name);
        if (factory != null) return factory.apply(world);
        EntityEntry entry = ForgeRegistries.ENTITIES.getValue(name);
        return entry == null ? null : entry.newInstance(world);
    }

    public static ResourceLocation func_191301_a(Entity entity) {
        for (Map.Entry<ResourceLocation, Class<? extends Entity>> entry : CLASSES.entrySet()) {
            if (entry.getValue() == entity.getClass()) return entry.getKey();
        }
        for (EntityEntry entry : ForgeRegistries.ENTITIES) {
            if (entry.getEntityClass() == entity.getClass()) return entry.getRegistryName();
        }
        return null;
    }
}
