// Stand-in for Minecraft 1.12.2's Biome: a registered biome with its name, temperature, rainfall and snow.
package net.minecraft.world.biome;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class Biome extends IForgeRegistryEntry.Impl<Biome> {
    private final float temperature;
    private final float rainfall;
    private final boolean enableSnow;

    public Biome(BiomeProperties properties) {
        this.temperature = properties.temperature;
        this.rainfall = properties.rainfall;
        this.enableSnow = properties.enableSnow;
    }

    public boolean func_150559_j() {
        return enableSnow;
    }

    public final float func_185353_n() {
        return temperature;
    }

    public final float func_76727_i() {
        return rainfall;
    }

    public static class BiomeProperties {
        final String name;
        float temperature = 0.5F;
        float rainfall = 0.5F;
        boolean enableSnow;

        public BiomeProperties(String name) {
            this.name = name;
        }

        public BiomeProperties func_185410_a(float value) {
            temperature = value;
            return this;
        }

        public BiomeProperties func_185395_b(float value) {
            rainfall = value;
            return this;
        }

        public BiomeProperties setSnowEnabled() {
            enableSnow = true;
            return this;
        }
    }
}
