package com.midezo.villagerbackport.flora;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.network.NetworkHandler;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Brown mooshrooms: recoloring by lightning, breeding, feeding them flowers,
 * milking suspicious stew from them, and the brown mushrooms they drop when
 * sheared.
 *
 * <p>The type is a boolean in the entity's data tag; {@code setBrown} changes
 * it on the server and tells the tracking clients.</p>
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class Mooshrooms {
    /**
     * Keys in the entity's Forge data tag, which is saved with the entity.
     */
    private static final String BROWN = "villagerbackport:BrownMooshroom";
    private static final String EFFECT = "villagerbackport:StewEffect";
    private static final String DURATION = "villagerbackport:StewEffectDuration";

    // The last bolt that struck each mooshroom, so one bolt toggles the type
    // only once. Weak keys: removed entities drop out of the map.
    private static final Map<Entity, UUID> LAST_BOLT = new WeakHashMap<>();

    private Mooshrooms() {}

    /** Whether flora content and brown mooshrooms are both enabled. */
    private static boolean active() {
        return FloraContent.enabled() && ModConfig.flora.brownMooshrooms;
    }

    public static boolean isBrown(Entity mooshroom) {
        // An unset key reads as false, so a mooshroom that was never set is red.
        return mooshroom.getEntityData().func_74767_n(BROWN);
    }

    /**
     * Sets the type on the server and sends it to the players tracking the
     * mooshroom.
     */
    public static void setBrown(EntityMooshroom mooshroom, boolean brown) {
        NBTTagCompound data = mooshroom.getEntityData();
        if (brown) data.func_74757_a(BROWN, true);
        else {
            // Red removes the key instead of writing false; absence already means red.
            data.func_82580_o(BROWN);
            // Only brown mooshrooms hold a stew effect.
            clearStew(mooshroom);
        }
        sync(mooshroom);
    }

    /** Applies a received type on the client without sending anything. */
    public static void setBrownClient(Entity mooshroom, boolean brown) {
        // The stew effect is never stored on the client, so there is nothing to clear here.
        if (brown) mooshroom.getEntityData().func_74757_a(BROWN, true);
        else mooshroom.getEntityData().func_82580_o(BROWN);
    }

    private static void sync(EntityMooshroom mooshroom) {
        // Only a server world has trackers to tell.
        if (!(mooshroom.field_70170_p instanceof WorldServer)) return;

        // Sends the state as it stands after the change.
        PacketMooshroomType packet = new PacketMooshroomType(mooshroom.func_145782_y(), isBrown(mooshroom));
        for (EntityPlayer player : ((WorldServer) mooshroom.field_70170_p).func_73039_n().getTrackingPlayers(mooshroom))
            if (player instanceof EntityPlayerMP) NetworkHandler.sendFlora(packet, (EntityPlayerMP) player);
    }

    // --- flower stew -------------------------------------------------------

    public static boolean hasStew(Entity mooshroom) {
        // Only the effect key counts; a leftover duration alone does not mean stew.
        return mooshroom.getEntityData().func_150297_b(EFFECT, 3); // int tag
    }

    private static void clearStew(Entity mooshroom) {
        mooshroom.getEntityData().func_82580_o(EFFECT);
        mooshroom.getEntityData().func_82580_o(DURATION);
    }

    // --- events ------------------------------------------------------------

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only brown is sent, since a client that hears nothing treats the mooshroom as red.
        if (active() && event.getTarget() instanceof EntityMooshroom
                && isBrown(event.getTarget()) && event.getEntityPlayer() instanceof EntityPlayerMP)
            NetworkHandler.sendFlora(new PacketMooshroomType(event.getTarget().func_145782_y(), true),
                    (EntityPlayerMP) event.getEntityPlayer());
    }

    @SubscribeEvent
    public static void onLightning(EntityStruckByLightningEvent event) {
        if (!active() || !(event.getEntity() instanceof EntityMooshroom)) return;
        // Cancelled: the strike only toggles the type.
        event.setCanceled(true);
        EntityMooshroom mooshroom = (EntityMooshroom) event.getEntity();
        // The event is cancelled on both sides, but the type changes only on the server.
        if (mooshroom.field_70170_p.field_72995_K) return;

        UUID bolt = event.getLightning().func_110124_au();
        // Only a repeat of the same bolt is ignored; a different bolt toggles the type back.
        if (bolt.equals(LAST_BOLT.get(mooshroom))) return;
        LAST_BOLT.put(mooshroom, bolt);

        setBrown(mooshroom, !isBrown(mooshroom));
        play(mooshroom, FloraContent.mooshroomConvert, 2.0f);
    }

    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        if (!active() || !(event.getChild() instanceof EntityMooshroom)
                || !(event.getParentA() instanceof EntityMooshroom)
                || !(event.getParentB() instanceof EntityMooshroom)) return;
        EntityMooshroom child = (EntityMooshroom) event.getChild();
        boolean brownA = isBrown(event.getParentA()), brownB = isBrown(event.getParentB());
        boolean brown;
        // Parents of one type pass it on, with a 1 in 1024 chance of the other;
        // mixed parents give a coin flip.
        if (brownA == brownB) brown = child.func_70681_au().nextInt(1024) == 0 ? !brownA : brownA;
        else brown = child.func_70681_au().nextBoolean();

        // A red child gets no key. No packet is sent here; onStartTracking tells players once they
        // track the child.
        if (brown) child.getEntityData().func_74757_a(BROWN, true);
    }

    /**
     * High priority, so the cancel lands before normal-priority handlers run.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (!active() || !(event.getTarget() instanceof EntityMooshroom)) return;
        EntityMooshroom mooshroom = (EntityMooshroom) event.getTarget();
        EntityPlayer player = event.getEntityPlayer();
        ItemStack held = event.getItemStack();
        // A negative growing age is a baby; zero or more is an adult.
        boolean adult = mooshroom.func_70874_b() >= 0;

        if (held.func_77973_b() == Items.field_151054_z && adult) {
            // The client does not know the stew effect, so it claims every bowl
            // on a brown mooshroom.
            if (isBrown(mooshroom) && (mooshroom.field_70170_p.field_72995_K || hasStew(mooshroom))) {
                if (!mooshroom.field_70170_p.field_72995_K)
                    milkStew(mooshroom, player, held, event);
                succeed(event);
            } else if (!mooshroom.field_70170_p.field_72995_K && !player.field_71075_bZ.field_75098_d) {
                // Plain milking: only the sound is added here, on the server and outside creative.
                play(mooshroom, FloraContent.mooshroomMilk, 1.0f);
            }
            // Otherwise vanilla milking goes ahead.
            return;
        }

        StewEffects.Entry entry = StewEffects.forStack(held);
        // Only flowers with a stew entry count, and only when fed to an adult brown mooshroom.
        if (entry == null || !adult || !isBrown(mooshroom)) return;
        // The server changes state; both sides cancel the click.
        if (!mooshroom.field_70170_p.field_72995_K) feed(mooshroom, player, held, entry);
        succeed(event);
    }

    private static void milkStew(EntityMooshroom mooshroom, EntityPlayer player, ItemStack bowl, PlayerInteractEvent.EntityInteract event) {
        // The stew now carries the effect; the mooshroom no longer does.
        NBTTagCompound data = mooshroom.getEntityData();
        Potion effect = Potion.func_188412_a(data.func_74762_e(EFFECT));
        int ticks = data.func_74762_e(DURATION);
        // Cleared before the stew is handed out, so the effect can be milked only once.
        clearStew(mooshroom);

        ItemStack stew = ItemSuspiciousStew.create(effect, ticks);
        // A bowl is used even in creative. A single bowl becomes the stew in hand; otherwise the
        // stew goes to the inventory, or is dropped when that is full.
        bowl.func_190918_g(1);
        if (bowl.func_190926_b()) player.func_184611_a(event.getHand(), stew);
        else if (!player.field_71071_by.func_70441_a(stew)) player.func_71019_a(stew, false);

        play(mooshroom, FloraContent.mooshroomSuspiciousMilk, 1.0f);
    }

    private static void feed(EntityMooshroom mooshroom, EntityPlayer player, ItemStack flower, StewEffects.Entry entry) {
        // Only reached on the server, so the world is a WorldServer.
        WorldServer world = (WorldServer) mooshroom.field_70170_p;

        if (hasStew(mooshroom)) {
            for (int i = 0; i < 2; i++)
                world.func_175739_a(EnumParticleTypes.SMOKE_NORMAL,
                        mooshroom.field_70165_t + mooshroom.func_70681_au().nextDouble() / 2.0,
                        mooshroom.field_70163_u + mooshroom.field_70131_O / 2.0f,
                        mooshroom.field_70161_v + mooshroom.func_70681_au().nextDouble() / 2.0,
                        1, 0.0, 0.0, 0.0, 0.05);
            return; // already holding an effect: the flower is not taken
        }

        // Creative players keep the flower.
        if (!player.field_71075_bZ.field_75098_d) flower.func_190918_g(1);
        for (int i = 0; i < 4; i++)
            world.func_175739_a(EnumParticleTypes.SPELL_MOB,
                    mooshroom.field_70165_t + mooshroom.func_70681_au().nextDouble() / 2.0,
                    mooshroom.field_70163_u + mooshroom.field_70131_O / 2.0f,
                    mooshroom.field_70161_v + mooshroom.func_70681_au().nextDouble() / 2.0,
                    0, 0.0, 0.0, 0.0, 0.2);

        // Stored as the numeric potion id and a duration in ticks; milkStew reads both back.
        mooshroom.getEntityData().func_74768_a(EFFECT, Potion.func_188409_a(entry.effect));
        mooshroom.getEntityData().func_74768_a(DURATION, entry.ticks);
        play(mooshroom, FloraContent.mooshroomEat, 2.0f);
    }

    private static void succeed(PlayerInteractEvent.EntityInteract event) {
        event.setCanceled(true);
        // Stops the vanilla interaction and reports success for the click.
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }

    private static void play(Entity entity, @Nullable SoundEvent sound, float volume) {
        // A null sound plays nothing.
        if (sound != null) entity.field_70170_p.func_184148_a(null, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v,
                sound, SoundCategory.NEUTRAL, volume, 1.0f);
    }

    // --- shears ------------------------------------------------------------

    /**
     * A brown mooshroom just sheared into a cow. Red mushrooms that appear in
     * the same world on the same tick, within three blocks of it, are turned
     * into brown ones, up to five.
     */
    private static final class Shearing {
        final World world;
        final double x, y, z;
        final long tick;
        /**
         * Counts mushroom items, not stacks.
         */
        int remaining = 5;

        Shearing(World world, Entity mooshroom) {
            this.world = world;
            this.x = mooshroom.field_70165_t;
            this.y = mooshroom.field_70163_u;
            this.z = mooshroom.field_70161_v;
            // The world's total time, compared to find items dropped on the same tick.
            this.tick = world.func_82737_E();
        }

        boolean covers(Entity item) {
            // Squared distance under 9 means within 3 blocks of a point one block above the
            // mooshroom. An item 2 blocks away sideways at that height gives 4 and is covered.
            return remaining > 0
                    && item.field_70170_p == world
                    && item.field_70170_p.func_82737_E() == tick
                    && item.func_70092_e(x, y + 1.0, z) < 9.0;
        }
    }

    /**
     * Only one shearing is pending at a time; the next plain cow replaces or clears it.
     */
    private static @Nullable Shearing shearing;

    /**
     * A plain cow joining where a dead brown mooshroom stands starts a
     * {@link Shearing}; the red mushroom items that follow are swapped for
     * brown ones. Server side only, while {@link #active()}.
     */
    @SubscribeEvent
    public static void onJoinWorld(EntityJoinWorldEvent event) {
        Entity entity = event.getEntity();
        if (entity.field_70170_p.field_72995_K || !active()) return;

        if (entity instanceof EntityCow && !(entity instanceof EntityMooshroom)) {
            // A dead brown mooshroom within 0.1 block (squared distance under 0.01) of the new cow
            // counts as the one just sheared.
            for (EntityMooshroom mooshroom : entity.field_70170_p.func_72872_a(EntityMooshroom.class, entity.func_174813_aQ().func_186662_g(0.25)))
                if (mooshroom.field_70128_L && isBrown(mooshroom) && mooshroom.func_70068_e(entity) < 0.01) {
                    shearing = new Shearing(entity.field_70170_p, mooshroom);
                    return;
                }
            // Any other plain cow ends the pending shearing.
            shearing = null;
        } else if (entity instanceof EntityItem && shearing != null) {
            EntityItem item = (EntityItem) entity;
            ItemStack stack = item.func_92059_d();
            if (stack.func_77973_b() == Item.func_150898_a(Blocks.field_150337_Q) && shearing.covers(item)) {
                // The count is kept; only the item changes from red to brown mushroom.
                item.func_92058_a(new ItemStack(Blocks.field_150338_P, stack.func_190916_E()));
                // A large stack can push this below zero. With 2 remaining, a stack of 5 is
                // swapped whole and leaves -3, after which covers refuses.
                shearing.remaining -= stack.func_190916_E();
            } else if (shearing.world.func_82737_E() != shearing.tick) {
                // Anything arriving on a later tick belongs to something else.
                shearing = null;
            }
        }
    }
}
