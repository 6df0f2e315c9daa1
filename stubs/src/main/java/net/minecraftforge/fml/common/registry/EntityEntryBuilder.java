// Stand-in for Forge's EntityEntryBuilder: builds an entity kind from its class (made through its World constructor),
// registry id. The network id, tracking ranges and translation name matter only to clients over a network.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public final class EntityEntryBuilder<E extends Entity> {
    private Class<? extends E> type;
    private ResourceLocation id;

    public static <E extends Entity> EntityEntryBuilder<E> create() {
        return new EntityEntryBuilder<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends E> EntityEntryBuilder<T> entity(Class<T> type) {
        this.type = type;
        return (EntityEntryBuilder<T>) this;
    }

    public EntityEntryBuilder<E> id(ResourceLocation id, int network) {
        this.id = id;
        return this;
    }

    public EntityEntryBuilder<E> name(String name) {
        return this;
    }

    public EntityEntryBuilder<E> egg(int primary, int secondary) {
        return this;
    }

    public EntityEntryBuilder<E> tracker(int range, int updateFrequency, boolean sendVelocityUpdates) {
        return this;
    }

    public EntityEntry build() {
        Class<? extends E> made = type;
        EntityEntry entry = new EntityEntry(made, world -> {
            try {
                return made.getConstructor(World.class).newInstance(world);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No World constructor in " + made, e);
            }
        });
        entry.setRegistryName(id);
        return entry;
    }
}
