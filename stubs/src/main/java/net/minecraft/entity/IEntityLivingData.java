// Stand-in for Minecraft 1.12.2's IEntityLivingData: data a spawn passes between mobs of one group.
package net.minecraft.entity;

public interface IEntityLivingData {
}
