// Stand-in for Minecraft 1.12.2's ContainerChest: a chest's rows of nine above the player's inventory; opening and
// closing it opens and closes the chest's inventory.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class ContainerChest extends Container {
    private final IInventory lowerChestInventory;
    private final int numRows;

    public ContainerChest(IInventory playerInventory, IInventory chestInventory, EntityPlayer player) {
        this.lowerChestInventory = chestInventory;
        this.numRows = chestInventory.func_70302_i_() / 9;
        chestInventory.func_174889_b(player);
        for (int i = 0; i < numRows * 9; i++) func_75146_a(new Slot(chestInventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        // Player rows sit at fixed heights here; vanilla shifts them by (rows - 4) * 18, so
        // positions match vanilla only for a four-row chest.
        for (int i = 0; i < 27; i++) func_75146_a(new Slot(playerInventory, i + 9, 8 + i % 9 * 18, 103 + i / 9 * 18));
        for (int i = 0; i < 9; i++) func_75146_a(new Slot(playerInventory, i, 8 + i * 18, 161));
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return lowerChestInventory.func_70300_a(player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (!slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        int chest = numRows * 9;
        if (index < chest ? !func_75135_a(stack, chest, field_75151_b.size(), true) : !func_75135_a(stack, 0, chest, false)) {
            return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        return original;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        lowerChestInventory.func_174886_c(player);
    }
}
