// Stand-in for Forge's EnumHelper: adds a kind of enchantable item, or a new value to an enum, at run time.
package net.minecraftforge.common.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Predicate;

import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.passive.HorseArmorType;
import net.minecraft.item.Item;

public class EnumHelper {
    /** The JVM's sun.misc.Unsafe, reached by reflection as it is outside the Java 8 API javac checks against. */
    private static Object unsafe;

    private static Object unsafe(String method, Object... args) throws ReflectiveOperationException {
        Class<?> type = Class.forName("sun.misc.Unsafe");
        if (unsafe == null) {
            Field field = type.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            unsafe = field.get(null);
        }
        for (java.lang.reflect.Method m : type.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && (args.length < 3 || m.getParameterTypes()[2] == (args[2] instanceof Integer ? int.class : Object.class))) {
                return m.invoke(unsafe, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    public static EnumEnchantmentType addEnchantmentType(String name, Predicate<Item> delegate) {
        return new EnumEnchantmentType(name, delegate);
    }

    public static HorseArmorType addHorseArmor(String name, String textureLocation, int armorStrength) {
        return addEnum(HorseArmorType.class, name, new Class<?>[] {String.class, int.class}, textureLocation, armorStrength);
    }

    /** A new value of the enum, appended to its values; the constructor's values fill the instance fields in order. */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<?>> T addEnum(Class<T> type, String name, Class<?>[] paramTypes, Object... values) {
        try {
            T[] old = (T[]) type.getMethod("values").invoke(null);
            // Forge's EnumHelper builds the value by running the enum's constructor and then
            // clears the constants that Class caches for the enum. Here the instance is allocated
            // with no constructor run, its fields are written straight in declared order, and
            // those caches are left as they are.
            T value = (T) unsafe("allocateInstance", type);
            unsafe("putObject", value, unsafe("objectFieldOffset", Enum.class.getDeclaredField("name")), name);
            unsafe("putInt", value, unsafe("objectFieldOffset", Enum.class.getDeclaredField("ordinal")), old.length);
            List<Field> fields = new ArrayList<>();
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) fields.add(field);
            }
            for (int i = 0; i < values.length && i < fields.size(); i++) {
                Object offset = unsafe("objectFieldOffset", fields.get(i));
                unsafe(paramTypes[i] == int.class ? "putInt" : "putObject", value, offset, values[i]);
            }
            T[] grown = (T[]) Array.newInstance(type, old.length + 1);
            System.arraycopy(old, 0, grown, 0, old.length);
            grown[old.length] = value;
            Field all = type.getDeclaredField("$VALUES");
            unsafe("putObject", unsafe("staticFieldBase", all), unsafe("staticFieldOffset", all), grown);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not add " + name + " to " + type.getName(), e);
        }
    }
}
