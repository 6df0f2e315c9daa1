// Stand-in for Infernal Mobs' InfernalMobsCore: the elite mobs it keeps, made when they join a world (here every mob
// that joins is made one, its modifiers noted in its entity data).
package atomicstryker.infernalmobs.common;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class InfernalMobsCore {
    private static final Set<EntityLivingBase> ELITES = Collections.newSetFromMap(new WeakHashMap<>());

    public static boolean getIsRareEntity(EntityLivingBase entity) {
        return ELITES.contains(entity);
    }

    public static void removeEntFromElites(EntityLivingBase entity) {
        ELITES.remove(entity);
    }

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (!event.getWorld().field_72995_K && event.getEntity() instanceof EntityLiving) {
            ELITES.add((EntityLivingBase) event.getEntity());
            event.getEntity().getEntityData().func_74778_a("InfernalMobsMod", "1-Regen");
        }
    }
}
