// Stand-in for Minecraft 1.12.2's MapGenStructureIO: the names structure starts and pieces are saved under.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;

public class MapGenStructureIO {
    /**
     * Class to name only; the game also maps names back to classes.
     */
    private static final Map<Class<?>, String> NAMES = new HashMap<>();

    public static void func_143034_b(Class<? extends StructureStart> type, String name) {
        NAMES.put(type, name);
    }

    public static void func_143031_a(Class<? extends StructureComponent> type, String name) {
        NAMES.put(type, name);
    }

    public static String startName(StructureStart start) {
        return NAMES.get(start.getClass());
    }

    public static String componentName(StructureComponent piece) {
        return NAMES.get(piece.getClass());
    }
}
