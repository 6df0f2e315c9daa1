// Stand-in for Minecraft 1.12.2's IFixableData: one fix, rewriting saved data older than its version.
package net.minecraft.util.datafix;

import net.minecraft.nbt.NBTTagCompound;

public interface IFixableData {
    int func_188216_a();

    NBTTagCompound func_188217_a(NBTTagCompound compound);
}
