// Stand-in for Minecraft 1.12.2's MapGenStructure: structure starts by chunk, made as chunks near them are made and
// saved in the world's structure data and placed as each chunk is populated; the nearest start found on the structure's grid.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.MapGenBase;

public abstract class MapGenStructure extends MapGenBase {
    protected Map<Long, StructureStart> field_75053_d = new HashMap<>();

    public abstract String func_143025_a();

    protected abstract boolean func_75047_a(int chunkX, int chunkZ);

    protected abstract StructureStart func_75049_b(int chunkX, int chunkZ);

    public abstract BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored);

    @Override
    protected synchronized void recursiveGenerate(World world, int x, int z, int originX, int originZ, ChunkPrimer primer) {
        long key = ChunkPos.func_77272_a(x, z);
        if (field_75053_d.containsKey(key)) return;
        field_75038_b.nextInt();
        if (func_75047_a(x, z)) {
            StructureStart start = func_75049_b(x, z);
            field_75053_d.put(key, start);
            if (start.func_75069_d()) saveStart(world, start, x, z);
        }
    }

    /** Keeps the start in the world's structure data under "[x,z]", as the game saves it. */
    private void saveStart(World world, StructureStart start, int x, int z) {
        MapGenStructureData data = (MapGenStructureData) world.getPerWorldStorage().func_75742_a(MapGenStructureData.class, func_143025_a());
        if (data == null) {
            data = new MapGenStructureData(func_143025_a());
            world.getPerWorldStorage().func_75745_a(func_143025_a(), data);
        }
        data.func_143041_a().func_74782_a("[" + x + "," + z + "]", start.writeStructureComponentsToNBT());
        data.func_76185_a();
    }

    /** Places the parts of every start that reach into the chunk's population square. */
    public synchronized boolean func_175794_a(World world, Random random, ChunkPos chunk) {
        int x = (chunk.field_77276_a << 4) + 8;
        int z = (chunk.field_77275_b << 4) + 8;
        boolean placed = false;
        for (StructureStart start : field_75053_d.values()) {
            if (start.func_75069_d() && start.func_75071_a().func_78885_a(x, z, x + 15, z + 15)) {
                start.generateStructure(world, random, new StructureBoundingBox(x, z, x + 15, z + 15));
                placed = true;
            }
        }
        return placed;
    }

    /** The one candidate chunk of a grid cell, drawn from the world seed, the cell and the salt. */
    protected static ChunkPos candidate(World world, int cellX, int cellZ, int spacing, int separation, int salt) {
        Random random = world.func_72843_D(cellX, cellZ, salt);
        int x = cellX * spacing + random.nextInt(spacing - separation);
        return new ChunkPos(x, cellZ * spacing + random.nextInt(spacing - separation));
    }

    /** Walks the grid of cells ring by ring from the position's cell; the first candidate that starts a structure. */
    protected static BlockPos func_191069_a(World world, MapGenStructure generator, BlockPos pos, int spacing,
            int separation, int salt, boolean linear, int rings, boolean findUnexplored) {
        int cellX = Math.floorDiv(pos.func_177958_n() >> 4, spacing);
        int cellZ = Math.floorDiv(pos.func_177952_p() >> 4, spacing);
        generator.field_75039_c = world;
        for (int ring = 0; ring <= rings; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    if (Math.abs(dx) != ring && Math.abs(dz) != ring) continue;
                    int cx = cellX + dx;
                    int cz = cellZ + dz;
                    ChunkPos c = candidate(world, cx, cz, spacing, separation, salt);
                    if (generator.func_75047_a(c.field_77276_a, c.field_77275_b)
                            && (!findUnexplored || !world.func_190526_b(c.field_77276_a, c.field_77275_b))) {
                        return new BlockPos((c.field_77276_a << 4) + 8, 64, (c.field_77275_b << 4) + 8);
                    }
                }
            }
        }
        return null;
    }
}
