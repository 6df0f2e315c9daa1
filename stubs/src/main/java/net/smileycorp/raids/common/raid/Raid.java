// Stand-in for Raids Backport's Raid: a raid at a centre, its raiders and its state.
package net.smileycorp.raids.common.raid;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public class Raid {
    public final BlockPos centre;
    public final Set<Entity> raiders = new HashSet<>();
    public boolean active = true;
    public boolean victory;
    public boolean loss;
    public boolean stopped;
    public int groupsSpawned;

    public Raid(BlockPos centre) {
        this.centre = centre;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVictory() {
        return victory;
    }

    public boolean isLoss() {
        return loss;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean hasFirstWaveSpawned() {
        return groupsSpawned > 0;
    }
}
