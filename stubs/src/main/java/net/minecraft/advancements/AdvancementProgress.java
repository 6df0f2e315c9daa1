// Stand-in for Minecraft 1.12.2's AdvancementProgress: which criteria of one advancement a player has met.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> done = new HashSet<>();

    AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    boolean grant(String criterion) {
        return advancement.getCriteria().contains(criterion) && done.add(criterion);
    }

    /** Done when every requirement row has a met criterion. */
    public boolean func_192105_a() {
        for (String[] row : advancement.func_192074_h()) {
            if (java.util.Arrays.stream(row).noneMatch(done::contains)) return false;
        }
        return true;
    }
}
