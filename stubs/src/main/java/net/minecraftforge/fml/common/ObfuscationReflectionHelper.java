// Stand-in for FML's ObfuscationReflectionHelper: finds, reads and writes a private field by its SRG name.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

import net.minecraftforge.fml.relauncher.ReflectionHelper;

public class ObfuscationReflectionHelper {
    public static Field findField(Class<?> type, String srgName) {
        return ReflectionHelper.findField(type, srgName);
    }

    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> type, E instance, String... names) {
        try {
            return (T) ReflectionHelper.findField(type, names).get(instance);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T, E> void setPrivateValue(Class<? super T> type, T instance, E value, String... names) {
        try {
            Field field = ReflectionHelper.findField(type, names);
            field.set(instance, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
