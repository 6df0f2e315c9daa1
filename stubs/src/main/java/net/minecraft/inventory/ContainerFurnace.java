// Stand-in for Minecraft 1.12.2's ContainerFurnace: input, fuel and output slots over the player's inventory, with
// the furnace's four fields sent to listeners as they change.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.tileentity.TileEntityFurnace;

public class ContainerFurnace extends Container {
    private final IInventory tileFurnace;
    private final int[] sent = new int[4];

    public ContainerFurnace(InventoryPlayer playerInventory, IInventory furnace) {
        this.tileFurnace = furnace;
        func_75146_a(new Slot(furnace, 0, 56, 17));
        func_75146_a(new Slot(furnace, 1, 56, 53) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // Vanilla's fuel slot also accepts an empty bucket.
                return TileEntityFurnace.func_145954_b(stack);
            }
        });
        func_75146_a(new Slot(furnace, 2, 116, 35) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // Vanilla's output slot also awards smelting experience when taken; this one only
                // refuses input.
                return false;
            }
        });
        for (int i = 0; i < 27; i++) func_75146_a(new Slot(playerInventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) func_75146_a(new Slot(playerInventory, i, 8 + i * 18, 142));
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        for (int id = 0; id < sent.length; id++) {
            int value = tileFurnace.func_174887_a_(id);
            if (value == sent[id]) continue;
            sent[id] = value;
            for (IContainerListener listener : field_75149_d) listener.func_71112_a(this, id, value);
        }
    }

    @Override
    public void func_75137_b(int id, int data) {
        tileFurnace.func_174885_b(id, data);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tileFurnace.func_70300_a(player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (!slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        boolean moved;
        if (index < 3) {
            // All three furnace slots empty into the player's slots from the end here; vanilla
            // does that only for the output slot.
            moved = func_75135_a(stack, 3, 39, true);
        } else if (!FurnaceRecipes.func_77602_a().func_151395_a(stack).func_190926_b() && field_75151_b.get(0).func_75214_a(stack)) {
            moved = func_75135_a(stack, 0, 1, false);
        } else if (TileEntityFurnace.func_145954_b(stack)) {
            moved = func_75135_a(stack, 1, 2, false);
        } else {
            moved = index < 30 ? func_75135_a(stack, 30, 39, false) : func_75135_a(stack, 3, 30, false);
        }
        if (!moved) return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        return original;
    }
}
