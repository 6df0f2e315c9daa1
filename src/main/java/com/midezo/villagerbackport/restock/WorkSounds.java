package com.midezo.villagerbackport.restock;

import com.midezo.villagerbackport.block.ModSounds;
import com.midezo.villagerbackport.compat.VillagerAccess;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/** A villager's career, its 1.14 profession name, and the work sound of that profession. */
public final class WorkSounds {

    /** 1.12.2 career names whose 1.14 profession is named otherwise. */
    private static final String[][] RENAMED = {{"armor", "armorer"}, {"weapon", "weaponsmith"}, {"tool", "toolsmith"},
            {"leather", "leatherworker"}};

    private WorkSounds() {}

    /** The villager's career, or null before it has one. */
    @Nullable
    public static VillagerRegistry.VillagerCareer careerOf(EntityVillager villager) {
        VillagerRegistry.VillagerProfession profession = villager.getProfessionForge();
        int careerId = VillagerAccess.getCareerId(villager);
        if (profession == null || careerId <= 0) return null;
        List<VillagerRegistry.VillagerCareer> careers = VillagerAccess.getCareers(profession);
        return careerId - 1 < careers.size() ? careers.get(careerId - 1) : null;
    }

    /** The 1.14 profession of the villager's career ("armorer" for "armor"), or null. */
    @Nullable
    public static String modernProfession(EntityVillager villager) {
        VillagerRegistry.VillagerCareer career = careerOf(villager);
        if (career == null) return null;
        for (String[] pair : RENAMED) {
            if (pair[0].equals(career.getName())) return pair[1];
        }
        return career.getName();
    }

    /** Plays the villager's work sound at the position, when its profession has one. */
    public static void play(EntityVillager villager, BlockPos pos) {
        String profession = modernProfession(villager);
        SoundEvent sound = profession == null ? null : ModSounds.WORK.get(profession);
        if (sound != null) villager.field_70170_p.func_184133_a(null, pos, sound, SoundCategory.NEUTRAL, 1.0F, 1.0F);
    }
}
