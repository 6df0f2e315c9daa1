// Stand-in for Realistic Terrain Generation's ChunkGeneratorRTG: its landscape, whose noise is the ground height of
// each column: a slope rising one block every 16 blocks east of x 0 from its base height; and its village generator,
// made through InitMapGenEvent.
package rtg.world.gen;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.structure.MapGenVillage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.InitMapGenEvent;

public class ChunkGeneratorRTG implements IChunkGenerator {
    private final int base;
    private final MapGenVillage villageGenerator;

    public ChunkGeneratorRTG(int base) {
        this.base = base;
        InitMapGenEvent event = new InitMapGenEvent(InitMapGenEvent.EventType.VILLAGE, new MapGenVillage());
        MinecraftForge.TERRAIN_GEN_BUS.post(event);
        this.villageGenerator = (MapGenVillage) event.getNewGen();
    }

    public ChunkLandscape getLandscape(BiomeProvider biomes, ChunkPos chunk) {
        ChunkLandscape landscape = new ChunkLandscape();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) landscape.noise[x * 16 + z] = base + Math.max(0, ((chunk.field_77276_a << 4) + x) >> 4);
        }
        return landscape;
    }
}
