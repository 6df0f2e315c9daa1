/*
 * Holds the sound events for the note-block instruments and the parrot imitations, fills them when
 * the Forge sound registry event fires, and uses them in two places. init registers the Events
 * handler, whose registry method must run before registerImitations or the note handler can use
 * the fields. The note handler looks at the block under a note block, asks instrument for a
 * replacement sound, and, when it gets one, cancels the vanilla note and plays that sound with
 * matching pitch and particles.
 */
package com.midezo.villagerbackport.mechanics;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.illager.EntityPillager;
import com.midezo.villagerbackport.illager.EntityRavager;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.passive.EntityParrot;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.NoteBlockEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Sounds for the backported mechanics. */
public final class MechanicsSounds {
    /**
     * These fields stay null until onSounds runs.
     */
    public static SoundEvent ironXylophone;
    public static SoundEvent cowBell;
    public static SoundEvent didgeridoo;
    public static SoundEvent bit;
    public static SoundEvent banjo;
    public static SoundEvent pling;
    public static SoundEvent imitatePillager;
    public static SoundEvent imitateRavager;

    private MechanicsSounds() {
    }

    static void init() {
        MinecraftForge.EVENT_BUS.register(new Events());
    }

    static void registerImitations() {
        // Needs imitatePillager and imitateRavager already set by onSounds.
        EntityParrot.registerMimicSound(EntityPillager.class, imitatePillager);
        EntityParrot.registerMimicSound(EntityRavager.class, imitateRavager);
    }

    public static final class Events {
        @SubscribeEvent
        public void onSounds(RegistryEvent.Register<SoundEvent> event) {
            ironXylophone = sound(event, "block.note_block.iron_xylophone");
            cowBell = sound(event, "block.note_block.cow_bell");
            didgeridoo = sound(event, "block.note_block.didgeridoo");
            bit = sound(event, "block.note_block.bit");
            banjo = sound(event, "block.note_block.banjo");
            pling = sound(event, "block.note_block.pling");
            imitatePillager = sound(event, "entity.parrot.imitate.pillager");
            imitateRavager = sound(event, "entity.parrot.imitate.ravager");
        }

        private static SoundEvent sound(RegistryEvent.Register<SoundEvent> event, String name) {
            ResourceLocation id = new ResourceLocation("villagerbackport", name);
            // setRegistryName returns the same SoundEvent, so the chained call yields the object
            // to register.
            SoundEvent sound = new SoundEvent(id).setRegistryName(id);
            event.getRegistry().register(sound);
            return sound;
        }

        /** Replaces the vanilla note with a backported instrument when the block below selects one. */
        @SubscribeEvent(priority = EventPriority.LOW)
        public void onNote(NoteBlockEvent.Play event) {
            World world = event.getWorld();
            if (!ModConfig.mechanics.noteBlockInstruments
                    || world.field_72995_K || event.isCanceled()) return;
            BlockPos pos = event.getPos();
            SoundEvent sound = instrument(world.func_180495_p(pos.func_177977_b()));
            // A null instrument leaves the vanilla note to play as usual.
            if (sound == null) return;
            // Cancelling stops the vanilla note, so only the replacement sound is heard.
            event.setCanceled(true);
            int note = event.getVanillaNoteId();
            // One semitone per note step around note 12: note 0 gives 0.5, note 12 gives 1.0, note
            // 24 gives 2.0.
            float pitch = (float)Math.pow(2, (note - 12) / 12.0);
            // The null player means no listener is excluded from hearing it.
            world.func_184133_a(null, pos, sound, SoundCategory.RECORDS, 3f, pitch);
            // With a count of 0 the first offset, note / 24, is passed on as the particle's value,
            // e.g. 0.5 for note 12.
            if (world instanceof WorldServer) {
                ((WorldServer)world).func_175739_a(EnumParticleTypes.NOTE,
                    pos.func_177958_n() + .5, pos.func_177956_o() + 1.2, pos.func_177952_p() + .5,
                    0, note / 24d, 0, 0, 1);
            }
        }
    }

    /** The backported instrument for the block below a note block, or null for vanilla ones. */
    public static @Nullable SoundEvent instrument(IBlockState below) {
        // Each compared block is distinct, so the order of the checks does not matter; any other
        // block gives null.
        Block block = below.func_177230_c();
        if (block == Blocks.field_150339_S) return ironXylophone;    // iron block
        if (block == Blocks.field_150425_aM) return cowBell;         // soul sand
        if (block == Blocks.field_150423_aK) return didgeridoo;      // pumpkin
        if (block == Blocks.field_150475_bE) return bit;             // emerald block
        if (block == Blocks.field_150407_cf) return banjo;           // hay block
        if (block == Blocks.field_150426_aN) return pling;           // glowstone
        return null;
    }
}
