// Stand-in for Minecraft 1.12.2's GameSettings: the client's options the mod reads.
package net.minecraft.client.settings;

public class GameSettings {
    /** 0 all particles, 1 decreased, 2 minimal. */
    public int field_74362_aa;
}
