// Stand-in for Minecraft 1.12.2's PlayerAdvancements: one player's progress on each advancement.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress func_192747_a(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    /** Meets one criterion; true if it was not met before. */
    public boolean func_192750_a(Advancement advancement, String criterion) {
        return func_192747_a(advancement).grant(criterion);
    }
}
