// Stand-in for Forge's VillagerRegistry: villager professions, each with its careers, each career with its trades by
// level. The vanilla professions and careers are registered under minecraft:, with no trades of their own.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.IMerchant;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class VillagerRegistry {
    private static final VillagerRegistry INSTANCE = new VillagerRegistry();

    public static VillagerRegistry instance() {
        return INSTANCE;
    }

    /** Registers the vanilla professions once; their ids follow the order, farmer 0 to nitwit 5. */
    public static void registerVanilla() {
        if (!ForgeRegistries.VILLAGER_PROFESSIONS.getKeys().isEmpty()) return;
        vanilla("farmer", "farmer", "fisherman", "shepherd", "fletcher");
        vanilla("librarian", "librarian", "cartographer");
        vanilla("priest", "cleric");
        vanilla("smith", "armor", "weapon", "tool");
        vanilla("butcher", "butcher", "leather");
        vanilla("nitwit", "nitwit");
    }

    private static void vanilla(String name, String... careers) {
        VillagerProfession profession = new VillagerProfession("minecraft:" + name,
                "minecraft:textures/entity/villager/" + name + ".png", "minecraft:textures/entity/zombie_villager/zombie_" + name + ".png");
        for (String career : careers) new VillagerCareer(profession, career);
        ForgeRegistries.VILLAGER_PROFESSIONS.register(profession);
    }

    public static VillagerProfession getById(int id) {
        return ForgeRegistries.VILLAGER_PROFESSIONS.getValue(id);
    }

    public static int getId(VillagerProfession profession) {
        return ForgeRegistries.VILLAGER_PROFESSIONS.getID(profession);
    }

    public interface ITradeList {
        void func_190888_a(IMerchant merchant, MerchantRecipeList recipes, Random random);
    }

    public static class VillagerProfession extends IForgeRegistryEntry.Impl<VillagerProfession> {
        private final ResourceLocation texture;
        private final List<VillagerCareer> careers = new ArrayList<>();

        public VillagerProfession(String name, String texture, String zombie) {
            setRegistryName(new ResourceLocation(name));
            this.texture = new ResourceLocation(texture);
        }

        public ResourceLocation getSkin() {
            return texture;
        }

        public VillagerCareer getCareer(int id) {
            for (VillagerCareer career : careers) {
                if (career.id == id) return career;
            }
            return careers.isEmpty() ? null : careers.get(0);
        }

        public int getRandomCareer(Random random) {
            return careers.isEmpty() ? 0 : random.nextInt(careers.size());
        }
    }

    public static class VillagerCareer {
        private final VillagerProfession profession;
        private final String name;
        private final int id;
        private final List<List<ITradeList>> trades = new ArrayList<>();

        public VillagerCareer(VillagerProfession parent, String name) {
            this.profession = parent;
            this.name = name;
            this.id = parent.careers.size();
            parent.careers.add(this);
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public VillagerProfession getProfession() {
            return profession;
        }

        public VillagerCareer addTrade(int level, ITradeList... tradeLists) {
            while (trades.size() < level) trades.add(new ArrayList<>());
            for (ITradeList list : tradeLists) trades.get(level - 1).add(list);
            return this;
        }

        public List<ITradeList> getTrades(int level) {
            return level >= 0 && level < trades.size() ? trades.get(level) : null;
        }
    }
}
