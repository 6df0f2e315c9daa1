// Stand-in for Biomes O' Plenty's ChunkGeneratorOverworldBOP: the overworld's ground, holding its own reference to its
// village generator.
package biomesoplenty.common.world;

import net.minecraft.world.World;
import net.minecraft.world.gen.ChunkGeneratorOverworld;
import net.minecraft.world.gen.structure.MapGenVillage;

public class ChunkGeneratorOverworldBOP extends ChunkGeneratorOverworld {
    private final MapGenVillage villageGenerator;

    public ChunkGeneratorOverworldBOP(World world, long seed, boolean mapFeatures, String options) {
        super(world, seed, mapFeatures, options);
        this.villageGenerator = field_186005_x;
    }
}
