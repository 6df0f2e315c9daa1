package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Method;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

/**
 * The world's vertical build range, as reported by a height-extending mod when one is present.
 *
 * <p>Such mods are found by reflection, not depended on; without one, vanilla heights apply.
 */
public final class WorldHeights
{
    private static final String FFD_HOOKS = "xy177.farmersfuturedelight.core.FFDHeightHooks";
    private static final String CAVE_BIOMES_API =
            "net.celestiald.cavebiomes.api.WorldHeightAPI";

    /**
     * Set before any lookup, so each mod is probed once per run even when probing fails.
     */
    private static boolean looked;
    private static Method minY;
    private static Method maxYExclusive;
    private static Method storageIndex;
    /** FFD's scope for extended-height world generation, or {@code null} when absent. */
    private static Method enterFullHeight;
    private static Method cbUsesExtendedHeight;
    private static Method cbMinY;
    private static Method cbMaxY;
    private static Method cbSectionIndex;

    private WorldHeights()
    {
    }

    private static synchronized void lookUp()
    {
        if (looked) {
            return;
        }
        looked = true;

        try {
            // Loaded without initialising, only to see whether the class is there.
            Class<?> api = Class.forName(CAVE_BIOMES_API, false,
                    WorldHeights.class.getClassLoader());
            cbUsesExtendedHeight = api.getMethod("usesExtendedHeight", World.class);
            cbMinY = api.getMethod("getMinY");
            cbMaxY = api.getMethod("getMaxY");
            cbSectionIndex = api.getMethod("sectionIndex", int.class);
            VillagerBackport.LOGGER.info("Cave Biomes API found; villages follow its world"
                            + " heights.");
            // When Cave Biomes is found, Farmer's Future Delight is not looked up at all.
            return;
        } catch (ClassNotFoundException absent) {
            // Not installed.
        } catch (Exception e) {
            // It is here and answers differently.
            VillagerBackport.LOGGER.warn("Cave Biomes API's height API has changed; villages may be"
                            + " built at the wrong height in its worlds.", e);
            // Only this field gates every use of the other Cave Biomes methods, so clearing it
            // alone disables them.
            cbUsesExtendedHeight = null;
        }

        try {
            Class<?> hooks = Class.forName(FFD_HOOKS, false,
                    WorldHeights.class.getClassLoader());
            minY = hooks.getMethod("minY", World.class);
            maxYExclusive = hooks.getMethod("maxYExclusive", World.class);
            storageIndex = hooks.getMethod("storageIndex", int.class, World.class);
            enterFullHeight = hooks.getMethod("enterExtendedWorldgenHeight");
            VillagerBackport.LOGGER.info("Farmer's Future Delight found; villages follow its"
                    + " world heights.");
        } catch (ClassNotFoundException absent) {
            // Not installed.
        } catch (Exception e) {
            // It is here and answers differently; assume vanilla.
            VillagerBackport.LOGGER.warn("Farmer's Future Delight's height API has changed;"
                    + " assuming vanilla heights.", e);
            // All are cleared together so that a partly matched API leaves nothing half set.
            minY = null;
            maxYExclusive = null;
            storageIndex = null;
            enterFullHeight = null;
        }
    }

    /**
     * A scope holding the world at its full extended height for what is done inside it, or one
     * that does nothing when no mod provides such a scope.
     */
    public static AutoCloseable enterFullHeight()
    {
        lookUp();
        if (enterFullHeight != null) {
            try {
                Object scope = enterFullHeight.invoke(null);
                // A result that cannot be closed is ignored, and the do-nothing scope is used
                // instead.
                if (scope instanceof AutoCloseable) {
                    return (AutoCloseable) scope;
                }
            } catch (Exception ignored) {
                // Falls back to the scope that does nothing.
            }
        }

        return NOTHING;
    }

    private static final AutoCloseable NOTHING = new AutoCloseable()
    {
        public void close()
        {
        }
    };

    public static int minY(World world)
    {
        lookUp();
        if (cbUsesExtendedHeight != null) {
            try {
                // Cave Biomes' bottom applies only to worlds it extends; other worlds, and any
                // failure, give 0 without consulting the other mod.
                return (Boolean) cbUsesExtendedHeight.invoke(null, world)
                        ? (Integer) cbMinY.invoke(null) : 0;
            } catch (Exception e) {
                return 0;
            }
        }
        if (minY != null) {
            try {
                return (Integer) minY.invoke(null, world);
            } catch (Exception e) {
                // Fall through to vanilla.
            }
        }
        return 0;
    }

    public static int maxYExclusive(World world)
    {
        lookUp();
        if (cbUsesExtendedHeight != null) {
            try {
                if ((Boolean) cbUsesExtendedHeight.invoke(null, world)) {
                    return (Integer) cbMaxY.invoke(null);
                }
            } catch (Exception e) {
                // Fall through to vanilla.
            }
            // With Cave Biomes present the other mod is never consulted, even when this world is
            // not extended.
            return world.func_72800_K();
        }
        if (maxYExclusive != null) {
            try {
                return (Integer) maxYExclusive.invoke(null, world);
            } catch (Exception e) {
                // Fall through to vanilla.
            }
        }
        return world.func_72800_K();
    }

    /**
     * The index of the storage section holding {@code y} in {@code world}, or {@code -1} when
     * there is none.
     */
    public static int storageIndex(World world, int y)
    {
        lookUp();
        if (cbUsesExtendedHeight != null) {
            // Outside the world's range there is no section.
            if (y < minY(world) || y >= maxYExclusive(world)) {
                return -1;
            }
            try {
                return (Integer) cbSectionIndex.invoke(null, y);
            } catch (Exception e) {
                return -1;
            }
        }
        if (storageIndex != null) {
            try {
                return (Integer) storageIndex.invoke(null, y, world);
            } catch (Exception e) {
                // Fall through to vanilla.
            }
        }
        // Vanilla has sections 0 to 15 over y 0 to 255, so y=70 is in section 4.
        return y >= 0 && y < 256 ? y >> 4 : -1;
    }

    /**
     * The top Y of the highest non-empty storage section of {@code chunk}, walked down from
     * this world's top, or the world's bottom when every section is empty.
     */
    public static int topOfFilledSections(World world, Chunk chunk)
    {
        ExtendedBlockStorage[] storage = chunk.func_76587_i();
        int bottom = minY(world);

        // Steps one section at a time from the top. With a top of 256 it starts at y 240.
        for (int y = maxYExclusive(world) - 16; y >= bottom; y -= 16) {
            int index = storageIndex(world, y);
            // A mod's index can lie past this chunk's array, so it is bounds-checked before use.
            // The empty-section marker is compared by identity.
            if (index >= 0 && index < storage.length
                    && storage[index] != Chunk.field_186036_a
                    && !storage[index].func_76663_a())
            {
                // Gives the section's top block: y=240 gives 255, and y=-64 gives -49.
                return (y & ~15) + 15;
            }
        }

        return bottom;
    }
}
