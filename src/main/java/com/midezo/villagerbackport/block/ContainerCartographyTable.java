package com.midezo.villagerbackport.block;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The cartography table: a filled map and a glass pane make a locked copy of the map. */
public class ContainerCartographyTable extends Container {
    public static final int SLOT_MAP = 0;
    public static final int SLOT_MATERIAL = 1;
    public static final int SLOT_RESULT = 2;

    private final World world;
    private final BlockPos pos;
    private final IInventory result = new InventoryCraftResult();
    private final InventoryBasic inputs = new InventoryBasic("Cartography Table", true, 2) {
        @Override
        public void func_70296_d() {
            super.func_70296_d();
            ContainerCartographyTable.this.func_75130_a(this);
        }
    };

    public ContainerCartographyTable(InventoryPlayer playerInventory, World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
        func_75146_a(new Slot(inputs, SLOT_MAP, 15, 15) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() instanceof ItemMap;
            }
        });
        func_75146_a(new Slot(inputs, SLOT_MATERIAL, 15, 52) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return Block.func_149634_a(stack.func_77973_b()) == Blocks.field_150410_aZ;
            }
        });
        func_75146_a(new Slot(result, SLOT_RESULT, 145, 39) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }

            @Override
            public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
                inputs.func_70298_a(SLOT_MAP, 1);
                inputs.func_70298_a(SLOT_MATERIAL, 1);
                MapLocking.complete(stack, world);
                if (!world.field_72995_K) {
                    world.func_184133_a(null, pos, ModSounds.cartographyTableUse, SoundCategory.BLOCKS, 1.0F, 1.0F);
                }
                return stack;
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                func_75146_a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            func_75146_a(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        super.func_75130_a(inventory);
        if (inventory != inputs) return;
        ItemStack map = inputs.func_70301_a(SLOT_MAP);
        boolean lock = map.func_77973_b() instanceof ItemMap && !MapLocking.isLocked(map, null)
                && Block.func_149634_a(inputs.func_70301_a(SLOT_MATERIAL).func_77973_b()) == Blocks.field_150410_aZ;
        result.func_70299_a(0, lock ? MapLocking.lockRequest(map) : ItemStack.field_190927_a);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return player.func_174818_b(pos) <= 64.0;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        if (!world.field_72995_K) func_193327_a(player, world, inputs);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        int playerStart = SLOT_RESULT + 1;
        if (index < playerStart) {
            if (!func_75135_a(stack, playerStart, field_75151_b.size(), true)) return ItemStack.field_190927_a;
        } else if (!func_75135_a(stack, SLOT_MAP, SLOT_RESULT, false)) {
            return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(player, stack);
        return original;
    }
}
