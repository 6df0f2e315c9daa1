// Stand-in for Minecraft 1.12.2's IStringSerializable: a value with a lower-case name.
package net.minecraft.util;

public interface IStringSerializable {
    String func_176610_l();
}
