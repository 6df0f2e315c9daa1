// Stand-in for Raids Backport's Raid: a raid on the village around a centre, its raiders, waves and outcome.
package net.smileycorp.raids.common.raid;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public class Raid {
    public enum Status {
        ONGOING, VICTORY, LOSS, STOPPED
    }

    final BlockPos center;
    final Set<Entity> raiders = new HashSet<>();
    private Status status = Status.ONGOING;
    private int waves;

    Raid(BlockPos center) {
        this.center = center;
    }

    /** A wave comes: these raiders join the raid. */
    public void spawnWave(Entity... wave) {
        waves++;
        for (Entity raider : wave) raiders.add(raider);
    }

    public void setStatus(Status set) {
        status = set;
    }

    public boolean isActive() {
        return status == Status.ONGOING;
    }

    public boolean isVictory() {
        return status == Status.VICTORY;
    }

    public boolean isLoss() {
        return status == Status.LOSS;
    }

    public boolean isStopped() {
        return status == Status.STOPPED;
    }

    public boolean hasFirstWaveSpawned() {
        return waves > 0;
    }
}
