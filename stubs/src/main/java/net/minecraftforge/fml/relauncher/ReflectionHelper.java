// Stand-in for FML's ReflectionHelper: finds a private field under any of its names, made accessible.
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper {
    public static Field findField(Class<?> type, String... names) {
        for (String name : names) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // try the next name
            }
        }
        throw new UnableToFindFieldException(names);
    }

    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(String[] names) {
            super("Unable to find any field of " + String.join(", ", names));
        }
    }
}
