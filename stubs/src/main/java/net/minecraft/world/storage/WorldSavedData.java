// Stand-in for Minecraft 1.12.2's WorldSavedData: named data kept with a world.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

public abstract class WorldSavedData {
    public final String mapName;

    public WorldSavedData(String name) {
        this.mapName = name;
    }

    public abstract void func_76184_a(NBTTagCompound tag);

    public abstract NBTTagCompound func_189551_b(NBTTagCompound tag);

    /** Marks the data to be saved; the stand-in keeps everything in memory. */
    public void func_76185_a() {
    }
}
