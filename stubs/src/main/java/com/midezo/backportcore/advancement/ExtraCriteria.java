// Stand-in for backportcore's advancement patching, written from its callers: criteria that mods add to vanilla
// advancements, each on its own requirement row, put in once the server's advancements are loaded.
package com.midezo.backportcore.advancement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

final class ExtraCriteria {
    private static final List<Object[]> PENDING = new ArrayList<>();
    private static boolean listening;

    private ExtraCriteria() {
    }

    /** Adds the named criterion to the advancement once the advancement and the name are known. */
    static synchronized void add(ResourceLocation advancement, java.util.function.Supplier<String> name) {
        PENDING.add(new Object[] {advancement, name});
        if (!listening) {
            listening = true;
            MinecraftForge.EVENT_BUS.register(new ExtraCriteria());
        }
    }

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent event) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (event.phase != TickEvent.Phase.END || server == null) return;
        for (Object[] entry : PENDING) {
            Advancement advancement = server.func_191949_aK().func_192778_a((ResourceLocation) entry[0]);
            @SuppressWarnings("unchecked")
            String name = ((java.util.function.Supplier<String>) entry[1]).get();
            if (advancement != null && name != null && !advancement.getCriteria().contains(name)) advancement.addRequirement(name);
        }
    }
}
