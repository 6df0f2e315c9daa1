// Stand-in for Minecraft 1.12.2's StatBase: a statistic with an id and a display name.
package net.minecraft.stats;

import net.minecraft.util.text.ITextComponent;

public class StatBase {
    public final String statId;

    public StatBase(String statId, ITextComponent statName) {
        this.statId = statId;
    }

    public StatBase func_75971_g() {
        StatList.register(this);
        return this;
    }
}
