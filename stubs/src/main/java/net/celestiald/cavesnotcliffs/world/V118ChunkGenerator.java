// Stand-in for Caves Not Cliffs' V118ChunkGenerator: while the mod is reported loaded it shapes every overworld with
// 1.18's heights (y -64 to 319): stone up to its ground level, water to sea level above lower ground.
package net.celestiald.cavesnotcliffs.world;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

public class V118ChunkGenerator {
    private static final Map<World, V118ChunkGenerator> GENERATORS = new WeakHashMap<>();
    /** The ground's top y. */
    public static final int GROUND = 80;

    private final Columns columns = new Columns();
    private final BlockStates blockStates = new BlockStates();

    public static synchronized V118ChunkGenerator forWorld(World world) {
        if (!Loader.isModLoaded("cavesnotcliffs") || world.field_73011_w.getDimension() != 0) return null;
        return GENERATORS.computeIfAbsent(world, w -> new V118ChunkGenerator());
    }

    public final class Columns {
        public Column column(int chunkX, int chunkZ) {
            return new Column(GROUND);
        }
    }

    /** A chunk's blocks by material id: 0 air, 1 stone, 2 water. */
    public static final class Column {
        public static final int MIN_Y = -64;
        public static final int MAX_Y = 319;
        private final int ground;

        Column(int ground) {
            this.ground = ground;
        }

        public int materialId(int x, int y, int z) {
            return y <= ground ? 1 : y < 63 ? 2 : 0;
        }
    }

    public static final class BlockStates {
        public IBlockState stateFor(int id) {
            return id == 1 ? Blocks.field_150348_b.func_176223_P() : id == 2 ? Blocks.field_150355_j.func_176223_P() : Blocks.field_150350_a.func_176223_P();
        }
    }
}
