// Stand-in for Minecraft 1.12.2's EntitySelectors: the entity filters the mod uses.
package net.minecraft.util;

import com.google.common.base.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public final class EntitySelectors {
    /** Anything but a spectating player. */
    public static final Predicate<Entity> field_180132_d = e -> !(e instanceof EntityPlayer) || !((EntityPlayer) e).func_175149_v();
}
