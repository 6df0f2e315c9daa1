// Stand-in for Minecraft 1.12.2's PotionType: a registered kind of potion and the effects it gives.
package net.minecraft.potion;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class PotionType extends IForgeRegistryEntry.Impl<PotionType> {
    private final List<PotionEffect> effects;

    public PotionType(PotionEffect... effects) {
        this.effects = Arrays.asList(effects);
    }

    public List<PotionEffect> func_185170_a() {
        return effects;
    }
}
