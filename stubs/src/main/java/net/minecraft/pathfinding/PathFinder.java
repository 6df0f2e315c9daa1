// Stand-in for Minecraft 1.12.2's PathFinder: the node processor a navigator finds its paths with.
package net.minecraft.pathfinding;

public class PathFinder {
    final NodeProcessor nodeProcessor;

    public PathFinder(NodeProcessor processor) {
        this.nodeProcessor = processor;
    }
}
