package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.BlockComposter;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * What a farmer does at its composter workstation: bake any wheat it holds into bread and compost
 * its surplus seeds.
 */
public final class FarmerWork {

    /** Everything a farmer will put in a composter. */
    private static final Item[] SEEDS = {Items.field_151014_N, Items.field_185163_cU};

    /** Seeds of each kind always kept back for replanting. */
    private static final int KEEP = 10;

    /** Most seeds composted per visit. */
    private static final int PER_VISIT = 20;

    private FarmerWork() {}

    /** Runs when a farmer is at its workstation; server side only, and only at a composter. */
    public static void atWorkstation(EntityVillager villager, BlockPos site) {
        // Server side only; the client world makes no changes to inventory or blocks.
        if (villager.field_70170_p.field_72995_K) {
            return;
        }
        if (!FarmWork.isFarmer(villager)) {
            return;
        }

        IBlockState state = villager.field_70170_p.func_180495_p(site);
        if (!(state.func_177230_c() instanceof BlockComposter)) {
            return;
        }

        if (ModConfig.jobs.farmersBakeBread) {
            bakeBread(villager);
        }
        if (ModConfig.jobs.farmersCompost) {
            compost(villager.field_70170_p, site, villager.func_175551_co());
        }
    }

    /** Most loaves baked per visit. */
    private static final int LOAVES_PER_VISIT = 3;

    /** No baking once the villager holds more than this much bread. */
    private static final int BREAD_CAP = 36;

    static void bakeBread(EntityVillager villager) {
        InventoryBasic inventory = villager.func_175551_co();

        // Strictly greater: at exactly 36 loaves it still bakes, so bread can reach 39.
        if (count(inventory, Items.field_151025_P) > BREAD_CAP) {
            return;
        }

        // Whole loaves only, three wheat each.
        int loaves = Math.min(LOAVES_PER_VISIT, count(inventory, Items.field_151015_O) / 3);
        if (loaves == 0) {
            return;
        }

        // count above guarantees at least this much wheat, so the removal is always complete.
        remove(inventory, Items.field_151015_O, loaves * 3);

        ItemStack baked = new ItemStack(Items.field_151025_P, loaves);
        ItemStack leftover = inventory.func_174894_a(baked);
        if (!leftover.func_190926_b()) {
            // Bread that doesn't fit in the inventory is dropped at the villager rather than lost.
            villager.func_70099_a(leftover, 0.5F);
        }
    }

    private static void compost(World world, BlockPos pos, InventoryBasic inventory) {
        // Empty a full composter first.
        if (BlockComposter.isReady(world, pos)) {
            // Taking the bone meal first frees room, so a full composter can still take seeds this
            // visit.
            BlockComposter.takeBoneMeal(world, pos);
        }

        int budget = PER_VISIT;
        int[] seen = new int[SEEDS.length];
        boolean anything = false;

        // Walk the inventory from the back, composting seeds beyond KEEP of each kind, at most
        // PER_VISIT in total, until the composter is full.
        for (int slot = inventory.func_70302_i_() - 1; slot >= 0 && budget > 0; slot--) {
            ItemStack stack = inventory.func_70301_a(slot);
            int kind = indexOf(stack.func_77973_b());

            if (stack.func_190926_b() || kind < 0) {
                continue;
            }
            // seen is the running count of this kind seen so far, not the amount composted;
            // while it is at or below KEEP, surplus is not positive and nothing goes in.
            seen[kind] += stack.func_190916_E();

            // For a single stack of 25, surplus is 15: 15 are composted and 10 are kept for
            // replanting.
            int surplus = Math.min(seen[kind] - KEEP, budget);
            int through = Math.min(surplus, stack.func_190916_E());
            for (int i = 0; i < through; i++) {
                // Stop once the composter is full.
                if (BlockComposter.isFull(world, pos)) {
                    break;
                }
                BlockComposter.compostOne(world, pos, stack, false);
                // The stack is shrunk here, one per seed passed to compostOne.
                stack.func_190918_g(1);
                budget--;
                anything = true;
            }

            if (stack.func_190926_b()) {
                // An emptied slot is set to the shared empty stack.
                inventory.func_70299_a(slot, ItemStack.field_190927_a);
            }
            if (BlockComposter.isFull(world, pos)) {
                break;
            }
        }

        // The fill sound plays once per visit, and only if at least one seed went in.
        if (anything) {
            BlockComposter.fillEffects(world, pos, true);
        }
    }

    private static int indexOf(Item item) {
        for (int i = 0; i < SEEDS.length; i++) {
            if (SEEDS[i] == item) {
                return i;
            }
        }
        return -1;
    }

    private static int count(InventoryBasic inventory, Item item) {
        int total = 0;
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack.func_77973_b() == item) {
                total += stack.func_190916_E();
            }
        }
        return total;
    }

    private static void remove(InventoryBasic inventory, Item item, int amount) {
        // Takes from the front slots first and stops once the amount is removed; if less is held,
        // it takes all of it.
        for (int i = 0; i < inventory.func_70302_i_() && amount > 0; i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack.func_77973_b() != item) {
                continue;
            }
            int taken = Math.min(amount, stack.func_190916_E());
            stack.func_190918_g(taken);
            amount -= taken;
            if (stack.func_190926_b()) {
                inventory.func_70299_a(i, ItemStack.field_190927_a);
            }
        }
    }
}
