package com.midezo.villagerbackport.cat;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.PlaySoundAtEntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Holds the two ocelot behaviours:
 *
 * <ul>
 *   <li>A trust mechanic for <em>wild</em> ocelots — they flee from players
 *       until fed fish and trusting.</li>
 *   <li>Converting <em>tamed</em> ocelots into {@link EntityCat} variants. The owner,
 *       name, health, age, sitting state and Forge entity data are carried across.</li>
 * </ul>
 *
 * Tamed ocelots are queued from {@code onJoin} and converted on the next server tick.
 */
public final class OcelotTrust {

    /** NBT key marking a wild ocelot as trusting (so it never reverts). */
    static final String TRUSTING = "villagerbackport:Trusting";

    /** Tamed ocelots queued during the join event, converted on the next server tick. */
    private static final List<EntityOcelot> PENDING = new ArrayList<EntityOcelot>();

    /** Ambient “meow” interval in ticks. */
    private static final int AMBIENT_INTERVAL = 900;

    // --- shared helpers ------------------------------------------------------

    public static boolean isTrusting(EntityOcelot ocelot) {
        // A missing key reads as false, so an ocelot that was never fed starts out not trusting.
        return ocelot.getEntityData().func_74767_n(TRUSTING);
    }

    static void setTrusting(EntityOcelot ocelot, boolean trusting) {
        ocelot.getEntityData().func_74757_a(TRUSTING, trusting);
    }

    /** True for a plain vanilla {@code EntityOcelot}; skips all the cat subclasses. */
    private static boolean isPlainOcelot(Entity entity) {
        // This is an exact class match, not instanceof, so EntityCat and any other subclass is
        // skipped, and a spawned cat never re-enters this code.
        return entity != null && entity.getClass() == EntityOcelot.class;
    }

