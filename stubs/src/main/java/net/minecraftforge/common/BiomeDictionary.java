// Stand-in for Forge's BiomeDictionary: the types each biome is tagged with, and the biomes of a type; the vanilla
// biomes the stand-in has carry Forge's tags for them.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.init.Biomes;
import net.minecraft.world.biome.Biome;

/**
 * Tags only the eleven biomes in the static block, so other vanilla biomes have no types until
 * addTypes runs, unlike Forge, which tags every vanilla biome; Type here is a fixed enum.
 */
public class BiomeDictionary {
    public enum Type {
        HOT, COLD, SPARSE, DENSE, WET, DRY, SAVANNA, CONIFEROUS, JUNGLE, SPOOKY, DEAD, LUSH, NETHER, END, MUSHROOM, MAGICAL,
        RARE, OCEAN, RIVER, WATER, MESA, FOREST, PLAINS, MOUNTAIN, HILLS, SWAMP, SANDY, SNOWY, WASTELAND, BEACH, VOID
    }

    private static final Map<Biome, Set<Type>> TYPES = new HashMap<>();

    static {
        addTypes(Biomes.field_76772_c, Type.PLAINS);
        addTypes(Biomes.field_150588_X, Type.HOT, Type.SAVANNA, Type.PLAINS, Type.SPARSE);
        addTypes(Biomes.field_76774_n, Type.COLD, Type.SNOWY, Type.WASTELAND);
        addTypes(Biomes.field_76769_d, Type.HOT, Type.DRY, Type.SANDY);
        addTypes(Biomes.field_76780_h, Type.WET, Type.SWAMP);
        addTypes(Biomes.field_76768_g, Type.COLD, Type.CONIFEROUS, Type.FOREST);
        addTypes(Biomes.field_150584_S, Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.SNOWY);
        for (Biome mega : new Biome[] {Biomes.field_150578_U, Biomes.field_150581_V, Biomes.field_185432_ad, Biomes.field_185433_ae}) {
            addTypes(mega, Type.COLD, Type.CONIFEROUS, Type.FOREST);
        }
    }

    public static void addTypes(Biome biome, Type... types) {
        Set<Type> set = TYPES.computeIfAbsent(biome, b -> EnumSet.noneOf(Type.class));
        Collections.addAll(set, types);
    }

    public static Set<Biome> getBiomes(Type type) {
        Set<Biome> biomes = new java.util.LinkedHashSet<>();
        TYPES.forEach((biome, types) -> {
            if (types.contains(type)) biomes.add(biome);
        });
        return biomes;
    }

    public static boolean hasType(Biome biome, Type type) {
        return TYPES.getOrDefault(biome, Collections.emptySet()).contains(type);
    }

}
