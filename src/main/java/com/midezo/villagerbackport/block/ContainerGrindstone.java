/*
 * Runs the grindstone screen: two input slots feed one result slot, plus the player's inventory.
 * Every change to the inputs rebuilds the result through grind, which either merges two matching
 * single damageable items or strips a lone item, keeping curses in both cases. Taking the result
 * first spawns experience for the non-curse enchantments still in the inputs and plays the sound
 * where field_72995_K is false, and only then empties both inputs. That order matters, because
 * experience reads the inputs.
 */
package com.midezo.villagerbackport.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * The grindstone: one item, or two of the same damageable item, in; the same item out without its
 * enchantments other than curses (two combine their durability with a 5% bonus). Taking the result
 * gives experience for the enchantments removed.
 */
public class ContainerGrindstone extends ContainerWorkstation {
    public static final int SLOT_TOP = 0;
    public static final int SLOT_BOTTOM = 1;
    public static final int SLOT_RESULT = 2;

    /**
     * The result sits in its own inventory, not in inputs, so filling it does not trigger the
     * rebuild.
     */
    private final IInventory result = new InventoryCraftResult();

    public ContainerGrindstone(InventoryPlayer playerInventory, World world, BlockPos pos) {
        super(world, pos, "Repair & Disenchant", 2);
        // Both slots share one filter: a damageable item, the item kind field_151134_bR, or
        // anything carrying enchantments.
        func_75146_a(new InputSlot(inputs, SLOT_TOP, 49, 19, ContainerGrindstone::grindable));
        func_75146_a(new InputSlot(inputs, SLOT_BOTTOM, 49, 40, ContainerGrindstone::grindable));
        func_75146_a(new ResultSlot(result, SLOT_RESULT, 129, 34) {
            @Override
            public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
                if (!world.field_72995_K) {
                    // Experience is counted here, before the inputs are cleared below; clearing
                    // them first would leave nothing to count.
                    int xp = experience();
                    if (xp > 0) {
                        world.func_72838_d(new EntityXPOrb(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5,
                                pos.func_177952_p() + 0.5, xp));
                    }
                    world.func_184133_a(null, pos, ModSounds.grindstoneUse, SoundCategory.BLOCKS, 1.0F,
                            world.field_73012_v.nextFloat() * 0.1F + 0.9F);
                }
                // Each slot is emptied whole. A lone input of several items gets a result of the
                // same count, because grind copies the stack.
                inputs.func_70299_a(SLOT_TOP, ItemStack.field_190927_a);
                inputs.func_70299_a(SLOT_BOTTOM, ItemStack.field_190927_a);
                return stack;
            }
        });
        addPlayerSlots(playerInventory);
    }

    private static boolean grindable(ItemStack stack) {
        return stack.func_77984_f() || stack.func_77973_b() == Items.field_151134_bR
                || !EnchantmentHelper.func_82781_a(stack).isEmpty();
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        super.func_75130_a(inventory);
        if (inventory == inputs) {
            result.func_70299_a(0, grind(inputs.func_70301_a(SLOT_TOP), inputs.func_70301_a(SLOT_BOTTOM)));
        }
    }

    /** What the grindstone makes of these inputs; empty when it makes nothing. */
    public static ItemStack grind(ItemStack top, ItemStack bottom) {
        if (top.func_190926_b() && bottom.func_190926_b()) return ItemStack.field_190927_a;
        if (!top.func_190926_b() && !bottom.func_190926_b()) {
            // Two inputs must be the same damageable item, one of each; any mismatch gives no
            // result.
            if (top.func_77973_b() != bottom.func_77973_b() || !top.func_77984_f()
                    || top.func_190916_E() > 1 || bottom.func_190916_E() > 1) {
                return ItemStack.field_190927_a;
            }
            int max = top.func_77958_k();
            // This adds both remaining durabilities plus 5% of max in integer maths. For example,
            // max 250 with damages 200 and 150 gives 50 + 100 + 12 = 162, so the new damage is 88.
            int remaining = (max - top.func_77952_i()) + (max - bottom.func_77952_i()) + max * 5 / 100;
            // Curses from both inputs carry over. Where both hold the same curse, the top item's
            // level wins, because putIfAbsent keeps the entry already there.
            ItemStack out = withoutEnchantments(top, curses(bottom));
            // Clamping at 0 means a combined durability above max gives a fully repaired item and
            // never a negative damage value.
            out.func_77964_b(Math.max(max - remaining, 0));
            return out;
        }
        ItemStack single = top.func_190926_b() ? bottom : top;
        // A lone item with no enchantments, or with only curses, gives no result, since the two
        // counts are then equal.
        if (EnchantmentHelper.func_82781_a(single).size() == curses(single).size()) return ItemStack.field_190927_a;
        ItemStack out = withoutEnchantments(single, new LinkedHashMap<>());
        // A stripped field_151134_bR with no enchantments left becomes a stack of
        // Items.field_151122_aG of the same count.
        if (out.func_77973_b() == Items.field_151134_bR && EnchantmentHelper.func_82781_a(out).isEmpty()) {
            return new ItemStack(Items.field_151122_aG, out.func_190916_E());
        }
        return out;
    }

    private static Map<Enchantment, Integer> curses(ItemStack stack) {
        // LinkedHashMap keeps the source order, so the kept curses are written back in the order
        // they were read.
        Map<Enchantment, Integer> curses = new LinkedHashMap<>();
        for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.func_82781_a(stack).entrySet()) {
            if (entry.getKey().func_190936_d()) curses.put(entry.getKey(), entry.getValue());
        }
        return curses;
    }

    /** A copy keeping only its own curses and the extra ones given, with no repair cost. */
    private static ItemStack withoutEnchantments(ItemStack stack, Map<Enchantment, Integer> extraCurses) {
        ItemStack out = stack.func_77946_l();
        Map<Enchantment, Integer> kept = curses(stack);
        extraCurses.forEach(kept::putIfAbsent);
        // On field_151134_bR, the StoredEnchantments tag is removed before the kept curses are
        // written onto the copy.
        if (out.func_77973_b() == Items.field_151134_bR && out.func_77942_o()) out.func_77978_p().func_82580_o("StoredEnchantments");
        EnchantmentHelper.func_82782_a(kept, out);
        // RepairCost is cleared, and a tag left empty afterwards is set to null, so the result
        // carries no empty tag.
        if (out.func_77942_o()) out.func_77978_p().func_82580_o("RepairCost");
        if (out.func_77942_o() && out.func_77978_p().func_82582_d()) out.func_77982_d(null);
        return out;
    }

    /** Experience for the removed enchantments: half their enchantability, plus up to as much again. */
    private int experience() {
        int total = 0;
        // Only slots 0 and 1, the two inputs, are counted, and curses add nothing.
        for (int slot = 0; slot < 2; slot++) {
            for (Map.Entry<Enchantment, Integer> entry
                    : EnchantmentHelper.func_82781_a(inputs.func_70301_a(slot)).entrySet()) {
                if (!entry.getKey().func_190936_d()) total += entry.getKey().func_77321_a(entry.getValue());
            }
        }
        // Returning early when the total is zero also keeps nextInt from getting 0, which Random
        // rejects.
        if (total <= 0) return 0;
        // A total of 7 gives half 4 and a result from 4 to 7. A total of 1 gives half 1, and
        // nextInt(1) is 0, so the result is 1.
        int half = (int) Math.ceil(total / 2.0);
        return half + world.field_73012_v.nextInt(half);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The screen stays usable only while the block at pos is still a BlockGrindstone, on top
        // of the parent check.
        return world.func_180495_p(pos).func_177230_c() instanceof BlockGrindstone && super.func_75145_c(player);
    }
}
