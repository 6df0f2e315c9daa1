// Stand-in for Minecraft 1.12.2's EntityLightningBolt: on its first tick it strikes the entities within three blocks
// (Forge's event first; cancelled, that entity is spared), then goes out.
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

public class EntityLightningBolt extends Entity {
    public EntityLightningBolt(World world) {
        super(world);
    }

    public EntityLightningBolt(World world, double x, double y, double z, boolean effectOnly) {
        super(world);
        func_70012_b(x, y, z, 0, 0);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        for (Entity entity : field_70170_p.func_72872_a(Entity.class, func_174813_aQ().func_186662_g(3.0))) {
            if (entity != this && !MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, this))) {
                entity.func_70077_a(this);
            }
        }
        func_70106_y();
    }
}
