// Stand-in for Minecraft 1.12.2's GenLayerRiverMix: lays the rivers over the land biomes; oceans stay.
package net.minecraft.world.gen.layer;

import net.minecraft.init.Biomes;
import net.minecraft.world.biome.Biome;

public class GenLayerRiverMix extends GenLayer {
    private final GenLayer biomePatternGeneratorChain;
    private final GenLayer riverPatternGeneratorChain;

    public GenLayerRiverMix(long salt, GenLayer biomes, GenLayer rivers) {
        super(salt);
        this.biomePatternGeneratorChain = biomes;
        this.riverPatternGeneratorChain = rivers;
    }

    @Override
    public void func_75905_a(long seed) {
        biomePatternGeneratorChain.func_75905_a(seed);
        riverPatternGeneratorChain.func_75905_a(seed);
        super.func_75905_a(seed);
    }

    @Override
    public int[] func_75904_a(int x, int z, int width, int depth) {
        int[] biomes = biomePatternGeneratorChain.func_75904_a(x, z, width, depth);
        int[] rivers = riverPatternGeneratorChain.func_75904_a(x, z, width, depth);
        int ocean = Biome.func_185362_a(Biomes.field_76771_b);
        int river = Biome.func_185362_a(Biomes.RIVER);
        int[] out = IntCache.func_76445_a(width * depth);
        for (int i = 0; i < width * depth; i++) {
            // River cells always get the plain river here, while the game gives a frozen river in
            // icy biomes and a mushroom shore on mushroom islands.
            out[i] = biomes[i] != ocean && rivers[i] == 1 ? river : biomes[i];
        }
        return out;
    }
}
