// Stand-in for Forge's ModFixs: one mod's data fixes by the kind of data they rewrite.
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.datafix.FixTypes;
import net.minecraft.util.datafix.IFixableData;

public class ModFixs {
    final Map<FixTypes, List<IFixableData>> fixes = new EnumMap<>(FixTypes.class);

    public void registerFix(FixTypes type, IFixableData fixer) {
        fixes.computeIfAbsent(type, t -> new ArrayList<>()).add(fixer);
    }
}
