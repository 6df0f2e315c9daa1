// Stand-in for Forge's RegistryEvent: Register fills a registry, MissingMappings remaps saved names no longer registered.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.GenericEvent;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent<T extends IForgeRegistryEntry<T>> extends GenericEvent<T> {
    RegistryEvent(Class<T> type) {
        super(type);
    }

    public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;

        public Register(ForgeRegistry<T> registry) {
            super(registry.getRegistrySuperType());
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }
    }

    public static class MissingMappings<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final List<Mapping<T>> mappings = new ArrayList<>();

        public MissingMappings(ForgeRegistry<T> registry, List<ResourceLocation> missing) {
            super(registry.getRegistrySuperType());
            for (ResourceLocation key : missing) mappings.add(new Mapping<>(registry, key));
        }

        public List<Mapping<T>> getAllMappings() {
            return Collections.unmodifiableList(mappings);
        }

        public static class Mapping<T extends IForgeRegistryEntry<T>> {
            public final ResourceLocation key;
            private final ForgeRegistry<T> registry;

            Mapping(ForgeRegistry<T> registry, ResourceLocation key) {
                this.registry = registry;
                this.key = key;
            }

            public void remap(T target) {
                // Forge's remap only records a REMAP action and the target, which are applied
                // after the event; this stub adds the alias to the registry at once.
                registry.addAlias(key, target.getRegistryName());
            }
        }
    }
}
