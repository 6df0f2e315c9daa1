// Stand-in for Forge's EntityEntry: a registered kind of entity, its class and how to make one.
package net.minecraftforge.fml.common.registry;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry> {
    private final Class<? extends Entity> type;
    private final Function<World, ? extends Entity> factory;

    public EntityEntry(Class<? extends Entity> type, Function<World, ? extends Entity> factory) {
        this.type = type;
        this.factory = factory;
    }

    public Class<? extends Entity> getEntityClass() {
        return type;
    }

    public Entity newInstance(World world) {
        return factory.apply(world);
    }
}
