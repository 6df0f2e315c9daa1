package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.world.World;

/**
 * Reads Caves Not Cliffs' terrain, without depending on it.
 *
 * <p>Their generator's column hands back the material id of every block, and
 * their block states map those back to blocks. This finds the first block that is
 * not air by calling them through reflection, and it never names one of their
 * classes. Whether an id is ground is remembered as the columns are read.</p>
 */
final class CncTerrain implements ColumnTerrain {

    /**
     * The class is named only as a string, so this mod runs without Caves Not Cliffs installed.
     */
    private static final String GENERATOR =
            "net.celestiald.cavesnotcliffs.world.V118ChunkGenerator";

    private final Object columns;
    private final Object blockStates;
    /** The columns' {@code column(int, int)}. */
    private final MethodHandle column;
    /** The column's {@code materialId(int, int, int)}. */
    private final MethodHandle materialId;
    /** The block states' {@code stateFor(int)}. */
    private final MethodHandle stateFor;
    private final int top;
    private final int bottom;

    /** Per material id: 0 not yet known, 1 not ground, 2 ground. Grows as needed. */
    private byte[] solid = new byte[64];
    private Object lastColumn;
    /** The chunk key of the last column read. */
    private long lastKey = Long.MIN_VALUE;

    private CncTerrain(Object columns, Object blockStates, MethodHandle column,
                       MethodHandle materialId, MethodHandle stateFor,
                       int bottom, int top) {
        this.columns = columns;
        this.blockStates = blockStates;
        this.column = column;
        this.materialId = materialId;
        this.stateFor = stateFor;
        this.bottom = bottom;
        this.top = top;
    }

    /**
     * @return the terrain of the given world's Caves Not Cliffs generator, or
     *         {@code null} when there is no such generator or it cannot be read.
     *         Logs its own warning in the latter case.
     */
    @Nullable
    static CncTerrain of(World world) {
        Object generator;
        try {
            // Not initialising the class keeps the presence check from running its static code;
            // calling forWorld below does initialise it.
            Class<?> cls = Class.forName(GENERATOR, false, CncTerrain.class.getClassLoader());
            generator = cls.getMethod("forWorld", World.class).invoke(null, world);
        } catch (ClassNotFoundException quiet) {
            // Caves Not Cliffs is not installed.
            return null;
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Caves Not Cliffs' generator could not be"
                    + " looked up; 1.14 villages cannot be laid out in its worlds.", e);
            return null;
        }
        if (generator == null) {
            return null;
        }
        try {
            Class<?> gen = generator.getClass();
            Object columns = field(gen, "columns").get(generator);
            Object blockStates = field(gen, "blockStates").get(generator);
            MethodHandles.Lookup lookup = MethodHandles.lookup();
            Method column = columns.getClass().getMethod("column", int.class, int.class);
            // materialId, MIN_Y and MAX_Y are looked up on column's declared return type, not on a
            // column's runtime class.
            Method materialId = column.getReturnType()
                    .getMethod("materialId", int.class, int.class, int.class);
            Method stateFor = blockStates.getClass().getMethod("stateFor", int.class);
            Class<?> cls = column.getReturnType();
            int min = cls.getField("MIN_Y").getInt(null);
            int max = cls.getField("MAX_Y").getInt(null);
            VillagerBackport.LOGGER.info("Laying out 1.14 villages on Caves Not"
                    + " Cliffs' terrain.");
            // MIN_Y becomes bottom and MAX_Y top, in the constructor's order.
            return new CncTerrain(columns, blockStates,
                    lookup.unreflect(column), lookup.unreflect(materialId),
                    lookup.unreflect(stateFor), min, max);
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn("Caves Not Cliffs' terrain could not be read,"
                    + " so villages in its worlds stay 1.12.2's.", e);
            return null;
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Override
    public int height(int x, int z) {
        try {
            // Packs chunk x into the high 32 bits and chunk z into the low 32; & binds before ^,
            // so only z is masked. A chunk x stays within ±2^27, so no key equals Long.MIN_VALUE
            // and the first call always reads a column.
            long key = ((long) (x >> 4) << 32) ^ (z >> 4) & 0xFFFFFFFFL;
            if (key != lastKey) {
                lastColumn = column.invoke(columns, x >> 4, z >> 4);
                lastKey = key;
            }
            // Scans downward from MAX_Y, so the highest ground wins over caves beneath it.
            for (int y = top; y >= bottom; y--) {
                // Local coordinates are 0 to 15 even for negative blocks: x = -1 is chunk -1,
                // local 15.
                int id = (int) materialId.invoke(lastColumn, x & 0xF, y, z & 0xF);
                if (isGround(id)) {
                    // The house rests on the block under this one.
                    return y + 1;
                }
            }
            // No ground anywhere in the column.
            return bottom;
        } catch (Throwable e) {
            VillagerBackport.LOGGER.warn("Reading Caves Not Cliffs' terrain failed at"
                    + " {}, {}.", x, z, e);
            // 64 stands in whenever reading fails, and every failing call logs a warning.
            return 64;
        }
    }

    private boolean isGround(int id) throws Throwable {
        if (id >= solid.length) {
            // Grows to at least id + 1, doubling when that is larger: from 64, id 70 gives 128 and
            // id 200 gives 201. A negative id throws here, and height then answers 64.
            byte[] bigger = new byte[Math.max(id + 1, solid.length * 2)];
            System.arraycopy(solid, 0, bigger, 0, solid.length);
            solid = bigger;
        }
        if (solid[id] == 0) {
            IBlockState state = (IBlockState) stateFor.invoke(blockStates, id);
            // Only air or a missing state is not ground; liquids and every other material count as
            // ground. The answer is kept, so each id is looked up once.
            solid[id] = (byte) (state != null && state.func_185904_a() != Material.field_151579_a ? 2 : 1);
        }
        return solid[id] == 2;
    }
}
