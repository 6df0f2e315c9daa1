// Stand-in for Minecraft 1.12.2's PathNodeType: what a block is to a walking mob.
package net.minecraft.pathfinding;

public enum PathNodeType {
    BLOCKED, OPEN, WALKABLE, DAMAGE_OTHER
}
