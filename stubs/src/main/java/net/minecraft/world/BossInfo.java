// Stand-in for Minecraft 1.12.2's BossInfo: a boss bar's name, fill, colour and style.
package net.minecraft.world;

import net.minecraft.util.text.ITextComponent;

public abstract class BossInfo {
    public enum Color {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    public enum Overlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }

    protected ITextComponent field_186745_a;
    protected float field_186748_b;

    /**
     * Drops the colour and overlay, which Minecraft's BossInfo keeps.
     */
    public BossInfo(ITextComponent name, Color color, Overlay overlay) {
        this.field_186745_a = name;
        this.field_186748_b = 1.0F;
    }

    public ITextComponent func_186744_e() {
        return field_186745_a;
    }

    public float func_186738_f() {
        return field_186748_b;
    }
}
