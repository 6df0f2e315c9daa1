// Stand-in for Minecraft 1.12.2's ContainerMerchant: trading with a merchant. Taking the result pays for the offer and
// uses it; closing drops what is left in the payment slots at the player's feet.
package net.minecraft.inventory;

import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.world.World;

/**
 * No shift-click override here, so the base version moves nothing; vanilla moves stacks between
 * the trade slots and the player's rows.
 */
public class ContainerMerchant extends Container {
    private final IMerchant merchant;
    private final InventoryMerchant merchantInventory;
    private final World world;

    public ContainerMerchant(InventoryPlayer playerInventory, IMerchant merchant, World world) {
        this.merchant = merchant;
        this.world = world;
        this.merchantInventory = new InventoryMerchant(playerInventory.player, merchant);
        func_75146_a(new Slot(merchantInventory, 0, 36, 53));
        func_75146_a(new Slot(merchantInventory, 1, 62, 53));
        func_75146_a(new Slot(merchantInventory, 2, 120, 53) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }

            @Override
            public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
                MerchantRecipe recipe = merchantInventory.func_70468_h();
                if (recipe != null) {
                    // Charges without checking the payment; vanilla charges and uses the offer
                    // only when the slots, either way round, match its price, and also counts the
                    // trade in the player's statistics.
                    pay(0, 1, recipe);
                    merchant.func_70933_a(recipe);
                    merchantInventory.func_70470_g();
                }
                return stack;
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                func_75146_a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) func_75146_a(new Slot(playerInventory, column, 8 + column * 18, 142));
    }

    /** Takes the offer's price from the payment slots, whichever way round the payment lies. */
    private void pay(int first, int second, MerchantRecipe recipe) {
        ItemStack a = merchantInventory.func_70301_a(first), b = merchantInventory.func_70301_a(second);
        if (a.func_190926_b()) {
            a = b;
            b = ItemStack.field_190927_a;
        }
        a.func_190918_g(recipe.func_77394_a().func_190916_E());
        if (!b.func_190926_b()) b.func_190918_g(recipe.func_77396_b().func_190916_E());
    }

    public IMerchant getMerchant() {
        return merchant;
    }

    /** The offer the screen shows, which the payment is matched with first. */
    public void func_75175_c(int index) {
        merchantInventory.func_70471_c(index);
    }

    public InventoryMerchant func_75174_d() {
        return merchantInventory;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return merchant.func_70931_l_() == player;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        merchant.func_70932_a_(null);
        if (world.field_72995_K) return;
        for (int slot = 0; slot < 2; slot++) {
            ItemStack left = merchantInventory.func_70304_b(slot);
            if (!left.func_190926_b()) player.func_71019_a(left, false);
        }
    }
}
