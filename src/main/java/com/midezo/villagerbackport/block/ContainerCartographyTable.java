/*
 * Runs the cartography table screen: a map slot, a material slot, a result slot and the player's
 * inventory. Every change to the inputs rebuilds the result from MapLocking.lockRequest, but only
 * when the first slot holds a map that is not locked and the second holds the block tested in
 * isPane. Taking the result uses up one of each input, finishes the lock through
 * MapLocking.complete, and plays the table sound where field_72995_K is false.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The cartography table: a filled map and a glass pane make a locked copy of the map. */
public class ContainerCartographyTable extends ContainerWorkstation {
    public static final int SLOT_MAP = 0;
    public static final int SLOT_MATERIAL = 1;
    public static final int SLOT_RESULT = 2;

    /**
     * The result is its own inventory, separate from inputs, so changes to it do not trigger the
     * rebuild below.
     */
    private final IInventory result = new InventoryCraftResult();

    public ContainerCartographyTable(InventoryPlayer playerInventory, World world, BlockPos pos) {
        super(world, pos, "Cartography Table", 2);
        func_75146_a(new InputSlot(inputs, SLOT_MAP, 15, 15, stack -> stack.func_77973_b() instanceof ItemMap));
        func_75146_a(new InputSlot(inputs, SLOT_MATERIAL, 15, 52, ContainerCartographyTable::isPane));
        func_75146_a(new ResultSlot(result, SLOT_RESULT, 145, 39) {
            @Override
            public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
                // One map and one pane are consumed before the lock is completed on the taken
                // stack.
                inputs.func_70298_a(SLOT_MAP, 1);
                inputs.func_70298_a(SLOT_MATERIAL, 1);
                MapLocking.complete(stack, world);
                if (!world.field_72995_K) {
                    world.func_184133_a(null, pos, ModSounds.cartographyTableUse, SoundCategory.BLOCKS, 1.0F, 1.0F);
                }
                return stack;
            }
        });
        addPlayerSlots(playerInventory);
    }

    private static boolean isPane(ItemStack stack) {
        return Block.func_149634_a(stack.func_77973_b()) == Blocks.field_150410_aZ;
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        super.func_75130_a(inventory);
        // Changes to any inventory other than inputs are ignored, so only edits to the inputs
        // rebuild the result.
        if (inventory != inputs) return;
        ItemStack map = inputs.func_70301_a(SLOT_MAP);
        // A map that MapLocking already reports as locked gives an empty result, so a map cannot
        // be locked twice.
        boolean lock = map.func_77973_b() instanceof ItemMap && !MapLocking.isLocked(map, null)
                && isPane(inputs.func_70301_a(SLOT_MATERIAL));
        result.func_70299_a(0, lock ? MapLocking.lockRequest(map) : ItemStack.field_190927_a);
    }
}
