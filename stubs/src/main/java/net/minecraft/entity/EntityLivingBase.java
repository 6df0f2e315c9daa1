// Stand-in for Minecraft 1.12.2's EntityLivingBase: a living entity with active potion effects that run down each tick.
package net.minecraft.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<>();

    public EntityLivingBase(World world) {
        super(world);
    }

    protected void onLivingUpdate() {
    }

    public Random func_70681_au() {
        return field_70146_Z;
    }

    public void func_70690_d(PotionEffect effect) {
        PotionEffect old = activePotionsMap.get(effect.func_188419_a());
        if (old == null) activePotionsMap.put(effect.func_188419_a(), effect);
        else old.combine(effect);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotionsMap.get(potion);
    }

    public void func_184589_d(Potion potion) {
        activePotionsMap.remove(potion);
    }

    /** A living entity's tick: Forge's update event first; cancelled, the tick is skipped. */
    @Override
    public void func_70071_h_() {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        onLivingUpdate();
        for (Iterator<PotionEffect> it = activePotionsMap.values().iterator(); it.hasNext();) {
            if (!it.next().onUpdate(this)) it.remove();
        }
    }
}
