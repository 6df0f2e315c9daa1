// Stand-in for Forge's EntityMobGriefingEvent: asks whether an entity may change the world; DEFAULT follows the
// mobGriefing game rule.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;

public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) {
        super(entity);
    }
}
