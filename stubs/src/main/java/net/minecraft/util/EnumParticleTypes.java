// Stand-in for Minecraft 1.12.2's EnumParticleTypes: particle kinds by id.
package net.minecraft.util;

public enum EnumParticleTypes {
    SMOKE_NORMAL(12), FLAME(26), VILLAGER_HAPPY(21), FIREWORKS_SPARK(3);

    private final int particleID;

    EnumParticleTypes(int id) {
        this.particleID = id;
    }

    public int func_179348_c() {
        return particleID;
    }
}
