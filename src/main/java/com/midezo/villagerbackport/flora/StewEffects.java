package com.midezo.villagerbackport.flora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFlower;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * The flowers that give suspicious stew an effect, and the effect each one gives.
 * Other mods can add their own flowers.
 */
public final class StewEffects
{
    /** Stew built from this block gives this effect for this many ticks. */
    public static final class Entry
    {
        public final ItemStack flower;
        public final Potion effect;
        public final int ticks;

        Entry(ItemStack flower, Potion effect, int ticks)
        {
            this.flower = flower;
            this.effect = effect;
            this.ticks = ticks;
        }
    }

    private static List<Entry> table;
    private static final List<Entry> ADDED = new ArrayList<Entry>();

    private StewEffects()
    {
    }

    /** The current table. Built on first use, rebuilt when an API call adds to it. */
    public static synchronized List<Entry> table()
    {
        if (table != null)
        {
            return table;
        }
        List<Entry> entries = new ArrayList<Entry>();

        // Durations are in ticks, at 20 a second: 60 is 3 seconds, 220 is 11.
        red(entries, BlockFlower.EnumFlowerType.ALLIUM, MobEffects.field_76426_n, 60);
        red(entries, BlockFlower.EnumFlowerType.HOUSTONIA, MobEffects.field_76440_q, 220);
        red(entries, BlockFlower.EnumFlowerType.BLUE_ORCHID, MobEffects.field_76443_y, 7);

        // The dandelion is its own block rather than a red flower variant.
        entries.add(new Entry(new ItemStack(Blocks.field_150327_N, 1, 0), MobEffects.field_76443_y, 7));
        red(entries, BlockFlower.EnumFlowerType.OXEYE_DAISY, MobEffects.field_76428_l, 140);
        red(entries, BlockFlower.EnumFlowerType.POPPY, MobEffects.field_76439_r, 100);

        red(entries, BlockFlower.EnumFlowerType.RED_TULIP, MobEffects.field_76437_t, 140);
        red(entries, BlockFlower.EnumFlowerType.ORANGE_TULIP, MobEffects.field_76437_t, 140);
        red(entries, BlockFlower.EnumFlowerType.WHITE_TULIP, MobEffects.field_76437_t, 140);
        red(entries, BlockFlower.EnumFlowerType.PINK_TULIP, MobEffects.field_76437_t, 140);

        ours(entries, FloraContent.cornflower, "cornflower", MobEffects.field_76430_j, 100);
        ours(entries, FloraContent.lilyOfTheValley, "lily_of_the_valley", MobEffects.field_76436_u, 220);
        ours(entries, FloraContent.witherRose, "wither_rose", MobEffects.field_82731_v, 140);

        // Added entries go after the built-in ones, and forStack returns the first match, so
        // another mod's entry for a flower already listed here never takes effect.
        entries.addAll(ADDED);
        // Callers keep whatever list they were given. A later add builds a new list rather than
        // changing this one.
        table = Collections.unmodifiableList(entries);
        return table;
    }

    /**
     * Lets another mod's flower give stew an effect. Empty stacks and null effects are
     * ignored.
     */
    public static synchronized void add(ItemStack flower, Potion effect, int ticks)
    {
        if (flower.func_190926_b() || effect == null)
        {
            return;
        }
        ADDED.add(new Entry(flower.func_77946_l(), effect, ticks));
        // Clearing the table makes the next table() call rebuild it with the new entry included.
        table = null;
    }

    private static void red(List<Entry> entries, BlockFlower.EnumFlowerType type, Potion effect, int ticks)
    {
        // All red flower variants share one block, so the variant is told apart by the stack's
        // metadata.
        entries.add(new Entry(new ItemStack(Blocks.field_150328_O, 1, type.func_176968_b()), effect, ticks));
    }

    /**
     * One of our flowers, plus the FutureMC block of the same name if that mod has
     * registered one.
     */
    private static void ours(List<Entry> entries, @Nullable Block block, String name,
                             Potion effect, int ticks)
    {
        if (block != null)
        {
            entries.add(new Entry(new ItemStack(block), effect, ticks));
        }
        // This runs even when our block is null, so the FutureMC flower still counts when ours is
        // absent.
        Block theirs = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("futuremc", name));
        if (theirs != null && theirs != Blocks.field_150350_a)
        {
            entries.add(new Entry(new ItemStack(theirs), effect, ticks));
        }
    }

    /** The effect a flower gives, or null if none does. */
    @Nullable
    public static Entry forStack(ItemStack stack)
    {
        // Only block items can match, so anything else is rejected before the table is scanned.
        if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemBlock))
        {
            return null;
        }
        for (Entry entry : table())
        {
            // Metadata is compared only when the entry's stack reports func_77981_g. Otherwise any
            // metadata of that item matches.
            if (entry.flower.func_77973_b() == stack.func_77973_b()
            && (!entry.flower.func_77981_g() || entry.flower.func_77960_j() == stack.func_77960_j()))
            {
                return entry;
            }
        }
        return null;
    }
}
