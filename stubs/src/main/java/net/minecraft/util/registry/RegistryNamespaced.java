// Stand-in for Minecraft 1.12.2's RegistryNamespaced: a view of a registry by name, as the game's static registries are
// kept in step with Forge's.
package net.minecraft.util.registry;

import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryNamespaced<K, V extends IForgeRegistryEntry<V>> {
    private final ForgeRegistry<V> registry;

    public RegistryNamespaced(ForgeRegistry<V> registry) {
        this.registry = registry;
    }

    public Set<ResourceLocation> func_148742_b() {
        return registry.getKeys();
    }

    public V func_82594_a(ResourceLocation key) {
        return registry.getValue(key);
    }

    public ResourceLocation func_177774_c(V value) {
        return registry.getKey(value);
    }
}
