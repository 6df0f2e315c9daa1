// Stand-in for Forge's VillagerRegistry: villager professions, each with its careers, each career with its trades by
// level. The vanilla professions and careers are registered under minecraft:, each career with its first 1.12.2 offer
// (so many of an item for an emerald) as its plainest trade list.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.passive.EntityVillager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.IMerchant;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class VillagerRegistry {
    private static final VillagerRegistry INSTANCE = new VillagerRegistry();

    public static VillagerRegistry instance() {
        return INSTANCE;
    }

    /** Other mods' village pieces: each handler gives its piece's weight and builds it where asked. */
    public interface IVillageCreationHandler {
        net.minecraft.world.gen.structure.StructureVillagePieces.PieceWeight getVillagePieceWeight(java.util.Random random, int size);

        Class<?> getComponentClass();

        net.minecraft.world.gen.structure.StructureVillagePieces.Village buildComponent(
                net.minecraft.world.gen.structure.StructureVillagePieces.PieceWeight weight,
                net.minecraft.world.gen.structure.StructureVillagePieces.Start start,
                java.util.List<net.minecraft.world.gen.structure.StructureComponent> pieces, java.util.Random random,
                int x, int y, int z, net.minecraft.util.EnumFacing facing, int type);
    }

    final java.util.Map<Class<?>, IVillageCreationHandler> villageCreationHandlers = new java.util.LinkedHashMap<>();

    public java.util.Collection<IVillageCreationHandler> handlers() {
        return villageCreationHandlers.values();
    }

    /** The piece of a weight, built by the handler registered for its class; null without one. */
    public static net.minecraft.world.gen.structure.StructureVillagePieces.Village getVillageComponent(
            net.minecraft.world.gen.structure.StructureVillagePieces.PieceWeight weight,
            net.minecraft.world.gen.structure.StructureVillagePieces.Start start,
            java.util.List<net.minecraft.world.gen.structure.StructureComponent> pieces, java.util.Random random,
            int x, int y, int z, net.minecraft.util.EnumFacing facing, int type) {
        IVillageCreationHandler handler = INSTANCE.villageCreationHandlers.get(weight.field_75090_a);
        return handler == null ? null : handler.buildComponent(weight, start, pieces, random, x, y, z, facing, type);
    }

    public void registerVillageCreationHandler(IVillageCreationHandler handler) {
        villageCreationHandlers.put(handler.getComponentClass(), handler);
    }

    /** Registers the vanilla professions once; their ids follow the order, farmer 0 to nitwit 5. */
    public static void registerVanilla() {
        if (!ForgeRegistries.VILLAGER_PROFESSIONS.getKeys().isEmpty()) return;
        vanilla("farmer", new Object[] {"farmer", Items.field_151015_O, 18}, new Object[] {"fisherman", Items.field_151007_F, 15},
                new Object[] {"shepherd", Item.func_150898_a(Blocks.field_150325_L), 16}, new Object[] {"fletcher", Items.field_151007_F, 15});
        vanilla("librarian", new Object[] {"librarian", Items.field_151121_aF, 24}, new Object[] {"cartographer", Items.field_151121_aF, 24});
        vanilla("priest", new Object[] {"cleric", Items.field_151078_bh, 36});
        vanilla("smith", new Object[] {"armor", Items.field_151044_h, 16}, new Object[] {"weapon", Items.field_151044_h, 16},
                new Object[] {"tool", Items.field_151044_h, 16});
        vanilla("butcher", new Object[] {"butcher", Items.field_151147_al, 14}, new Object[] {"leather", Items.field_151116_aA, 9});
        vanilla("nitwit", new Object[] {"nitwit", null, 0});
    }

    private static void vanilla(String name, Object[]... careers) {
        // The zombie skin path is built but the constructor drops it; Forge keeps it and returns
        // it from getZombieSkin.
        VillagerProfession profession = new VillagerProfession("minecraft:" + name,
                "minecraft:textures/entity/villager/" + name + ".png", "minecraft:textures/entity/zombie_villager/zombie_" + name + ".png");
        for (Object[] career : careers) {
            VillagerCareer made = new VillagerCareer(profession, (String) career[0]);
            Item item = (Item) career[1];
            int count = (Integer) career[2];
            if (item != null) {
                // Forge's vanilla careers carry the full trade tables over several levels; here
                // only this one level-1 offer is added.
                made.addTrade(1, (merchant, recipes, random) -> recipes.add(new MerchantRecipe(new ItemStack(item, count),
                        new ItemStack(Items.field_151166_bC))));
            }
        }
        ForgeRegistries.VILLAGER_PROFESSIONS.register(profession);
    }

    public static VillagerProfession getById(int id) {
        return ForgeRegistries.VILLAGER_PROFESSIONS.getValue(id);
    }

    public static int getId(VillagerProfession profession) {
        return ForgeRegistries.VILLAGER_PROFESSIONS.getID(profession);
    }

    public static class VillagerProfession extends IForgeRegistryEntry.Impl<VillagerProfession> {
        private final List<VillagerCareer> careers = new ArrayList<>();

        private ResourceLocation texture;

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
        private final String name;
        private final int id;
        private final List<List<EntityVillager.ITradeList>> trades = new ArrayList<>();

        public VillagerCareer(VillagerProfession parent, String name) {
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

        public VillagerCareer addTrade(int level, EntityVillager.ITradeList... tradeLists) {
            while (trades.size() < level) trades.add(new ArrayList<>());
            for (EntityVillager.ITradeList list : tradeLists) trades.get(level - 1).add(list);
            return this;
        }

        public List<EntityVillager.ITradeList> getTrades(int level) {
            return level >= 0 && level < trades.size() ? trades.get(level) : null;
        }
    }
}
