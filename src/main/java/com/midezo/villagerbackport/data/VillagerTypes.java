package com.midezo.villagerbackport.data;

import com.midezo.villagerbackport.network.NetworkHandler;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeDesert;
import net.minecraft.world.biome.BiomeHills;
import net.minecraft.world.biome.BiomeJungle;
import net.minecraft.world.biome.BiomeMesa;
import net.minecraft.world.biome.BiomeSavanna;
import net.minecraft.world.biome.BiomeSnow;
import net.minecraft.world.biome.BiomeSwamp;
import net.minecraft.world.biome.BiomeTaiga;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The villager types: plains, desert, jungle, savanna, snow, swamp and taiga.
 *
 * <p>A villager's type is derived once from its biome and remembered in its tag; after that it
 * stays as it is. The players tracking the villager are told when it is stored.</p>
 */
public final class VillagerTypes {

    /** The known type names; a type's index is its position here. */
    public static final String[] NAMES = {"plains", "desert", "jungle", "savanna", "snow", "swamp", "taiga"};

    /**
     * The tag key under which the type name is stored in the villager's data.
     */
    private static final String KEY = "Type";

    /** The villager's type, deriving and remembering it from the biome if it has none yet. */
    public static String of(EntityVillager villager) {
        NBTTagCompound root = VillagerTradeData.root(villager);
        String type = root.func_74779_i(KEY);
        // A missing key reads as a name outside NAMES, as does any stored name not in NAMES. In
        // both cases the type is derived again and overwritten.
        if (indexOf(type) < 0) {
            // The biome is read at the villager's block on the first call, so where it stands at
            // that moment fixes its type for good.
            type = forBiome(villager.field_70170_p.func_180494_b(new BlockPos(villager)));
            root.func_74778_a(KEY, type);
            NetworkHandler.sendVillagerLevel(villager);
        }
        return type;
    }

    /** The index of the type {@link #of} reports. */
    public static int indexOf(EntityVillager villager) {
        // Never -1, because of() stores a known name before returning.
        return indexOf(of(villager));
    }

    /** Set the villager's type, ignoring an unknown name, and tell its trackers. */
    public static void set(EntityVillager villager, String type) {
        // An unknown name leaves the stored type as it was.
        if (indexOf(type) >= 0) {
            VillagerTradeData.root(villager).func_74778_a(KEY, type);
            NetworkHandler.sendVillagerLevel(villager);
        }
    }

    /**
     * The type a baby inherits: half the time the type of the biome the parent stands in,
     * otherwise the parent's or the mate's type with equal odds.
     */
    public static String forBaby(EntityVillager parent, EntityVillager mate, Random random) {
        // One roll picks the source: below 0.5 the biome, 0.5 to 0.75 the parent, above that the
        // mate. That is 50/25/25; a roll of 0.6 gives the parent's type.
        double roll = random.nextDouble();
        if (roll < 0.5D) return forBiome(parent.field_70170_p.func_180494_b(new BlockPos(parent)));
        // of() also fills in the parent's or mate's own type if it had none.
        return roll < 0.75D ? of(parent) : of(mate);
    }

    /** The index of a type name, or {@code -1} for anything that is not one. */
    public static int indexOf(String type) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(type)) return i;
        }
        return -1;
    }

    /** The type a villager gets in that biome. */
    public static String forBiome(Biome biome) {
        // The first match wins. The snow test comes before taiga, so a snowy taiga gives snow.
        if (biome instanceof BiomeDesert) return "desert";
        if (biome instanceof BiomeJungle) return "jungle";
        if (biome instanceof BiomeSavanna) return "savanna";
        if (biome instanceof BiomeSwamp) return "swamp";
        if (biome instanceof BiomeSnow || biome.func_150559_j()) return "snow";
        if (biome instanceof BiomeTaiga) return "taiga";
        // Mesa and hills have no type of their own.
        if (biome instanceof BiomeMesa) return "desert";
        if (biome instanceof BiomeHills) return "taiga";

        // Any other vanilla biome is plains.
        if (biome.getRegistryName() != null && "minecraft".equals(biome.getRegistryName().func_110624_b())) {
            return "plains";
        }

        // A biome from another mod: decide from its temperature and rainfall alone.
        float temperature = biome.func_185353_n();
        // These checks run in order. At temperature 2.0 with rainfall 0.1 the result is desert. At
        // 1.2 with rainfall 0.9 it is jungle, at 1.2 with 0.5 savanna, and at 0.7 plains.
        if (temperature <= 0.05F) return "snow";
        if (temperature <= 0.3F) return "taiga";
        if (temperature >= 1.5F && biome.func_76727_i() < 0.3F) return "desert";
        if (temperature >= 1.0F && biome.func_76727_i() >= 0.8F) return "jungle";
        if (temperature >= 1.0F) return "savanna";
        return "plains";
    }

    /** Fills in a villager's type on the server as soon as it joins the world. */
    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        Entity entity = event.getEntity();
        // Called only for its side effect of storing the type. Only the server writes it.
        if (!event.getWorld().field_72995_K && entity instanceof EntityVillager) {
            of((EntityVillager) entity);
        }
    }
}
