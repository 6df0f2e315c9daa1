package com.midezo.villagerbackport.illager;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.crossbow.CrossbowContent;

import javax.annotation.Nullable;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Manages the crossbows of various models.
 * <p>
 * The configuration lists the crossbows pillagers may use, by registry name. The first entry
 * that names a registered item is used. The charged state is kept in the NBT of the stack, under
 * the key that fits the mod the crossbow comes from.
 * </p>
 **/
public final class Crossbows {
    private Crossbows() {
        // Static methods only.
    }

    /**
     * Creates a new crossbow.
     *
     * @return The item stack.
     **/
    public static ItemStack newCrossbow() {
        // May be null. Every use below checks for that before using it.
        Item ours = CrossbowContent.crossbow;

        for (String itemName : ModConfig.raids.crossbows) {
            // Entries are trimmed, so spaces around a name are ignored. A name that gives null or
            // Items.field_190931_a is skipped.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName.trim()));
            if (item == null || item == Items.field_190931_a)
                continue;

            // The first usable entry wins; the pillager crossbow is swapped for ours when available.

            return new ItemStack(item == IllagerContent.pillagerCrossbow && ours != null ? ours : item);
        }

        // Nothing usable configured: fall back to ours, else to the pillager crossbow.

        return new ItemStack(ours != null ? ours : IllagerContent.pillagerCrossbow);
    }

    /**
     * Whether the stack is a crossbow, no matter whether it is our crossbow, a vanilla crossbow,
     * or one defined by another mod.
     * <p>
     * A crossbow is recognized by &quot;crossbow&quot; in the path of its registry name.
     * </p>
     *
     * @param stack The crossbow stack to check.
     * @return Whether the stack is a crossbow.
     **/
    public static boolean isCrossbow(ItemStack stack) {
        if (stack.func_190926_b())
            return false;

        ResourceLocation name = stack.func_77973_b().getRegistryName();
        // Substring match on the path, so any item from any mod counts if its path contains
        // "crossbow". An item without a registry name never counts.
        return null != name && name.func_110623_a().contains("crossbow");
    }

    /**
     * Whether the stack is the pillager crossbow.
     *
     * @param stack The stack to check.
     * @return <code>true</code> when the stack is the pillager crossbow; or,
     * <code>false</code> otherwise.
     **/
    public static boolean isPillagerCrossbow(ItemStack stack) {
        // Identity check on the item, so other crossbows give false here even when isCrossbow
        // gives true.
        return !stack.func_190926_b() && stack.func_77973_b() == IllagerContent.pillagerCrossbow;
    }

    /**
     * Sets up the NBT of a crossbow stack to declare whether it is charged. It uses the tag that fits
     * the mod of the crossbow.
     *
     * @param stack The crossbow.
     * @param charged The purported charge of the crossbow.
     **/
    public static void setCharged(ItemStack stack, boolean charged) {
        if (!isCrossbow(stack))
            return;

        // Reuses the stack's existing tag so its other keys are kept. A new tag is made only when
        // the stack has none.
        NBTTagCompound compound = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        // namespace may return null, and then this gives false and the generic keys are written.
        if ("spartanweaponry".equals(namespace(stack))) {
            // Spartan Weaponry keeps the load state under its own key.
            compound.func_74757_a("isLoaded", charged);
        } else {
            compound.func_74757_a("Charged", charged);

            // The list is rebuilt on every call: one Items.field_151032_g entry when charged,
            // empty otherwise. No earlier projectile stays behind.
            NBTTagList items = new NBTTagList();
            if (charged)
                items.func_74742_a(new ItemStack(Items.field_151032_g).func_77955_b(new NBTTagCompound()));
            compound.func_74782_a("ChargedProjectiles", items);
        }

        stack.func_77982_d(compound);
    }

    /**
     * Deduces whether the stack is classified as being charged.
     *
     * @param stack The crossbow stack.
     * @return <code>true</code> when the NBT of the stack labels it charged;
     * or, <code>false</code> otherwise.
     **/
    public static boolean isCharged(ItemStack stack) {
        // Either key counts, so both layouts written by setCharged are read without checking the
        // mod.
        return stack.func_77942_o()
                && (stack.func_77978_p().func_74767_n("Charged") || stack.func_77978_p().func_74767_n("isLoaded"));
    }

    @Nullable
    private static String namespace(ItemStack stack) {
        ResourceLocation name = stack.func_77973_b().getRegistryName();
        return null == name ? null : name.func_110624_b();
    }
}
