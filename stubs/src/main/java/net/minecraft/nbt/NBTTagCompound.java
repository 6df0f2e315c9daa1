// Stand-in for Minecraft 1.12.2's NBTTagCompound: named tags, read back with a default when absent or of another type.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tags are kept in insertion order here, so func_150296_c gives keys in the order they were set,
 * whereas Minecraft's compound keeps them in a plain hash map whose order does not follow
 * insertion.
 */
public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    public void func_74782_a(String key, NBTBase value) {
        tags.put(key, value);
    }

    public NBTBase func_74781_a(String key) {
        return tags.get(key);
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /** Type 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag == null) return false;
        int id = tag.getId();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    public boolean func_82582_d() {
        return tags.isEmpty();
    }

    private Number number(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive ? ((NBTPrimitive) tag).number() : 0;
    }

    public void func_74774_a(String key, byte value) {
        tags.put(key, new NBTPrimitive(1, value));
    }

    public void func_74777_a(String key, short value) {
        tags.put(key, new NBTPrimitive(2, value));
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, new NBTPrimitive(3, value));
    }

    public void func_74772_a(String key, long value) {
        tags.put(key, new NBTPrimitive(4, value));
    }

    public void func_74776_a(String key, float value) {
        tags.put(key, new NBTPrimitive(5, value));
    }

    public void setDouble(String key, double value) {
        tags.put(key, new NBTPrimitive(6, value));
    }

    public void func_74783_a(String key, int[] value) {
        tags.put(key, new NBTPrimitive(11, value));
    }

    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, new NBTTagString(value));
    }

    public byte func_74771_c(String key) {
        return number(key).byteValue();
    }

    public short func_74765_d(String key) {
        return number(key).shortValue();
    }

    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    public void func_186854_a(String key, java.util.UUID id) {
        func_74772_a(key + "Most", id.getMostSignificantBits());
        func_74772_a(key + "Least", id.getLeastSignificantBits());
    }

    public boolean func_186855_b(String key) {
        return func_150297_b(key + "Most", 99) && func_150297_b(key + "Least", 99);
    }

    public java.util.UUID func_186857_a(String key) {
        return new java.util.UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least"));
    }

    public long func_74763_f(String key) {
        return number(key).longValue();
    }

    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public String func_74779_i(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).getString() : "";
    }

    public int[] func_74759_k(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive && ((NBTPrimitive) tag).value instanceof int[]
                ? (int[]) ((NBTPrimitive) tag).value : new int[0];
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (!(tag instanceof NBTTagList)) return new NBTTagList();
        NBTTagList list = (NBTTagList) tag;
        return list.func_74745_c() > 0 && list.getTagType() != type ? new NBTTagList() : list;
    }

    /** Copies the other's tags in; compounds present in both are merged in turn. */
    public void func_179237_a(NBTTagCompound other) {
        for (Map.Entry<String, NBTBase> entry : other.tags.entrySet()) {
            NBTBase mine = tags.get(entry.getKey());
            if (entry.getValue() instanceof NBTTagCompound && mine instanceof NBTTagCompound) {
                ((NBTTagCompound) mine).func_179237_a((NBTTagCompound) entry.getValue());
            } else {
                tags.put(entry.getKey(), entry.getValue().func_74737_b());
            }
        }
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) copy.tags.put(entry.getKey(), entry.getValue().func_74737_b());
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound && tags.equals(((NBTTagCompound) other).tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints Java's map form, such as {X=3}, rather than the key:value text that Minecraft's
        // compound prints.
        return tags.toString();
    }
}
