// Stand-in for Minecraft 1.12.2's WorldProvider: which dimension a world is.
package net.minecraft.world;

public class WorldProvider {
    private final int dimension;

    public WorldProvider(int dimension) {
        this.dimension = dimension;
    }

    /**
     * Only dimension 0 counts as a surface world here, while vanilla's base WorldProvider returns
     * true.
     */
    public boolean func_76569_d() {
        return dimension == 0;
    }

    public boolean func_191066_m() {
        return getDimension() == 0;
    }

    public int getDimension() {
        return dimension;
    }

    public DimensionType func_186058_p() {
        return DimensionType.func_186069_a(dimension);
    }
}
