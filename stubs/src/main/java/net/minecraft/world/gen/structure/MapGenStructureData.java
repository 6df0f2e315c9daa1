// Stand-in for Minecraft 1.12.2's MapGenStructureData: a structure type's saved starts, by chunk key.
package net.minecraft.world.gen.structure;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.WorldSavedData;

public class MapGenStructureData extends WorldSavedData {
    private NBTTagCompound features = new NBTTagCompound();

    public MapGenStructureData(String name) {
        super(name);
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        features = tag.func_74775_l("Features");
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound tag) {
        tag.func_74782_a("Features", features);
        return tag;
    }

    public NBTTagCompound func_143041_a() {
        return features;
    }
}
