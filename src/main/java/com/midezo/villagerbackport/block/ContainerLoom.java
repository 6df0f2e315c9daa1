package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.item.ItemBannerPattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.BannerPattern;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * The loom: a banner and a dye, and a pattern item for the patterns that need one, give the banner
 * with the pattern chosen by button (its index among {@link #patterns()}) in the dye's colour.
 */
public class ContainerLoom extends Container {
    public static final int SLOT_BANNER = 0;
    public static final int SLOT_DYE = 1;
    public static final int SLOT_PATTERN = 2;
    public static final int SLOT_RESULT = 3;
    /** A banner takes this many patterns at most. */
    public static final int MAX_LAYERS = 6;
    /** The patterns only a pattern item gives, by their hash names. */
    private static final java.util.Set<String> ITEM_PATTERNS =
            new java.util.HashSet<>(java.util.Arrays.asList("cre", "sku", "flo", "moj", "glb"));

    private final World world;
    private final BlockPos pos;
    private int selected = -1;
    private final IInventory result = new InventoryCraftResult();
    private final InventoryBasic inputs = new InventoryBasic("Loom", true, 3) {
        @Override
        public void func_70296_d() {
            super.func_70296_d();
            ContainerLoom.this.func_75130_a(this);
        }
    };

    public ContainerLoom(InventoryPlayer playerInventory, World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
        func_75146_a(new Slot(inputs, SLOT_BANNER, 13, 26) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() == Items.field_179564_cE;
            }
        });
        func_75146_a(new Slot(inputs, SLOT_DYE, 33, 26) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() == Items.field_151100_aR;
            }
        });
        func_75146_a(new Slot(inputs, SLOT_PATTERN, 23, 45) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() instanceof ItemBannerPattern;
            }
        });
        func_75146_a(new Slot(result, SLOT_RESULT, 143, 58) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }

            @Override
            public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
                inputs.func_70298_a(SLOT_BANNER, 1);
                inputs.func_70298_a(SLOT_DYE, 1);
                if (!world.field_72995_K) {
                    world.func_184133_a(null, pos, ModSounds.loomTakeResult, SoundCategory.BLOCKS, 1.0F, 1.0F);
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

    /** The patterns on offer: the pattern item's own, or else every pattern that needs no item. */
    public List<BannerPattern> patterns() {
        ItemStack item = inputs.func_70301_a(SLOT_PATTERN);
        if (item.func_77973_b() instanceof ItemBannerPattern) {
            return Collections.singletonList(((ItemBannerPattern) item.func_77973_b()).pattern());
        }
        List<BannerPattern> plain = new ArrayList<>();
        for (BannerPattern pattern : BannerPattern.values()) {
            if (pattern != BannerPattern.BASE && !ITEM_PATTERNS.contains(pattern.func_190993_b())) plain.add(pattern);
        }
        return plain;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public boolean func_75140_a(EntityPlayer player, int id) {
        if (id < 0 || id >= patterns().size()) return false;
        selected = id;
        world.func_184133_a(null, pos, ModSounds.loomSelectPattern, SoundCategory.BLOCKS, 1.0F, 1.0F);
        updateResult();
        return true;
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        super.func_75130_a(inventory);
        if (inventory == inputs) {
            if (selected >= patterns().size()) selected = -1;
            updateResult();
        }
    }

    private void updateResult() {
        ItemStack banner = inputs.func_70301_a(SLOT_BANNER);
        ItemStack dye = inputs.func_70301_a(SLOT_DYE);
        if (selected < 0 || banner.func_190926_b() || dye.func_190926_b()) {
            result.func_70299_a(0, ItemStack.field_190927_a);
            return;
        }
        ItemStack out = banner.func_77946_l();
        out.func_190920_e(1);
        NBTTagCompound tag = out.func_77942_o() ? out.func_77978_p() : new NBTTagCompound();
        NBTTagCompound entity = tag.func_74775_l("BlockEntityTag");
        NBTTagList layers = entity.func_150295_c("Patterns", 10);
        if (layers.func_74745_c() >= MAX_LAYERS) {
            result.func_70299_a(0, ItemStack.field_190927_a);
            return;
        }
        NBTTagCompound layer = new NBTTagCompound();
        layer.func_74778_a("Pattern", patterns().get(selected).func_190993_b());
        layer.func_74768_a("Color", dye.func_77960_j());
        layers.func_74742_a(layer);
        entity.func_74782_a("Patterns", layers);
        tag.func_74782_a("BlockEntityTag", entity);
        out.func_77982_d(tag);
        result.func_70299_a(0, out);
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
        } else if (!func_75135_a(stack, SLOT_BANNER, SLOT_RESULT, false)) {
            return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        if (stack.func_190916_E() == original.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(player, stack);
        return original;
    }
}
