// Stand-in for Forge's OreDictionary: shared names ("ingotIron") for stacks from any mod; metadata 32767 matches any.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class OreDictionary {
    public static final int WILDCARD_VALUE = 32767;

    private static final List<String> NAMES = new ArrayList<>();
    private static final List<NonNullList<ItemStack>> ORES = new ArrayList<>();

    /** Forge's own entries for vanilla items: leather and the sixteen dyes. */
    public static void initVanillaEntries() {
        // Forge's initVanillaEntries also names many more vanilla items and blocks, such as logs,
        // ingots, gems and ores; only leather and the dyes are set here.
        registerOre("leather", net.minecraft.init.Items.field_151116_aA);
        for (net.minecraft.item.EnumDyeColor color : net.minecraft.item.EnumDyeColor.values()) {
            ItemStack dye = new ItemStack(net.minecraft.init.Items.field_151100_aR, 1, color.func_176767_b());
            registerOre(DyeUtils.oreName(color), dye);
            registerOre("dye", dye);
        }
    }

    public static int getOreID(String name) {
        int id = NAMES.indexOf(name);
        if (id < 0) {
            NAMES.add(name);
            ORES.add(NonNullList.func_191196_a());
            id = NAMES.size() - 1;
        }
        return id;
    }

    public static String getOreName(int id) {
        return id >= 0 && id < NAMES.size() ? NAMES.get(id) : "Unknown";
    }

    public static boolean doesOreNameExist(String name) {
        return NAMES.contains(name);
    }

    public static NonNullList<ItemStack> getOres(String name) {
        return getOres(name, true);
    }

    public static NonNullList<ItemStack> getOres(String name, boolean alwaysCreateEntry) {
        if (!alwaysCreateEntry && !NAMES.contains(name)) return NonNullList.func_191196_a();
        // This hands back the live list, so adding to it registers a stack; Forge returns an
        // unmodifiable view.
        return ORES.get(getOreID(name));
    }

    /**
     * An empty stack gives an empty array here, since itemMatches rejects it; Forge throws
     * IllegalArgumentException instead.
     */
    public static int[] getOreIDs(ItemStack stack) {
        List<Integer> ids = new ArrayList<>();
        for (int id = 0; id < ORES.size(); id++) {
            for (ItemStack ore : ORES.get(id)) {
                if (itemMatches(ore, stack, false)) {
                    ids.add(id);
                    break;
                }
            }
        }
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }

    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
        if (input.func_190926_b() || target.func_190926_b()) return false;
        return target.func_77973_b() == input.func_77973_b() && (target.func_77960_j() == WILDCARD_VALUE && !strict
                || target.func_77960_j() == input.func_77960_j());
    }

    /**
     * No ore registration event is posted here; Forge posts one for each entry it adds.
     */
    public static void registerOre(String name, ItemStack ore) {
        if (ore.func_190926_b()) return;
        getOres(name, true).add(ore.func_77946_l());
    }

    public static void registerOre(String name, Item ore) {
        registerOre(name, new ItemStack(ore, 1, WILDCARD_VALUE));
    }

    public static void registerOre(String name, Block ore) {
        registerOre(name, new ItemStack(Item.func_150898_a(ore), 1, WILDCARD_VALUE));
    }
}
