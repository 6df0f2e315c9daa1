// Stand-in for Forge's BiomeManager: which biomes villages may start in.
package net.minecraftforge.common;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.structure.MapGenVillage;

public class BiomeManager {
    public static void addVillageBiome(Biome biome, boolean canSpawn) {
        if (!MapGenVillage.field_75055_e.contains(biome)) MapGenVillage.field_75055_e.add(biome);
    }
}
