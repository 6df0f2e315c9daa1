package com.midezo.villagerbackport.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** A refusing villager's head shake on this client: it looks down and rolls its head side to side for two seconds. */
@SideOnly(Side.CLIENT)
public final class HeadShake {

    private static final int TICKS = 40;
    private static final Map<Integer, Integer> SHAKES = new HashMap<>();

    private HeadShake() {
    }

    /** Starts the villager shaking its head now. */
    public static void start(Entity villager) {
        SHAKES.put(villager.func_145782_y(), villager.field_70173_aa + TICKS);
    }

    private static boolean shaking(Entity villager) {
        Integer until = SHAKES.get(villager.func_145782_y());
        if (until != null && (villager.field_70173_aa >= until || villager.field_70173_aa < until - TICKS)) {
            SHAKES.remove(villager.func_145782_y());
            return false;
        }
        return until != null;
    }

    public static float roll(Entity villager, float ageInTicks) {
        return shaking(villager) ? 0.3F * MathHelper.func_76126_a(0.45F * ageInTicks) : 0.0F;
    }

    public static float pitch(Entity villager, float headPitch) {
        return shaking(villager) ? 23.0F : headPitch;
    }
}
