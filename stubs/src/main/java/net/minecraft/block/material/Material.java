// Stand-in for Minecraft 1.12.2's Material: what a block is made of; air and plants give way to a placed block.
package net.minecraft.block.material;

/**
 * Materials reduced to replaceable and solid flags, which most queries return.
 */
public class Material {
    public static final Material field_151579_a = new Material(true, false);
    public static final Material field_151586_h = new Material(true, false);
    public static final Material field_151587_i = new Material(true, false);
    public static final Material field_151577_b = new Material(false, true);
    public static final Material SAND = new Material(false, true);
    public static final Material field_151575_d = new Material(false, true);
    public static final Material field_151576_e = new Material(false, true);
    public static final Material field_151580_n = new Material(false, true);
    public static final Material field_151592_s = new Material(false, true);
    public static final Material field_151573_f = new Material(false, true);
    public static final Material field_151584_j = new Material(false, true);
    public static final Material field_151585_k = new Material(false, false);
    public static final Material field_151582_l = new Material(true, false);
    public static final Material field_151578_c = new Material(false, true);
    public static final Material field_151597_y = new Material(true, false);
    public static final Material field_151594_q = new Material(false, false);
    public static final Material field_151596_z = new Material(false, true);
    public static final Material field_151588_w = new Material(false, true);
    public static final Material field_151598_x = new Material(false, true);
    public static final Material field_151570_A = new Material(false, true);
    public static final Material field_151581_o = new Material(true, false);

    private final boolean replaceable;
    private final boolean solid;

    public Material(boolean replaceable, boolean solid) {
        this.replaceable = replaceable;
        this.solid = solid;
    }

    /** A solid material of the given map colour. */
    public Material(MapColor color) {
        // Drops the colour; Minecraft's Material keeps it as its map colour.
        this(false, true);
    }

    public boolean func_76218_k() {
        return solid;
    }

    public boolean func_76228_b() {
        return solid;
    }

    /**
     * Always false; in Minecraft, materials marked with setBurning return true.
     */
    public boolean func_76217_h() {
        return false;
    }

    /**
     * Marks nothing here, unlike Minecraft, where this makes the material burnable.
     */
    protected Material func_76219_n() {
        return this;
    }

    public boolean func_76222_j() {
        return replaceable;
    }

    public boolean func_76220_a() {
        return solid;
    }

    public boolean func_76230_c() {
        return solid;
    }

    public boolean func_76224_d() {
        return this == field_151586_h || this == field_151587_i;
    }
}
