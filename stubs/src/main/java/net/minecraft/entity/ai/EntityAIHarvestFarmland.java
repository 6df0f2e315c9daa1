// Stand-in for Minecraft 1.12.2's EntityAIHarvestFarmland: the farmer's vanilla farming task, which the mod takes off
// farmers for its own; the stand-in's does nothing of its own.
package net.minecraft.entity.ai;

import net.minecraft.entity.passive.EntityVillager;

public class EntityAIHarvestFarmland extends EntityAIBase {
    public EntityAIHarvestFarmland(EntityVillager villager, double speed) {
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
