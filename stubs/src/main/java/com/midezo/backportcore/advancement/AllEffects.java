// Stand-in for backportcore's AllEffects, written from its callers: more effects that "How Did We Get Here?"
// (minecraft:nether/all_effects) requires, each named by the effect's registry name.
package com.midezo.backportcore.advancement;

import java.util.function.Supplier;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

public final class AllEffects {
    static final ResourceLocation ADVANCEMENT = new ResourceLocation("minecraft", "nether/all_effects");

    private AllEffects() {
    }

    /** The effect, read once it is registered, becomes one more requirement; the name is the mod's own key for it. */
    public static void register(String name, Supplier<Potion> effect) {
        ExtraCriteria.add(ADVANCEMENT, () -> {
            Potion potion = effect.get();
            return potion == null || potion.getRegistryName() == null ? null : potion.getRegistryName().toString();
        });
    }
}
