// Stand-in for Forge's EntityRegistry: adds and removes an entity's natural spawns in biomes' spawn lists.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.Biome;

/**
 * Re-adding moves the class's entry to the end of the list; Forge updates an existing entry in
 * place.
 */
public class EntityRegistry {
    public static void addSpawn(Class<? extends EntityLiving> type, int weight, int min, int max,
            EnumCreatureType creatureType, Biome... biomes) {
        for (Biome biome : biomes) {
            removeSpawn(type, creatureType, biome);
            biome.func_76747_a(creatureType).add(new Biome.SpawnListEntry(type, weight, min, max));
        }
    }

    public static void removeSpawn(Class<? extends net.minecraft.entity.Entity> type, EnumCreatureType creatureType, Biome... biomes) {
        for (Biome biome : biomes) {
            biome.func_76747_a(creatureType).removeIf(entry -> entry.field_76300_b == type);
        }
    }
}
