// Stand-in for Forge's EntityEntryBuilder: builds an entity kind from its class (made through its World constructor),
// registry id, and its natural spawns, added to the biomes named as it is built. The network id, tracking ranges and
// translation name matter only to clients over a network.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public final class EntityEntryBuilder<E extends Entity> {
    private Class<? extends E> type;
    private ResourceLocation id;
    private final java.util.List<Object[]> spawns = new java.util.ArrayList<>();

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

    /** The spawn egg's colours; the stand-in has no spawn eggs to colour. */
    public EntityEntryBuilder<E> egg(int primary, int secondary) {
        return this;
    }

    public EntityEntryBuilder<E> spawn(net.minecraft.entity.EnumCreatureType type, int weight, int min, int max,
            net.minecraft.world.biome.Biome... biomes) {
        return spawn(type, weight, min, max, java.util.Arrays.asList(biomes));
    }

    public EntityEntryBuilder<E> spawn(net.minecraft.entity.EnumCreatureType type, int weight, int min, int max,
            Iterable<net.minecraft.world.biome.Biome> biomes) {
        spawns.add(new Object[] {type, weight, min, max, biomes});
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
        for (Object[] spawn : spawns) {
            @SuppressWarnings("unchecked")
            Iterable<net.minecraft.world.biome.Biome> biomes = (Iterable<net.minecraft.world.biome.Biome>) spawn[4];
            for (net.minecraft.world.biome.Biome biome : biomes) {
                biome.func_76747_a((net.minecraft.entity.EnumCreatureType) spawn[0]).add(new net.minecraft.world.biome.Biome.SpawnListEntry(
                        made.asSubclass(net.minecraft.entity.EntityLiving.class), (Integer) spawn[1], (Integer) spawn[2], (Integer) spawn[3]));
            }
        }
        return entry;
    }
}
