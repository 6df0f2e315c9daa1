// Stand-in for Minecraft 1.12.2's EntitySpectralArrow: an arrow whose glow effect the stand-in does not draw.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntitySpectralArrow extends EntityArrow {
    public EntitySpectralArrow(World world) {
        super(world);
    }

    public EntitySpectralArrow(World world, EntityLivingBase shooter) {
        super(world, shooter);
    }
}
