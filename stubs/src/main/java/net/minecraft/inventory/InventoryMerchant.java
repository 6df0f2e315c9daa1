// Stand-in for Minecraft 1.12.2's InventoryMerchant: the two payment slots and the result slot of a trade; the result
// shows the offer the payment matches, trying the offer the screen shows first.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

public class InventoryMerchant extends InventoryBasic {
    private final EntityPlayer player;
    private final IMerchant merchant;
    private MerchantRecipe currentRecipe;
    private int field_70476_e;

    public InventoryMerchant(EntityPlayer player, IMerchant merchant) {
        super("mob.villager", false, 3);
        this.player = player;
        this.merchant = merchant;
    }

    public MerchantRecipe func_70468_h() {
        return currentRecipe;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        super.func_70299_a(index, stack);
        if (index != 2) func_70470_g();
    }

    public void func_70471_c(int index) {
        field_70476_e = index;
        func_70470_g();
    }

    /** Finds the offer the payment pays for, the shown one first, and shows its result. */
    public void func_70470_g() {
        currentRecipe = null;
        ItemStack first = func_70301_a(0), second = func_70301_a(1);
        if (first.func_190926_b()) {
            first = second;
            second = ItemStack.field_190927_a;
        }
        MerchantRecipeList recipes = first.func_190926_b() ? null : merchant.func_70934_b(player);
        if (recipes != null) {
            List<MerchantRecipe> order = new ArrayList<>(recipes);
            // When an offer is selected, vanilla checks only that one; here it is tried first and
            // then every offer.
            if (field_70476_e > 0 && field_70476_e < recipes.size()) order.add(0, recipes.get(field_70476_e));
            for (MerchantRecipe recipe : order) {
                // Vanilla also tries the two payment stacks the other way round.
                if (!recipe.func_82784_g() && pays(first, recipe.func_77394_a()) && pays(second, recipe.func_77396_b())) {
                    currentRecipe = recipe;
                    break;
                }
            }
        }
        super.func_70299_a(2, currentRecipe == null ? ItemStack.field_190927_a : currentRecipe.func_77397_d().func_77946_l());
        merchant.func_110297_a_(func_70301_a(2));
    }

    private static boolean pays(ItemStack given, ItemStack wanted) {
        if (wanted.func_190926_b()) return given.func_190926_b();
        return ItemStack.func_179545_c(given, wanted) && given.func_190916_E() >= wanted.func_190916_E();
    }
}
