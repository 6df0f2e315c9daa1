// Stand-in for Minecraft 1.12.2's WorldGenTaiga2: grows the stand-in's plain tree.
package net.minecraft.world.gen.feature;

public class WorldGenTaiga2 extends WorldGenTrees {
    public WorldGenTaiga2(boolean notify) {
        super(notify);
    }
}
