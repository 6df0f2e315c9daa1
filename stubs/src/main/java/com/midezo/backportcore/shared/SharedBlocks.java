// Stand-in for backportcore's SharedBlocks, written from its callers: the wooden blocks the library shares between the
// backport mods, by name, and whether it registered one.
package com.midezo.backportcore.shared;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class SharedBlocks {
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak"};
    private static final String[] SHAPES = {"%s_button", "%s_pressure_plate", "%s_trapdoor", "stripped_%s_log"};

    private SharedBlocks() {
    }

    public static List<String> woodNames() {
        List<String> names = new ArrayList<>();
        for (String wood : WOODS) {
            for (String shape : SHAPES) names.add(String.format(shape, wood));
        }
        return names;
    }

    public static boolean registers(String path) {
        return ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("backportcore", path));
    }
}
