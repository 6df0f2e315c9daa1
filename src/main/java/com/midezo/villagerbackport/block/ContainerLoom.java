/*
 * Builds a banner with one added pattern layer from three input slots: banner, dye and an optional
 * pattern item. A button id picks an index in patterns(), and that list depends on what sits in
 * the pattern slot. Each input change goes through func_75130_a, which drops a choice that is now
 * out of range and rebuilds the result. Taking the result uses up one banner and one dye but not
 * the pattern item.
 */
package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.item.ItemBannerPattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.BannerPattern;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.oredict.DyeUtils;

/**
 * The loom: a banner and a dye, and a pattern item for the patterns that need one, give the banner
 * with the pattern chosen by button (its index among {@link #patterns()}) in the dye's colour.
 */
public class ContainerLoom extends ContainerWorkstation {
    public static final int SLOT_BANNER = 0;
    public static final int SLOT_DYE = 1;
    public static final int SLOT_PATTERN = 2;
    public static final int SLOT_RESULT = 3;
    /** A banner takes this many patterns at most. */
    public static final int MAX_LAYERS = 6;
    /** The patterns only a pattern item gives, by their hash names. */
    private static final java.util.Set<String> ITEM_PATTERNS =
            new java.util.HashSet<>(java.util.Arrays.asList("cre", "sku", "flo", "moj", "glb"));

    /**
     * The index into patterns() of the chosen pattern, or -1 when none is chosen, which leaves the
     * result empty.
     */
    private int selected = -1;
    private final IInventory result = new InventoryCraftResult();

    public ContainerLoom(InventoryPlayer playerInventory, World world, BlockPos pos) {
        super(world, pos, "Loom", 3);
        func_75146_a(new InputSlot(inputs, SLOT_BANNER, 13, 26, stack -> stack.func_77973_b() == Items.field_179564_cE));
        func_75146_a(new InputSlot(inputs, SLOT_DYE, 33, 26, DyeUtils::isDye));
        func_75146_a(new InputSlot(inputs, SLOT_PATTERN, 23, 45, stack -> stack.func_77973_b() instanceof ItemBannerPattern));
        func_75146_a(new ResultSlot(result, SLOT_RESULT, 143, 58) {
            @Override
            public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
                // Only the banner and the dye are used up, so the pattern item stays for further
                // banners.
                inputs.func_70298_a(SLOT_BANNER, 1);
                inputs.func_70298_a(SLOT_DYE, 1);
                // The sound is played only on the server side.
                if (!world.field_72995_K) {
                    world.func_184133_a(null, pos, ModSounds.loomTakeResult, SoundCategory.BLOCKS, 1.0F, 1.0F);
                }
                return stack;
            }
        });
        addPlayerSlots(playerInventory);
    }

    /** The patterns on offer: the pattern item's own, or else every pattern that needs no item. */
    public List<BannerPattern> patterns() {
        ItemStack item = inputs.func_70301_a(SLOT_PATTERN);
        if (item.func_77973_b() instanceof ItemBannerPattern) {
            return Collections.singletonList(((ItemBannerPattern) item.func_77973_b()).pattern());
        }
        List<BannerPattern> plain = new ArrayList<>();
        for (BannerPattern pattern : BannerPattern.values()) {
            // BASE and the patterns that need an item are left out, so the list without an item
            // has every remaining pattern.
            if (pattern != BannerPattern.BASE && !ITEM_PATTERNS.contains(pattern.func_190993_b())) plain.add(pattern);
        }
        return plain;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public boolean func_75140_a(EntityPlayer player, int id) {
        // The valid range follows the pattern slot: with a pattern item in it only id 0 passes.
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
            // Putting a pattern item in shrinks the list to one entry, so a choice of 3 becomes
            // -1. A choice of 0 stays and now means the item's pattern.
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
        // The copy is cut to one, so a stack of 16 banners yields one patterned banner.
        ItemStack out = banner.func_77946_l();
        out.func_190920_e(1);
        NBTTagCompound tag = out.func_77942_o() ? out.func_77978_p() : new NBTTagCompound();
        NBTTagCompound entity = tag.func_74775_l("BlockEntityTag");
        // A banner with no tag, or a tag without these entries, gives empty ones here. That is why
        // the entity and list are written back below.
        NBTTagList layers = entity.func_150295_c("Patterns", 10);
        // A banner that already has six layers gives no result at all.
        if (layers.func_74745_c() >= MAX_LAYERS) {
            result.func_70299_a(0, ItemStack.field_190927_a);
            return;
        }
        NBTTagCompound layer = new NBTTagCompound();
        layer.func_74778_a("Pattern", patterns().get(selected).func_190993_b());
        // The get relies on the dye slot's test having admitted only stacks that have a dye
        // colour.
        layer.func_74768_a("Color", DyeUtils.colorFromStack(dye).get().func_176767_b());
        layers.func_74742_a(layer);
        entity.func_74782_a("Patterns", layers);
        tag.func_74782_a("BlockEntityTag", entity);
        out.func_77982_d(tag);
        result.func_70299_a(0, out);
    }
}
