package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.ModSounds;
import com.midezo.villagerbackport.block.ModStats;
import com.midezo.villagerbackport.illager.EntityPillager;
import com.midezo.villagerbackport.migrate.OminousBottles;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.init.Items;
import net.minecraft.init.PotionTypes;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.living.PotionEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Forge event handlers for the mod's own raids: starting them from Bad Omen and Raid Omen, ticking them, tracking
 * raiders and giving Bad Omen for killed captains.
 */
public final class RaidEvents {

    /** 30 seconds of warning. */
    private static final int RAID_OMEN_TICKS = 20 * 30;

    /** 100 minutes. */
    private static final int BAD_OMEN_TICKS = 20 * 60 * 100;

    /**
     * Stored in the player's entity data as "villagerbackport:RaidOmenPos", holding a BlockPos
     * packed into a long.
     */
    private static final String OMEN_POS = "RaidOmenPos";

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event) {
        // Client worlds are skipped; the gamerule lives on the server.
        if (event.getWorld().field_72995_K) return;

        GameRules rules = event.getWorld().func_82736_K();
        // The rule is added only when missing, so a value already set in this world is kept.
        if (!rules.func_82765_e(RaidManager.DISABLE_RAIDS)) {
            rules.func_180262_a(RaidManager.DISABLE_RAIDS, "false", GameRules.ValueType.BOOLEAN_VALUE);
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // WorldTickEvent fires at both START and END; raids tick once per world tick, at END.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.world instanceof WorldServer)) return;
        if (!Raids.usingOwnRaids()) return;
        RaidManager.get((WorldServer) event.world).tick();
    }

    /** A player with Bad Omen in a village either gets Raid Omen or starts a raid straight away. */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer player = event.player;
        if (event.phase != TickEvent.Phase.END) return;
        if (!(player.field_70170_p instanceof WorldServer)) return;
        if (!Raids.usingOwnRaids()) return;
        // Checks every 10 ticks, staggered by entity id so players don't all check on the same
        // tick. With entity id 3, the check runs when the player's tick count is 7, 17, 27 and so
        // on.
        if ((player.field_70173_aa + player.func_145782_y()) % 10 != 0) return;

        PotionEffect omen = ModEffects.badOmenOn(player);
        if (omen == null) return;
        if (player.func_175149_v()) return;
        if (!canRaidHere((WorldServer) player.field_70170_p)) return;

        BlockPos at = new BlockPos(player);
        if (!RaidVillages.isVillage(player.field_70170_p, at)) return;

        WorldServer world = (WorldServer) player.field_70170_p;
        VillageRaid near = RaidManager.get(world).findRaid(at);
        // Bad Omen is cleared before the level check, so a player entering a raid already at level
        // 5 still loses it.
        ModEffects.clearBadOmen(player);
        if (near != null && near.isStarted()) {
            // A running raid already at the highest omen level takes no more.
            if (near.getBadOmenLevel() >= VillageRaid.MAX_LEVEL) return;
        }

        if (ModConfig.raids.raidOmen) {
            // Remember where the omen was taken; the raid starts there when Raid Omen runs out.
            NBTTagCompound data = player.getEntityData();
            // Read back with BlockPos.fromLong when Raid Omen expires.
            data.func_74772_a("villagerbackport:" + OMEN_POS, at.func_177986_g());
            int amplifier = omen.func_76458_c();
            // Raid Omen keeps Bad Omen's amplifier, which becomes the omen level once it runs out
            // 600 ticks later.
            player.func_70690_d(new PotionEffect(ModEffects.raidOmen, RAID_OMEN_TICKS, amplifier, false, true));
            return;
        }

        // Without Raid Omen the raid starts at once.
        if (RaidManager.get(world).startOrExtend(at, omen.func_76458_c() + 1) != null) {
            // The stat is awarded only when a raid actually started or took the omen.
            ModStats.award(player, ModStats.raidTrigger);
        }
    }

    /** When Raid Omen runs out, the raid starts where the omen was taken. */
    @SubscribeEvent
    public void onPotionExpired(PotionEvent.PotionExpiryEvent event) {
        PotionEffect effect = event.getPotionEffect();
        EntityLivingBase entity = event.getEntityLiving();
        // This event can carry a null effect, so it is checked first.
        if (effect == null || effect.func_188419_a() != ModEffects.raidOmen) return;
        if (!(entity.field_70170_p instanceof WorldServer)) return;
        if (!Raids.usingOwnRaids()) return;
        // Only players start raids; the stat award below casts to EntityPlayer.
        if (!(entity instanceof EntityPlayerMP)) return;
        if (((EntityPlayerMP) entity).func_175149_v()) return;

        WorldServer world = (WorldServer) entity.field_70170_p;
        if (!canRaidHere(world)) return;

        // Use the stored position if there is one, otherwise where the player stands now.
        String key = "villagerbackport:" + OMEN_POS;
        BlockPos at = entity.getEntityData().func_74764_b(key)
                ? BlockPos.func_177969_a(entity.getEntityData().func_74763_f(key))
                : new BlockPos(entity);

        // The key is removed first, so a later Raid Omen applied without a new stored position
        // falls back to where the player stands.
        entity.getEntityData().func_82580_o(key);

        if (RaidManager.get(world).startOrExtend(at, effect.func_76458_c() + 1) != null) {
            ModStats.award((EntityPlayer) entity, ModStats.raidTrigger);
        }
    }

    /** Plays the omen sound when Raid Omen or Bad Omen is newly applied, not when it is refreshed. */
    @SubscribeEvent
    public void onPotionAdded(PotionEvent.PotionAddedEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        // This fires only on the server and only on a first application; a refresh carries the
        // previous effect.
        if (entity.field_70170_p.field_72995_K || event.getOldPotionEffect() != null) return;
        Potion type = event.getPotionEffect().func_188419_a();

        SoundEvent sound = type == ModEffects.raidOmen ? ModSounds.raidOmen
                : type == ModEffects.badOmen ? ModSounds.badOmen
                : null;
        if (sound != null) {
            // A null player sends the sound to every nearby player, the affected entity included.
            entity.field_70170_p.func_184148_a(null, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v,
                    sound, SoundCategory.NEUTRAL, 1, 1);
        }
    }

    /** Raiders leave their raid on death; captains killed outside a raid give Bad Omen or drop bottles. */
    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        // Raid data is kept on EntityLiving, so other living entities can't be raiders.
        if (!(event.getEntityLiving() instanceof EntityLiving)) return;
        if (!(event.getEntityLiving().field_70170_p instanceof WorldServer)) return;
        if (!Raids.usingOwnRaids()) return;

        EntityLiving dead = (EntityLiving) event.getEntityLiving();
        WorldServer world = (WorldServer) dead.field_70170_p;
        Entity killer = event.getSource().func_76346_g();

        RaidManager manager = RaidManager.get(world);

        VillageRaid raid = manager.raidOf(dead);
        // Raiders in a raid never give Bad Omen or drop bottles, captains included.
        if (raid != null) {
            // A dead leader frees its wave's leader slot.
            if (RaiderData.isLeader(dead)) {
                raid.removeLeader(RaiderData.wave(dead));
            }

            if (killer instanceof EntityPlayer) {
                raid.addHero(killer);
            }
            raid.leaveRaid(dead, false);
            return;
        }

        // A captain is any entity wearing an ominous banner on its head.
        boolean captain = OminousBanner.isOminous(dead.func_184582_a(EntityEquipmentSlot.HEAD));

        // When captains drop ominous bottles, killing one gives no Bad Omen.
        if (captain && OminousBottles.captainsDropBottles()) {
            if (dead instanceof EntityPillager) {
                // Only pillager captains drop a bottle; its amplifier is 0 to 4. Other captains
                // drop nothing and give no omen.
                dead.func_70099_a(OminousBottles.bottle(dead.func_70681_au().nextInt(5)), 0);
            }
            return;
        }

        if (!(killer instanceof EntityPlayer)) return;

        // Only a captain killed away from a running raid.
        if (!captain || manager.findRaid(new BlockPos(dead)) != null) return;

        // Each captain raises Bad Omen by one level, up to V.
        EntityPlayer player = (EntityPlayer) killer;
        PotionEffect had = player.func_70660_b(ModEffects.badOmen);
        // The level goes up one per kill and stops at amplifier 4 (Bad Omen V). Amplifier 2
        // becomes 3, and amplifier 4 stays 4.
        int amplifier = had == null ? 0 : Math.min(had.func_76458_c() + 1, 4);
        // Removing the old effect first resets the duration to the full 100 minutes. The add then
        // counts as new, so the omen sound plays on every captain kill.
        player.func_184589_d(ModEffects.badOmen);
        // Not ambient, and particles hidden.
        player.func_70690_d(new PotionEffect(ModEffects.badOmen, BAD_OMEN_TICKS, amplifier, false, false));
    }

    /**
     * A witch aiming at a fellow raider throws a potion chosen by that raider's health instead, then drops the target.
     */
    @SubscribeEvent
    public void onPotionThrown(EntityJoinWorldEvent event) {
        // EntityJoinWorldEvent fires for every entity; only server-side witch potions go any
        // further.
        if (!(event.getWorld() instanceof WorldServer)) return;
        if (!(event.getEntity() instanceof EntityPotion)) return;
        if (!Raids.usingOwnRaids()) return;

        EntityPotion potion = (EntityPotion) event.getEntity();
        if (!(potion.func_85052_h() instanceof EntityWitch)) return;

        EntityWitch witch = (EntityWitch) potion.func_85052_h();
        EntityLivingBase target = witch.func_70638_az();
        if (target == null) return;

        if (target instanceof EntityWitch || !Raids.isRaider(target)) {
            // Only non-witch raiders are affected.
            return;
        }

        // One potion type when the target has 4 health or less, the other above that.
        potion.func_184541_a(PotionUtils.func_185188_a(new ItemStack(Items.field_185155_bH),
                target.func_110143_aJ() <= 4.0f ? PotionTypes.field_185250_v : PotionTypes.field_185220_C));

        // Clearing the witch's target stops it throwing at the same ally again.
        witch.func_70624_b(null);
    }

    /** A raider loaded back into the world rejoins the raid stored on it. */
    @SubscribeEvent
    public void onJoinWorld(EntityJoinWorldEvent event) {
        if (!(event.getWorld() instanceof WorldServer)) return;
        if (!(event.getEntity() instanceof EntityLiving)) return;
        if (!Raids.usingOwnRaids()) return;
        // An id of 0 means the entity belongs to no raid.
        if (RaiderData.raidId((EntityLiving) event.getEntity()) == 0) return;

        RaidManager.get((WorldServer) event.getWorld()).rejoin((EntityLiving) event.getEntity());
    }

    @SubscribeEvent
    public void onDespawnCheck(LivingSpawnEvent.AllowDespawn event) {
        if (!(event.getEntityLiving() instanceof EntityLiving)) return;
        if (!(event.getWorld() instanceof WorldServer)) return;
        if (!Raids.usingOwnRaids()) return;

        // Raid members never despawn while their raid is known to the manager.
        if (RaidManager.get((WorldServer) event.getWorld()).raidOf(event.getEntityLiving()) != null) {
            event.setResult(Event.Result.DENY);
        }
    }

    /** No raids on Peaceful, in the Nether, or with the disableRaids gamerule on. */
    private static boolean canRaidHere(WorldServer world) {
        return world.func_175659_aa() != EnumDifficulty.PEACEFUL
                && world.field_73011_w.func_186058_p() != DimensionType.NETHER
                && !world.func_82736_K().func_82766_b(RaidManager.DISABLE_RAIDS);
    }
}
