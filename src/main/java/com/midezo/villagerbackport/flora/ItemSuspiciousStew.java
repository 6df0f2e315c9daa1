package com.midezo.villagerbackport.flora;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemSoup;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.world.World;

/**
 * 1.14's suspicious stew: it gives the eater the effects stored in the
 * {@code Effects} list of its tag (see {@link StewEffects} for the recipes),
 * plus any vanilla potion effects the stack carries.
 */
public class ItemSuspiciousStew extends ItemSoup {

    private static final String EFFECTS = "Effects";
    private static final String EFFECT_ID = "EffectId";
    private static final String DURATION = "EffectDuration";

    public ItemSuspiciousStew() {
        // Restores 6 hunger.
        super(6);
        func_77848_i();
    }

    /** A stew with no effect, or with one. */
    public static ItemStack create(@Nullable Potion effect, int ticks) {
        ItemStack stack = new ItemStack(FloraContent.suspiciousStew);
        if (effect != null) {
            addEffect(stack, effect, ticks);
        }
        return stack;
    }

    /** Append an effect to the stack's list, 1.14's format. */
    public static void addEffect(ItemStack stack, Potion effect, int ticks) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }
        // A missing list comes back empty and new. It is put back into the tag below so the
        // appended entry is stored.
        NBTTagList list = tag.func_150295_c(EFFECTS, 10);
        NBTTagCompound entry = new NBTTagCompound();
        // The id is stored as a byte. Ids 128..255 go negative and are read back with & 0xFF; for
        // example, 200 is stored as -56 and read as 200. Ids above 255 wrap.
        entry.func_74774_a(EFFECT_ID, (byte) Potion.func_188409_a(effect));
        entry.func_74768_a(DURATION, ticks);
        list.func_74742_a(entry);
        tag.func_74782_a(EFFECTS, list);
    }

    @Override
    protected void func_77849_c(ItemStack stack, World world, EntityPlayer player) {
        super.func_77849_c(stack, world, player);
        // Effects apply only on the server, and only for stacks with a tag.
        if (world.field_72995_K || !stack.func_77942_o()) {
            return;
        }
        NBTTagList list = stack.func_77978_p().func_150295_c(EFFECTS, 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound entry = list.func_150305_b(i);
            // Entries without a duration last 160 ticks.
            int ticks = entry.func_150297_b(DURATION, 3)
                    ? entry.func_74762_e(DURATION) : 20 * 8;
            // An id with no registered potion is skipped.
            Potion effect = Potion.func_188412_a(entry.func_74771_c(EFFECT_ID) & 0xFF);
            if (effect != null) {
                player.func_70690_d(new PotionEffect(effect, ticks));
            }
        }
        for (PotionEffect effect : PotionUtils.func_185189_a(stack)) {
            // Each vanilla potion effect on the stack is applied as a copy.
            player.func_70690_d(new PotionEffect(effect));
        }
    }
}
