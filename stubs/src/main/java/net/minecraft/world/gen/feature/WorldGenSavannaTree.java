// Stand-in for Minecraft 1.12.2's WorldGenSavannaTree: grows the stand-in's plain tree.
package net.minecraft.world.gen.feature;

public class WorldGenSavannaTree extends WorldGenTrees {
    public WorldGenSavannaTree(boolean notify) {
        super(notify);
    }
}
