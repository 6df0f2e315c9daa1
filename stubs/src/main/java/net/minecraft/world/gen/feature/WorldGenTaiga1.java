// Stand-in for Minecraft 1.12.2's WorldGenTaiga1: grows the stand-in's plain tree.
package net.minecraft.world.gen.feature;

public class WorldGenTaiga1 extends WorldGenTrees {
    public WorldGenTaiga1() {
        super(false);
    }
}
