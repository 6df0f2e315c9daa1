/*
 * Holds the mod's sound events in static fields, fills them when Forge posts the SoundEvent
 * registry event, and provides a lantern SoundType built on them. register is a static subscriber
 * that calls create once per sound name. create builds each event under the villagerbackport
 * domain, registers it, and the result is stored in a field, in the quick-charge array or in the
 * WORK map. Until that event is handled every SoundEvent field is null, so code that reads them
 * must allow for null. LANTERN does this by checking its fields on every call and falling back to
 * the sounds it was constructed with.
 */
package com.midezo.villagerbackport.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class ModSounds {

    private ModSounds() {}

    /**
     * Like every SoundEvent field in this class, this is null until register has handled the
     * registry event, and afterwards it holds the exact instance that was registered.
     */
    public static SoundEvent bellUse;
    public static SoundEvent bellResonate;
    public static SoundEvent raidHorn;
    public static SoundEvent badOmen;
    public static SoundEvent raidOmen;

    public static SoundEvent pillagerAmbient;
    public static SoundEvent pillagerHurt;
    public static SoundEvent pillagerDeath;
    public static SoundEvent pillagerCelebrate;
    public static SoundEvent ravagerAmbient;
    public static SoundEvent ravagerHurt;
    public static SoundEvent ravagerDeath;
    public static SoundEvent ravagerStep;
    public static SoundEvent ravagerAttack;
    public static SoundEvent ravagerRoar;
    public static SoundEvent ravagerStunned;
    public static SoundEvent ravagerCelebrate;
    public static SoundEvent crossbowShoot;
    public static SoundEvent composterFill;
    public static SoundEvent composterFillSuccess;
    public static SoundEvent composterEmpty;
    public static SoundEvent composterReady;
    public static SoundEvent barrelOpen;
    public static SoundEvent barrelClose;
    public static SoundEvent lanternBreak;
    public static SoundEvent lanternStep;
    public static SoundEvent lanternPlace;
    public static SoundEvent lanternHit;
    public static SoundEvent lanternFall;

    /**
     * Lantern block sound type: each sound uses the registered lantern sound once available,
     * otherwise the vanilla sound the type was built with.
     */
    public static final net.minecraft.block.SoundType LANTERN = new net.minecraft.block.SoundType(
            1.0F, 1.0F,
            net.minecraft.init.SoundEvents.field_187766_dk,
            net.minecraft.init.SoundEvents.field_187778_dq,
            net.minecraft.init.SoundEvents.field_187772_dn,
            net.minecraft.init.SoundEvents.field_187770_dm,
            net.minecraft.init.SoundEvents.field_187768_dl) {
        // These overrides check the field on every call instead of once at construction. LANTERN
        // is built when the class initializes, before register has assigned the lantern fields.
        // Until then each getter returns the parent's sound, which comes from the vanilla events
        // passed to the constructor; after registration it returns the mod's lantern sound.
        @Override
        public net.minecraft.util.SoundEvent func_185845_c() {
            return lanternBreak != null ? lanternBreak : super.func_185845_c();
        }

        @Override
        public net.minecraft.util.SoundEvent func_185844_d() {
            return lanternStep != null ? lanternStep : super.func_185844_d();
        }

        @Override
        public net.minecraft.util.SoundEvent func_185841_e() {
            return lanternPlace != null ? lanternPlace : super.func_185841_e();
        }

        @Override
        public net.minecraft.util.SoundEvent func_185846_f() {
            return lanternHit != null ? lanternHit : super.func_185846_f();
        }

        @Override
        public net.minecraft.util.SoundEvent func_185842_g() {
            return lanternFall != null ? lanternFall : super.func_185842_g();
        }
    };
    public static SoundEvent blastFurnaceCrackle;
    public static SoundEvent smokerSmoke;
    public static SoundEvent crossbowLoadingStart;
    public static SoundEvent crossbowLoadingMiddle;
    public static SoundEvent crossbowLoadingEnd;
    /**
     * Three slots, indices 0 to 2, filled from quick_charge_1 to quick_charge_3 by register. The
     * array exists from class load, but its slots stay null until then.
     */
    public static SoundEvent[] crossbowQuickCharge = new SoundEvent[3];
    public static SoundEvent ominousBottleDispose;
    public static SoundEvent grindstoneUse;
    public static SoundEvent cartographyTableUse;
    public static SoundEvent stonecutterUse;
    public static SoundEvent loomSelectPattern;
    public static SoundEvent loomTakeResult;
    public static SoundEvent bookPut;
    public static SoundEvent bookPageTurn;
    public static SoundEvent smithingTableUse;
    public static SoundEvent cropPlant;
    public static SoundEvent cropBreak;
    public static SoundEvent netherWartPlant;
    public static SoundEvent netherWartBreak;

    /** Profession key -> "entity.villager.work_x" sound; filled at registration. */
    public static final Map<String, SoundEvent> WORK = new HashMap<>();
    /**
     * Thirteen profession keys with no duplicates. After register, WORK has exactly these keys,
     * for example "farmer" mapped to the event named villagerbackport:entity.villager.work_farmer.
     */
    private static final String[] WORKERS = {
            "armorer", "butcher", "cartographer", "cleric", "farmer", "fisherman", "fletcher",
            "leatherworker", "librarian", "mason", "shepherd", "toolsmith", "weaponsmith"};

    /**
     * Assigns every SoundEvent field and WORK entry in this class. The fields are plain
     * assignments, so they always point at the instances from the most recent call.
     */
    @SubscribeEvent
    public static void register(RegistryEvent.Register<SoundEvent> event) {
        bellUse = create(event, "block.bell.use");
        bellResonate = create(event, "block.bell.resonate");
        raidHorn = create(event, "event.raid.horn");
        badOmen = create(event, "event.mob_effect.bad_omen");
        raidOmen = create(event, "event.mob_effect.raid_omen");

        pillagerAmbient = create(event, "entity.pillager.ambient");
        pillagerHurt = create(event, "entity.pillager.hurt");
        pillagerDeath = create(event, "entity.pillager.death");
        pillagerCelebrate = create(event, "entity.pillager.celebrate");
        ravagerAmbient = create(event, "entity.ravager.ambient");
        ravagerHurt = create(event, "entity.ravager.hurt");
        ravagerDeath = create(event, "entity.ravager.death");
        ravagerStep = create(event, "entity.ravager.step");
        ravagerAttack = create(event, "entity.ravager.attack");
        ravagerRoar = create(event, "entity.ravager.roar");
        ravagerStunned = create(event, "entity.ravager.stunned");
        ravagerCelebrate = create(event, "entity.ravager.celebrate");
        crossbowShoot = create(event, "item.crossbow.shoot");
        barrelOpen = create(event, "block.barrel.open");
        barrelClose = create(event, "block.barrel.close");
        lanternBreak = create(event, "block.lantern.break");
        lanternStep = create(event, "block.lantern.step");
        lanternPlace = create(event, "block.lantern.place");
        lanternHit = create(event, "block.lantern.hit");
        lanternFall = create(event, "block.lantern.fall");
        composterFill = create(event, "block.composter.fill");
        composterFillSuccess = create(event, "block.composter.fill_success");
        composterEmpty = create(event, "block.composter.empty");
        composterReady = create(event, "block.composter.ready");
        blastFurnaceCrackle = create(event, "block.blastfurnace.fire_crackle");
        smokerSmoke = create(event, "block.smoker.smoke");
        crossbowLoadingStart = create(event, "item.crossbow.loading_start");
        crossbowLoadingMiddle = create(event, "item.crossbow.loading_middle");
        crossbowLoadingEnd = create(event, "item.crossbow.loading_end");
        // The loop counts from 1 so the names match quick_charge_1 to quick_charge_3, and it
        // stores at i - 1. For example, i = 1 registers item.crossbow.quick_charge_1 into slot 0,
        // and i = 3 fills slot 2.
        for (int i = 1; i <= 3; i++) {
            crossbowQuickCharge[i - 1] = create(event, "item.crossbow.quick_charge_" + i);
        }
        ominousBottleDispose = create(event, "item.ominous_bottle.dispose");
        grindstoneUse = create(event, "block.grindstone.use");
        // The field is bound to the cartography table's take_result UI event. In the same way,
        // stonecutterUse on the next line is bound to the stonecutter's take_result event.
        cartographyTableUse = create(event, "ui.cartography_table.take_result");
        stonecutterUse = create(event, "ui.stonecutter.take_result");
        loomSelectPattern = create(event, "ui.loom.select_pattern");
        loomTakeResult = create(event, "ui.loom.take_result");
        bookPut = create(event, "item.book.put");
        bookPageTurn = create(event, "item.book.page_turn");
        smithingTableUse = create(event, "block.smithing_table.use");
        cropPlant = create(event, "item.crop.plant");
        cropBreak = create(event, "block.crop.break");
        netherWartPlant = create(event, "item.nether_wart.plant");
        netherWartBreak = create(event, "block.nether_wart.break");
        // Each profession maps to its own event, so no key is overwritten. A later put with the
        // same key would replace the earlier sound.
        for (String worker : WORKERS) {
            WORK.put(worker, create(event, "entity.villager.work_" + worker));
        }
    }

    /**
     * For example, "block.bell.use" becomes the id villagerbackport:block.bell.use. That one id
     * serves as both the sound's name and its registry name, and the method returns the same
     * instance it registered.
     */
    private static SoundEvent create(RegistryEvent.Register<SoundEvent> event, String name) {
        ResourceLocation id = new ResourceLocation("villagerbackport", name);
        SoundEvent sound = new SoundEvent(id).setRegistryName(id);
        event.getRegistry().register(sound);
        return sound;
    }
}