    // --- joining: trust goal + conversion queue ------------------------------

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || !isPlainOcelot(event.getEntity())) return;
        EntityOcelot ocelot = (EntityOcelot) event.getEntity();

        if (ocelot.func_70909_n()) {
            if (ModConfig.cats.convertTamedOcelots) {
                // The queue is shared with onServerTick, and both sides hold its lock.
                synchronized (PENDING) {
                    PENDING.add(ocelot);
                }
            }
            // Tamed ocelots never get the flee goal, even when conversion is switched off.
            return;
        }

        if (ModConfig.cats.modernOcelots) {
            installFleeGoal(ocelot);
        }
    }

    /**
     * Adds the "flee until trusted" goal, and strips any plain
     * {@code EntityAIAvoidEntity} goals so the ocelot doesn't flee twice.
     */
    private static void installFleeGoal(EntityOcelot ocelot) {
        // Entries are removed through the iterator so the loop over the task set stays valid.
        Iterator<EntityAITasks.EntityAITaskEntry> it = ocelot.field_70714_bg.field_75782_a.iterator();
        while (it.hasNext()) {
            EntityAITasks.EntityAITaskEntry entry = it.next();
            // An ocelot that already has the trust goal keeps just that one; the sweep stops here.
            if (entry.field_75733_a instanceof AvoidPlayersUntilTrusted) return; // already set up
            // This is an exact class match, so subclasses, including AvoidPlayersUntilTrusted,
            // survive the sweep.
            if (entry.field_75733_a.getClass() == EntityAIAvoidEntity.class) {
                if (entry.field_188524_c) entry.field_75733_a.func_75251_c();
                it.remove();
            }
        }
        ocelot.field_70714_bg.func_75776_a(4, new AvoidPlayersUntilTrusted(ocelot));
    }

    /**
     * Flees players while the ocelot is not trusting; does nothing once trusting.
     */
    static final class AvoidPlayersUntilTrusted extends EntityAIAvoidEntity<EntityPlayer> {
        private final EntityOcelot ocelot;

        AvoidPlayersUntilTrusted(EntityOcelot ocelot) {
            // The ocelot flees players within 16 blocks, at speed 0.8 when far and 1.33 when near.
            super(ocelot, EntityPlayer.class, 16.0F, 0.8D, 1.33D);
            this.ocelot = ocelot;
        }

        @Override
        public boolean func_75250_a() {
            // The trust check sits in both the start test and the continue test, so an ocelot that
            // starts trusting mid-flight stops fleeing at once.
            return !isTrusting(ocelot) && super.func_75250_a();
        }

        @Override
        public boolean func_75253_b() {
            return !isTrusting(ocelot) && super.func_75253_b();
        }
    }

    // --- server tick: convert queued tamed ocelots ---------------------------

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // This runs once per tick, in the end phase only.
        if (event.phase != TickEvent.Phase.END) return;

        List<EntityOcelot> batch;
        synchronized (PENDING) {
            if (PENDING.isEmpty()) return;
            // The queue is copied and cleared under the lock, and conversion then runs without
            // holding it.
            batch = new ArrayList<EntityOcelot>(PENDING);
            PENDING.clear();
        }
        for (EntityOcelot ocelot : batch) {
            // Each entry is dropped from the queue either way, so one that fails this check is
            // never retried.
            if (!ocelot.field_70128_L && ocelot.func_70909_n()) {
                convert(ocelot);
            }
        }
    }

    /**
     * Replaces a tamed {@code ocelot} with an {@link EntityCat} that copies its
     * state. The cat type is taken from the ocelot's tame skin (1-3); any other
     * skin maps to type 0.
     *
     * @return the new cat.
     */
    static EntityCat convert(EntityOcelot ocelot) {
        World world = ocelot.field_70170_p;

        EntityCat cat = new EntityCat(world);
        cat.func_82149_j(ocelot); // move to same position/rotation
        cat.field_70761_aq = ocelot.field_70761_aq;
        cat.field_70759_as = ocelot.field_70759_as;

        // Old cat type = old tame skin; anything else becomes type 0.
        int skin = ocelot.func_70913_u();
        // Skin 2 gives type 2; skin 0 or 4 gives type 0.
        cat.setCatType(skin >= 1 && skin <= 3 ? skin : 0);
        // Every converted cat gets a red collar, whatever the ocelot had.
        cat.setCollarColor(EnumDyeColor.RED);

        // Owner and sitting state.
        if (ocelot.func_184753_b() != null) {
            cat.setOwnerQuietly(ocelot.func_184753_b());
        }
        // The sit order and the sitting flag are both set from the same value, so they start in
        // agreement.
        cat.orderSit(ocelot.func_70906_o());
        cat.func_70904_g(ocelot.func_70906_o());

        // Age, name and other flags.
        cat.func_70873_a(ocelot.func_70874_b());
        if (ocelot.func_145818_k_()) {
            cat.func_96094_a(ocelot.func_95999_t());
            cat.func_174805_g(ocelot.func_174833_aM());
        }
        if (ocelot.func_104002_bU()) cat.func_110163_bv(); // keep it from despawning
        cat.func_184224_h(ocelot.func_190530_aW()); // invulnerability

        // Health is capped at the cat's maximum: an ocelot at 10 with a cat maximum of 8 gives 8.
        cat.func_70606_j(Math.min(cat.func_110138_aP(), ocelot.func_110143_aJ()));

        NBTTagCompound ocelotData = ocelot.getEntityData();
        // Merging copies every key across, including the trusting flag.
        if (!ocelotData.func_82582_d()) {
            cat.getEntityData().func_179237_a(ocelotData);
        }

        ocelot.func_70106_y();
        world.func_72838_d(cat);

        // Coordinates are cast to int and truncate toward zero, so -0.7 logs as 0.
        VillagerBackport.LOGGER.info("A tamed ocelot at {} {} {} is now a {} cat.",
                (int) cat.field_70165_t, (int) cat.field_70163_u, (int) cat.field_70161_v,
                cat.getTypeName());
        return cat;
    }

    // --- wild ocelot trust (feeding) -----------------------------------------

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent.EntityInteract event) {
        // HIGH priority lets this handler claim the interaction before normal-priority handlers
        // see it.
        if (!ModConfig.cats.modernOcelots || !isPlainOcelot(event.getTarget())) return;
        EntityOcelot ocelot = (EntityOcelot) event.getTarget();
        if (ocelot.func_70909_n()) return; // tamed: left entirely to vanilla

        EntityPlayer player = event.getEntityPlayer();
        ItemStack stack = player.func_184586_b(event.getHand());
        if (!CatContent.isFish(stack)) return;

        // Claim every fish interaction with a wild ocelot so the vanilla
        // fish taming never runs.
        event.setCanceled(true);
        // The event is cancelled on both sides before the client return, so neither side runs
        // vanilla handling and only the server feeds. A fish is claimed even when feed does
        // nothing, such as when the player is out of range or the adult is already in love; then
        // nothing is consumed.
        event.setCancellationResult(EnumActionResult.SUCCESS);
        if (event.getWorld().field_72995_K) return;

        feed(ocelot, player, stack);
    }

    /**
     * The trust mechanic.
     *
     * <p>While the ocelot is not yet trusting, feeding it requires being close (within 3
     * blocks); it eats and a third of the time begins to trust. Once trusting, feeding
     * a baby makes it grow faster and feeding a ready adult puts it in love.
     */
    static void feed(EntityOcelot ocelot, EntityPlayer player, ItemStack stack) {
        if (!isTrusting(ocelot)) {
            // This compares squared distance: at 2.9 blocks it is 8.41 and the ocelot eats; at
            // exactly 3 blocks it is 9 and it does not.
            if (player.func_70068_e(ocelot) >= 9.0D) return; // must be within 3 blocks
            eat(ocelot, player, stack);
            // Each accepted fish has one chance in three of making the ocelot trust.
            if (ocelot.func_70681_au().nextInt(3) == 0) {
                setTrusting(ocelot, true);
                // Trusting ocelots are kept from despawning, the same as converted cats.
                ocelot.func_110163_bv();
                ocelot.field_70170_p.func_72960_a(ocelot, (byte) 7); // hearts
            } else {
                ocelot.field_70170_p.func_72960_a(ocelot, (byte) 6); // smoke
            }
            return;
        }

        if (ocelot.func_70631_g_()) {
            // Every fish ages the baby up by 10% of its remaining growth time.
            eat(ocelot, player, stack);
            // For age -24000 this passes (24000 / 20) * 0.1 = 120. The integer division happens
            // before the multiply.
            ocelot.func_175501_a((int) ((-ocelot.func_70874_b() / 20) * 0.1F), true);
        } else if (ocelot.func_70874_b() == 0 && !ocelot.func_70880_s()) {
            eat(ocelot, player, stack);
            ocelot.func_146082_f(player);
        }
    }

    /** Plays the eat sound and consumes one item (unless the player is in creative). */
    private static void eat(EntityOcelot ocelot, EntityPlayer player, ItemStack stack) {
        // With no eat sound registered, the item is still consumed.
        if (CatContent.eat != null) {
            ocelot.func_184185_a(CatContent.eat, 1.0F, 1.0F);
        }
        if (!player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }
    }

    /**
     * Swaps the wild ocelot's vanilla hurt and death sounds for the registered ocelot
     * sounds, where those exist. Tamed ocelots keep vanilla sounds.
     */
    @SubscribeEvent
    public void onSound(PlaySoundAtEntityEvent event) {
        if (!ModConfig.cats.modernOcelots || !isPlainOcelot(event.getEntity())) return;
        if (((EntityOcelot) event.getEntity()).func_70909_n()) return; // tamed: vanilla

        // Each replacement applies only when its sound is registered; otherwise the vanilla sound
        // plays.
        if (event.getSound() == SoundEvents.field_187642_Q && CatContent.ocelotHurt != null) {
            event.setSound(CatContent.ocelotHurt);
        } else if (event.getSound() == SoundEvents.field_187639_P && CatContent.ocelotDeath != null) {
            event.setSound(CatContent.ocelotDeath);
        }
    }

    /**
     * Roaming ambient sound for wild ocelots: 1 in 900 ticks (~45s) per living wild
     * ocelot, played on the server.
     */
    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        Entity entity = event.getEntityLiving();
        if (entity.field_70170_p.field_72995_K || !ModConfig.cats.modernOcelots || !isPlainOcelot(entity)) return;
        EntityOcelot ocelot = (EntityOcelot) entity;
        if (ocelot.func_70909_n() || !ocelot.func_70089_S()) return;

        if (CatContent.ocelotAmbient != null
                && ocelot.func_70681_au().nextInt(AMBIENT_INTERVAL) == 0) {
            // Pitch is 1.0 plus or minus up to 0.2, giving a range of 0.8 to 1.2.
            ocelot.func_184185_a(CatContent.ocelotAmbient, 0.4F,
                    (ocelot.func_70681_au().nextFloat() - ocelot.func_70681_au().nextFloat()) * 0.2F + 1.0F);
        }
    }
}
