// Stand-in for Minecraft 1.12.2's DataSerializer: the kind of a synced value (the stand-in syncs in-process, so it
// writes no bytes).
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
}
