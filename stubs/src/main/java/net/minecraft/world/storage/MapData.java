// Stand-in for Minecraft 1.12.2's MapData: a map's centre, scale, dimension and colours.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

public class MapData extends WorldSavedData {
    public int field_76201_a;
    public int field_76199_b;
    public int field_76200_c;
    public boolean field_186210_e;
    public boolean field_191096_f;
    public byte field_76197_d;
    /**
     * Unlike the game, these colours are never saved or loaded, and a loaded scale is not clamped.
     */
    public byte[] field_76198_e = new byte[16384];

    public MapData(String name) {
        super(name);
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        field_76200_c = tag.func_74762_e("dimension");
        field_76201_a = tag.func_74762_e("xCenter");
        field_76199_b = tag.func_74762_e("zCenter");
        field_76197_d = tag.func_74771_c("scale");
        field_186210_e = tag.func_74767_n("trackingPosition");
        field_191096_f = tag.func_74767_n("unlimitedTracking");
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound tag) {
        tag.func_74768_a("dimension", field_76200_c);
        tag.func_74768_a("xCenter", field_76201_a);
        tag.func_74768_a("zCenter", field_76199_b);
        tag.func_74774_a("scale", field_76197_d);
        tag.func_74757_a("trackingPosition", field_186210_e);
        tag.func_74757_a("unlimitedTracking", field_191096_f);
        return tag;
    }

    /** Marks the target on the map stack: its decorations are kept in the stack's tag. */
    public static void func_191094_a(net.minecraft.item.ItemStack map, net.minecraft.util.math.BlockPos target, String id,
            MapDecoration.Type type) {
        net.minecraft.nbt.NBTTagCompound tag = map.func_77942_o() ? map.func_77978_p() : new net.minecraft.nbt.NBTTagCompound();
        net.minecraft.nbt.NBTTagList decorations = tag.func_150295_c("Decorations", 10);
        net.minecraft.nbt.NBTTagCompound decoration = new net.minecraft.nbt.NBTTagCompound();
        decoration.func_74778_a("id", id);
        // The game saves a byte icon, double x and z, and rot; here a name and ints.
        decoration.func_74778_a("type", type.name);
        decoration.func_74768_a("x", target.func_177958_n());
        decoration.func_74768_a("z", target.func_177952_p());
        decorations.func_74742_a(decoration);
        tag.func_74782_a("Decorations", decorations);
        map.func_77982_d(tag);
    }
}
