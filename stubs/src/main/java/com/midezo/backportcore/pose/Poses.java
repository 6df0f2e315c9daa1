// Stand-in for backportcore's Poses, written from its callers: each player tick sets the player's height by pose:
// 1.8 standing, 1.5 for the short crouch (1.65 for 1.12's), 0.6 crawling where crawling is on and no more than one
// block of room stands above the player's feet.
package com.midezo.backportcore.pose;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class Poses {
    private static final List<PoseRules> RULES = new ArrayList<>();

    private Poses() {
    }

    public static synchronized void register(PoseRules rules) {
        if (RULES.isEmpty()) MinecraftForge.EVENT_BUS.register(new Poses());
        RULES.add(rules);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        EntityPlayer player = event.player;
        boolean shortCrouch = false;
        for (PoseRules rules : RULES) shortCrouch |= rules.enabled() && rules.shortCrouch();
        float height = 1.8F;
        if (PoseRules.crawling() && !fits(player, 1.5F)) height = 0.6F;
        else if (player.func_70093_af()) height = shortCrouch ? 1.5F : 1.65F;
        player.field_70131_O = height;
    }

    /** Whether the player has room for the height at its position. */
    private static boolean fits(EntityPlayer player, float height) {
        double half = player.field_70130_N / 2.0;
        return !player.field_70170_p.func_184143_b(new AxisAlignedBB(player.field_70165_t - half + 0.01, player.field_70163_u + 0.01,
                player.field_70161_v - half + 0.01, player.field_70165_t + half - 0.01, player.field_70163_u + height,
                player.field_70161_v + half - 0.01));
    }
}
