// Stand-in for Minecraft 1.12.2's StatBasic: a plain counting statistic.
package net.minecraft.stats;

import net.minecraft.util.text.ITextComponent;

public class StatBasic extends StatBase {
    public StatBasic(String statId, ITextComponent statName) {
        super(statId, statName);
    }
}
