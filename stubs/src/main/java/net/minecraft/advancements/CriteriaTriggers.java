// Stand-in for Minecraft 1.12.2's CriteriaTriggers: the game's advancement triggers.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.BredAnimalsTrigger;
import net.minecraft.advancements.critereon.PlacedBlockTrigger;

public class CriteriaTriggers {
    public static final PlacedBlockTrigger field_193137_x = new PlacedBlockTrigger();
    public static final BredAnimalsTrigger field_192134_n = new BredAnimalsTrigger();
}
