// Stand-in for Forge's GameRegistry: registers tile entity classes under their ids, and world generators, which
// decorate each chunk as it is generated, lightest weight first.
package net.minecraftforge.fml.common.registry;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public class GameRegistry {
    private static final java.util.List<java.util.Map.Entry<net.minecraftforge.fml.common.IWorldGenerator, Integer>> GENERATORS =
            new java.util.ArrayList<>();

    public static void registerWorldGenerator(net.minecraftforge.fml.common.IWorldGenerator generator, int weight) {
        GENERATORS.add(new java.util.AbstractMap.SimpleEntry<>(generator, weight));
        GENERATORS.sort(java.util.Map.Entry.comparingByValue());
    }

    /** Decorates a newly generated chunk: each generator gets a random seeded from the chunk's coordinates. */
    public static void generateWorld(int chunkX, int chunkZ, net.minecraft.world.World world,
            net.minecraft.world.gen.IChunkGenerator generator, net.minecraft.world.chunk.IChunkProvider provider) {
        for (java.util.Map.Entry<net.minecraftforge.fml.common.IWorldGenerator, Integer> entry : GENERATORS) {
            java.util.Random random = new java.util.Random(chunkX * 341873128712L + chunkZ * 132897987541L);
            entry.getKey().generate(random, chunkX, chunkZ, world, generator, provider);
        }
    }

    public static void registerTileEntity(Class<? extends TileEntity> type, ResourceLocation id) {
        TileEntity.register(id, type);
    }
}
