// Stand-in for Minecraft 1.12.2's EnumParticleTypes: particle kinds by id.
package net.minecraft.util;

public enum EnumParticleTypes {
    EXPLOSION_NORMAL(0), SMOKE_NORMAL(12), SPELL_MOB(15), VILLAGER_HAPPY(21), FLAME(26), FIREWORKS_SPARK(3), CLOUD(29),
    ITEM_CRACK(36);

    private final int particleID;

    EnumParticleTypes(int id) {
        this.particleID = id;
    }

    public int func_179348_c() {
        return particleID;
    }
}
