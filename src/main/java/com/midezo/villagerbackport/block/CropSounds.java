/*
 * Gives crop, stem and nether wart blocks new sound types and plays their planting sound where the
 * game would not. apply() finds each registered block of these kinds and swaps its sound type
 * through reflection. It only swaps blocks whose sound type is still one of a few listed built-in
 * types, and it records each swap in CHANGED. hasCropSound, onPlace and playVillagerPlant all read
 * that map, so they stay silent until apply has run with the config option on.
 */
package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockNetherWart;
import net.minecraft.block.BlockStem;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/** Gives crops, nether wart and stems the 1.14 crop sounds. */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class CropSounds {

    /**
     * Keyed by block instance. Only apply fills it, and nothing here clears it.
     */
    private static final Map<Block, SoundType> CHANGED = new IdentityHashMap<>();

    private CropSounds() { }

    /** Swaps the sound types of crop, stem and nether wart blocks that still have the stock ones. */
    public static void apply() {
        // With the option off, no block and no map entry changes, so hasCropSound is false for
        // every block.
        if (!ModConfig.sounds.cropSounds) {
            return;
        }

        // The arguments are volume, pitch, then the break, step, place, hit and fall sounds. All
        // three types share the same planting sound slot.
        SoundType crop = new SoundType(
                1.0F, 1.0F,
                ModSounds.cropBreak,
                SoundEvents.field_187579_bV,
                ModSounds.cropPlant,
                SoundEvents.field_187575_bT,
                SoundEvents.field_187573_bS);

        SoundType stem = new SoundType(
                1.0F, 1.0F,
                SoundEvents.field_187881_gQ,
                SoundEvents.field_187897_gY,
                ModSounds.cropPlant,
                SoundEvents.field_187889_gU,
                SoundEvents.field_187887_gT);

        SoundType netherWart = new SoundType(
                1.0F, 1.0F,
                ModSounds.netherWartBreak,
                SoundEvents.field_187902_gb,
                ModSounds.netherWartPlant,
                SoundEvents.field_187843_fX,
                SoundEvents.field_187841_fW);

        Field field;
        try {
            // Looks the field up by either of two names. If neither is found, every block keeps
            // its sound type.
            field = ReflectionHelper.findField(Block.class, "blockSoundType", "field_149762_H");
        } catch (RuntimeException e) {
            VillagerBackport.LOGGER.warn("Could not reach the block sound field; "
                    + "crops keep 1.12.2's sounds.", e);
            return;
        }

        for (Block block : ForgeRegistries.BLOCKS) {
            SoundType current;
            try {
                // A block whose field can't be read is skipped alone, and the loop goes on.
                current = (SoundType) field.get(block);
            } catch (IllegalAccessException e) {
                continue;
            }

            SoundType replacement = null;
            // Nether wart is tested first, then stems, then crops. A block whose sound type isn't
            // one of the listed types keeps the sound it already has.
            if (block instanceof BlockNetherWart
                    && (current == SoundType.field_185851_d || current == SoundType.field_185850_c)) {
                replacement = netherWart;
            } else if (block instanceof BlockStem
                    && (current == SoundType.field_185848_a || current == SoundType.field_185850_c)) {
                replacement = stem;
            } else if (block instanceof BlockCrops
                    && current == SoundType.field_185850_c) {
                replacement = crop;
            }

            if (replacement != null) {
                try {
                    field.set(block, replacement);
                    // Recorded only after the set succeeds, so the map holds only blocks that
                    // really changed.
                    CHANGED.put(block, replacement);
                } catch (IllegalAccessException e) {
                    // Keep it as it was.
                }
            }
        }

        VillagerBackport.LOGGER.info("Gave {} crop blocks 1.14's crop sounds.", CHANGED.size());
    }

    public static boolean hasCropSound(Block block) {
        return CHANGED.containsKey(block);
    }

    /**
     * Plays the placing sound when a crop is planted by something other than
     * an ItemBlock, whose own placing already plays the block's sound.
     */
    @SubscribeEvent
    public static void onPlace(BlockEvent.PlaceEvent event) {
        IBlockState placed = event.getPlacedBlock();
        // Blocks left unchanged, or every block when apply never ran, get no extra sound.
        if (!hasCropSound(placed.func_177230_c())) {
            return;
        }

        EntityPlayer player = event.getPlayer();
        // Without a player the held stack is empty, which is not an ItemBlock, so the sound still
        // plays.
        ItemStack held = player == null
                ? ItemStack.field_190927_a
                : player.func_184586_b(event.getHand());
        if (held.func_77973_b() instanceof ItemBlock) {
            // The block's own placing sound already played this.
            return;
        }

        SoundType type = CHANGED.get(placed.func_177230_c());
        // Uses volume (v + 1) / 2 and pitch times 0.8. A 1.0 volume and 1.0 pitch play at volume
        // 1.0 and pitch 0.8.
        event.getWorld().func_184133_a(null, event.getPos(),
                type.func_185841_e(), SoundCategory.BLOCKS,
                (type.func_185843_a() + 1.0F) / 2.0F, type.func_185847_b() * 0.8F);
    }

    /** Plays the planting sound for a crop a villager just set in the ground. */
    public static void playVillagerPlant(World world, BlockPos pos) {
        // Reads whatever block is at pos now, so call it after the crop is placed.
        IBlockState state = world.func_180495_p(pos);
        SoundType type = CHANGED.get(state.func_177230_c());
        if (type != null) {
            world.func_184133_a(null, pos, type.func_185841_e(),
                    SoundCategory.BLOCKS, 1.0F, 1.0F);
        }
    }
}
