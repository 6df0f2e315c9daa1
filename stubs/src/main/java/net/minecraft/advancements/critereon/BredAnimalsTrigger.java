// Stand-in for Minecraft 1.12.2's BredAnimalsTrigger: counts, per player, the animals they bred.
package net.minecraft.advancements.critereon;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayerMP;

public class BredAnimalsTrigger {
    private final Map<UUID, Integer> bred = new HashMap<>();

    public void func_192168_a(EntityPlayerMP player, EntityAnimal parent, EntityAnimal partner, EntityAgeable child) {
        bred.merge(player.func_110124_au(), 1, Integer::sum);
    }

    public int bred(EntityPlayerMP player) {
        return bred.getOrDefault(player.func_110124_au(), 0);
    }
}
