// Stand-in for Minecraft 1.12.2's INpc: marks a mob as a non-player character.
package net.minecraft.entity;

public interface INpc {
}
