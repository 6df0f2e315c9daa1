// Stand-in for Minecraft 1.12.2's MapGenVillage: village starts on a grid of cells of `distance` chunks, one seeded
// candidate chunk per cell, in the village biomes. The 1.12.2 village is the stand-in's plain Start: the starting
// piece, and one piece of each registered village creation handler beside it.
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.init.Biomes;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

public class MapGenVillage extends MapGenStructure {
    public static List<Biome> field_75055_e = new ArrayList<>(Arrays.asList(Biomes.field_76772_c, Biomes.field_76769_d,
            Biomes.field_150588_X, Biomes.field_76768_g));
    private int size;
    private int distance = 32;
    private int minTownSeparation = 8;

    public MapGenVillage() {
    }

    @Override
    public String func_143025_a() {
        return "Village";
    }

    @Override
    protected boolean func_75047_a(int chunkX, int chunkZ) {
        return candidate(field_75039_c, Math.floorDiv(chunkX, distance), Math.floorDiv(chunkZ, distance), distance, 8, 10387312)
                .equals(new ChunkPos(chunkX, chunkZ))
                && field_75039_c.func_72959_q().func_76940_a(chunkX * 16 + 8, chunkZ * 16 + 8, 0, field_75055_e);
    }

    @Override
    public BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored) {
        field_75039_c = world;
        return func_191069_a(world, this, pos, distance, 8, 10387312, false, 100, findUnexplored);
    }

    @Override
    protected StructureStart func_75049_b(int chunkX, int chunkZ) {
        return new Start(field_75039_c, field_75038_b, chunkX, chunkZ, size);
    }

    public static class Start extends StructureStart {
        public Start() {
        }

        public Start(World world, Random random, int chunkX, int chunkZ, int size) {
            super(chunkX, chunkZ);
            StructureVillagePieces.Start start = new StructureVillagePieces.Start(world.func_72959_q(), 0, random, (chunkX << 4) + 2,
                    (chunkZ << 4) + 2, StructureVillagePieces.func_75084_a(random, size), size);
            field_75075_a.add(start);
            // One piece of each weight along the east of the well, each facing the street north of it.
            int x = start.func_74874_b().field_78893_d + 2;
            for (StructureVillagePieces.PieceWeight weight : start.field_74931_h) {
                StructureVillagePieces.Village piece = VillagerRegistry.getVillageComponent(weight, start, field_75075_a, random,
                        x, 64, start.func_74874_b().field_78896_c + 2, EnumFacing.SOUTH, 1);
                if (piece != null && StructureComponent.func_74883_a(field_75075_a, piece.func_74874_b()) == null) {
                    field_75075_a.add(piece);
                    weight.field_75089_c++;
                    x = piece.func_74874_b().field_78893_d + 2;
                }
            }
            func_75072_c();
        }
    }
}
