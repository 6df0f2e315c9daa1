package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.data.VillagerTradeData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Spieler-Nachwuchs. Ein von einem Spieler mit Spawn-Ei oder {@code /summon} erzeugter Villager
 * erhält das persistente Merkmal {@code PlayerMade}.
 *
 * <p>Die Spawn-Quelle steht nicht fest, wenn Forge {@code EntityJoinWorldEvent} auslöst, also
 * wird je Dimension der Tick aufgezeichnet, in dem das Ei benutzt oder {@code /summon}
 * ausgeführt wurde, und jeder Villager, der in diesem Tick dieser Dimension beitritt, markiert.</p>
 */
public final class SpawnSource {

    /**
     * This key is written into the villager's persistent data root, so the mark survives saving.
     */
    private static final String PLAYER_MADE = "PlayerMade";
    private static final ResourceLocation VILLAGER = new ResourceLocation("minecraft", "villager");

    /** Dimension → Tick, in dem soeben ein Spawn gestartet wurde. */
    private static final Map<Integer, Long> MADE_AT = new HashMap<>();

    /** Wurde dieser Villager von einem Spieler geschaffen? */
    public static boolean isPlayerMade(EntityVillager villager) {
        return VillagerTradeData.root(villager).func_74767_n(PLAYER_MADE);
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        noteEgg(event.getWorld(), event.getItemStack());
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        noteEgg(event.getWorld(), event.getItemStack());
    }

    private static void noteEgg(World world, ItemStack stack) {
        // Only the logical server side notes spawns, and only for spawn eggs.
        if (world.field_72995_K || stack.func_77973_b() != Items.field_151063_bx) return;
        if (!VILLAGER.equals(ItemMonsterPlacer.func_190908_h(stack))) return;
        note(world);
    }

    @SubscribeEvent
    public void onCommand(CommandEvent event) {
        String[] args = event.getParameters();
        World world = event.getSender().func_130014_f_();
        if (world == null || world.field_72995_K) return;
        // Only /summon with 1 to 4 arguments counts. Calls with more arguments never mark a
        // villager.
        if (!"summon".equals(event.getCommand().func_71517_b()) || args.length < 1 || args.length > 4) return;
        if (VILLAGER.equals(new ResourceLocation(args[0]))) note(world);
    }

    private static void note(World world) {
        // A later spawn in the same dimension overwrites the tick. Entries are never removed, and
        // a stale tick simply stops matching.
        MADE_AT.put(world.field_73011_w.getDimension(), world.func_82737_E());
    }

    /**
     * The highest priority sets the mark before handlers with lower priority see the villager
     * join.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !(event.getEntity() instanceof EntityVillager)) return;
        Long tick = MADE_AT.get(event.getWorld().field_73011_w.getDimension());
        // The tick must match exactly. Every villager joining this dimension in that tick is
        // marked, whatever its real source, and a villager joining one tick later is not marked.
        if (tick == null || tick != event.getWorld().func_82737_E()) return;
        VillagerTradeData.root((EntityVillager) event.getEntity()).func_74757_a(PLAYER_MADE, true);
    }
}
