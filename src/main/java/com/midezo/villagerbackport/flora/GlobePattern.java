package com.midezo.villagerbackport.flora;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import javax.annotation.Nullable;

import net.minecraft.tileentity.BannerPattern;
import net.minecraftforge.common.util.EnumHelper;

/**
 * The Globe banner pattern, hash {@code glb}. If no {@link BannerPattern}
 * value of that name or hash exists yet, one is added to the enum through
 * Forge's {@code EnumHelper}.
 */
public final class GlobePattern {

    private static final String HASH = "glb";

    /**
     * Set before the attempt, so a failed add is not retried and later calls return null.
     */
    private static boolean resolved;
    @Nullable
    private static BannerPattern globe;

    private GlobePattern() {
    }

    /**
     * The globe pattern, adding it to the enum if it is not there yet. Null
     * if it could not be added, or if flora is disabled and it did not exist.
     */
    @Nullable
    public static synchronized BannerPattern globe() {
        if (resolved) {
            return globe;
        }
        resolved = true;
        globe = existing();
        // When flora is disabled, an existing pattern is still returned, but none is added.
        if (globe == null && ModConfig.flora.enabled) {
            try {
                globe = EnumHelper.addEnum(BannerPattern.class, "GLOBE",
                        new Class<?>[] { String.class, String.class },
                        "globe", HASH);
            } catch (RuntimeException e) {
                VillagerBackport.LOGGER.error("Could not add the Globe banner pattern; "
                        + "it will be missing.", e);
                globe = null;
            }
        }
        return globe;
    }

    @Nullable
    private static BannerPattern existing() {
        for (BannerPattern pattern : BannerPattern.values()) {
            // Matching by name or by hash reuses a pattern another mod already added, instead of
            // adding a second with the same hash.
            if ("GLOBE".equals(pattern.name()) || HASH.equals(pattern.func_190993_b())) {
                return pattern;
            }
        }
        return null;
    }
}
