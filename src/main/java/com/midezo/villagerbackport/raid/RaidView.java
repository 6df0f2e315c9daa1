package com.midezo.villagerbackport.raid;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Read-only view of the raids in progress, for code that has to react to them.
 */
public interface RaidView {

    /**
     * The raid in progress near this position; null when none is near enough to matter.
     */
    @Nullable
    Raid raidAt(World world, BlockPos pos);

    /** Whether this entity belongs to a raid right now. */
    boolean inRaid(Entity entity);

    /** What callers need to know about a raid. */
    interface Raid {
        boolean isActive();

        /** Whether the raid was won. */
        boolean isVictory();

        /** Whether the raid was lost. */
        boolean isLoss();

        /** No longer running in any sense; safe to discard entirely. */
        boolean isStopped();

        /** Whether any of the raiders is in the world yet. */
        boolean hasFirstWaveSpawned();
    }

    /**
     * A view that reports no raid anywhere and no entity in one.
     */
    RaidView NONE = new RaidView() {
        @Nullable
        @Override
        public Raid raidAt(World world, BlockPos pos) {
            return null;
        }

        @Override
        public boolean inRaid(Entity entity) {
            return false;
        }
    };
}
