// Stand-in for FML's ReflectionHelper: finds a private field or method under any of its names, made accessible.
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

    /** A method by its plain or SRG name and parameter types, made accessible. */
    public static java.lang.reflect.Method findMethod(Class<?> type, String methodName, String methodObfName,
            Class<?>... parameterTypes) {
        for (String name : new String[] {methodObfName, methodName}) {
            if (name == null) continue;
            try {
                java.lang.reflect.Method method = type.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // try the other name
            }
        }
        throw new UnableToFindFieldException(new String[] {methodName, methodObfName});
    }

    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(String[] names) {
            super("Unable to find any field of " + String.join(", ", names));
        }
    }

    public static <T, E> void setPrivateValue(Class<? super T> type, T instance, E value, String... names) {
        try {
            findField(type, names).set(instance, value);
        } catch (IllegalAccessException e) {
            throw new UnableToFindFieldException(names);
        }
    }
}
