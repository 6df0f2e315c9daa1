// Stand-in for Forge's CompoundDataFixer: the mods' data fixes, run over saved data as it loads (saved data here is
// always older than every fix, as a world from before the fix was made).
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.datafix.FixTypes;
import net.minecraft.util.datafix.IFixableData;

public class CompoundDataFixer {
    private final List<ModFixs> mods = new ArrayList<>();

    public ModFixs init(String modid, int version) {
        ModFixs fixes = new ModFixs();
        mods.add(fixes);
        return fixes;
    }

    public NBTTagCompound process(FixTypes type, NBTTagCompound compound) {
        for (ModFixs mod : mods) {
            for (IFixableData fix : mod.fixes.getOrDefault(type, Collections.emptyList())) compound = fix.func_188217_a(compound);
        }
        return compound;
    }
}
