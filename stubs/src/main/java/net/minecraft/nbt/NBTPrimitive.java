// Stand-in for Minecraft 1.12.2's numeric and array tags: a value with its NBT type id (1-6 numbers, 7 bytes, 11 ints, 12 longs).
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Numbers and arrays share this one class here, whereas Minecraft has a separate tag class for
 * each type; toString also leaves out Minecraft's type suffixes.
 */
public class NBTPrimitive extends NBTBase {
    final byte id;
    final Object value;

    NBTPrimitive(int id, Object value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public NBTBase func_74737_b() {
        if (value instanceof int[]) return new NBTPrimitive(id, ((int[]) value).clone());
        if (value instanceof byte[]) return new NBTPrimitive(id, ((byte[]) value).clone());
        return this;
    }

    Number number() {
        return value instanceof Number ? (Number) value : 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTPrimitive && ((NBTPrimitive) other).id == id
                && Arrays.deepEquals(new Object[] {value}, new Object[] {((NBTPrimitive) other).value});
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return value instanceof int[] ? Arrays.toString((int[]) value) : String.valueOf(value);
    }
}
