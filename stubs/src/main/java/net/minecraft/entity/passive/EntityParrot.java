// Stand-in for Minecraft 1.12.2's EntityParrot: now and then (1 in 200 ticks) imitates a mob within 20 blocks whose
// kind has a registered imitation sound (Forge's registerMimicSound).
package net.minecraft.entity.passive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class EntityParrot extends EntityTameable {
    private static final Map<Class<? extends Entity>, SoundEvent> MIMIC = new HashMap<>();

    public EntityParrot(World world) {
        super(world);
        func_70105_a(0.5F, 0.9F);
    }

    public static void registerMimicSound(Class<? extends Entity> type, SoundEvent sound) {
        MIMIC.put(type, sound);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && !func_174814_R() && field_70146_Z.nextInt(200) == 0) {
            List<EntityLiving> near = field_70170_p.func_72872_a(EntityLiving.class, func_174813_aQ().func_186662_g(20.0));
            // Takes the first fitting mob in list order at a fixed pitch; the game's parrot picks
            // a random nearby mob and varies the pitch.
            for (EntityLiving mob : near) {
                SoundEvent sound = MIMIC.get(mob.getClass());
                if (mob != this && sound != null && !mob.func_174814_R()) {
                    field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, sound, SoundCategory.NEUTRAL,
                            0.7F, 1.0F);
                    break;
                }
            }
        }
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        return null;
    }
}
