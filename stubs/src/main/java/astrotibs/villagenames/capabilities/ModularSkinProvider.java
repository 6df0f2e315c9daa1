// Stand-in for Village Names' ModularSkinProvider: its villager capability, and what that mod does as a villager joins a
// world: it gives the villager its data (profession level 1) and, if it has no trades, a career and its first trades.
package astrotibs.villagenames.capabilities;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ModularSkinProvider {
    public static final Capability<IModularSkin> MODULAR_SKIN = new Capability<>("villagenames:modular_skin");

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityVillager)) return;
        EntityVillager villager = (EntityVillager) event.getEntity();
        if (villager.getCapability(MODULAR_SKIN, null) == null) villager.attachCapability(MODULAR_SKIN, new IModularSkin() {
            private int level = 1;

            @Override
            public int getProfessionLevel() {
                return level;
            }

            @Override
            public void setProfessionLevel(int set) {
                level = set;
            }
        });
        if (villager.func_70934_b(null) == null || villager.func_70934_b(null).isEmpty()) villager.func_190672_a(null, null, false);
    }
}
