package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.client.EffectIcons;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Gui;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The raid effects: Bad Omen, Raid Omen and Hero of the Village, plus lookups that treat
 *  other mods' Bad Omen effects as the same effect. */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class ModEffects {

    private ModEffects() {}

    private static final int BAD_OMEN_COLOUR = 0x0B6138;
    private static final int RAID_OMEN_COLOUR = 0xDE4058;

    private static final int HERO_COLOUR = 0x44FF44;

    /**
     * These stay null until the registry event has run.
     */
    public static Potion badOmen;
    public static Potion raidOmen;
    public static Potion heroOfTheVillage;

    // -------------------------------------------------------------------------
    //  Registration
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void register(final RegistryEvent.Register<Potion> event) {
        badOmen = new Effect("bad_omen", BAD_OMEN_COLOUR);
        raidOmen = new Effect("raid_omen", RAID_OMEN_COLOUR);
        heroOfTheVillage = new Effect("hero_of_the_village", HERO_COLOUR);
        event.getRegistry().registerAll(badOmen, raidOmen, heroOfTheVillage);
    }

    // -------------------------------------------------------------------------
    //  Reading the effects
    // -------------------------------------------------------------------------

    /** The first Bad Omen effect found on the entity, ours or another mod's. */
    @Nullable
    public static PotionEffect badOmenOn(final EntityLivingBase entity) {
        // Ours is checked first, so it is the one returned when an entity has several.
        for (final Potion omen : badOmens()) {
            final PotionEffect effect = entity.func_70660_b(omen);
            if (effect != null) { return effect; }
        }
        return null;
    }

    /** Removes every form of Bad Omen from the entity. */
    public static void clearBadOmen(final EntityLivingBase entity) {
        for (final Potion omen : badOmens()) {
            // Every variant is removed, not only the first one found.
            entity.func_184589_d(omen);
        }
    }

    /** Whether this effect is a Bad Omen under any of its names. */
    public static boolean isBadOmen(final Potion potion) {
        return badOmens().contains(potion);
    }

    @Nullable
    private static List<Potion> badOmens;

    /** Resolved lazily from the registry; other mods' effects that are not registered are
     *  skipped. */
    private static List<Potion> badOmens() {
        // Built once on the first call and kept. An effect registered later is never picked up, so
        // nothing should call this before registration is over.
        if (badOmens == null) {
            final List<Potion> found = new ArrayList<Potion>();
            found.add(badOmen);
            for (final ResourceLocation name : OTHER_BAD_OMENS) {
                final Potion potion = ForgeRegistries.POTIONS.getValue(name);
                if (potion != null) { found.add(potion); }
            }
            badOmens = found;
        }
        return badOmens;
    }

    /** The Bad Omen effects other mods bring. */
    private static final ResourceLocation[] OTHER_BAD_OMENS = new ResourceLocation[] {
            new ResourceLocation("deeperdepths", "bad_omen"),
            new ResourceLocation("raids", "bad_omen")
    };

    // -------------------------------------------------------------------------
    //  The effect itself
    // -------------------------------------------------------------------------

    /** An effect with its own icon texture under {@code textures/mob_effect}. */
    static final class Effect extends Potion {

        private final ResourceLocation icon;

        Effect(final String name, final int colour) {
            // False marks the effect as not harmful.
            super(false, colour);
            // Translation key: effect.villagerbackport.<name>.
            func_76390_b("effect." + "villagerbackport" + '.' + name);
            setRegistryName(new ResourceLocation("villagerbackport", name));
            icon = new ResourceLocation("villagerbackport",
                    "textures/mob_effect/" + name + ".png");
        }

        /** No icon from the vanilla sheet: the render methods below draw our own. */
        @Override
        @SideOnly(Side.CLIENT)
        public boolean func_76400_d() {
            return false;
        }

        @Override
        @SideOnly(Side.CLIENT)
        public void renderInventoryEffect(final PotionEffect effect, final Gui gui,
                final int x, final int y, final float z) {
            // The icon is drawn at these offsets inside the inventory box; the HUD below uses
            // smaller ones and passes alpha on.
            EffectIcons.draw(icon, x + 6, y + 7, 1.0F);
        }

        @Override
        @SideOnly(Side.CLIENT)
        public void renderHUDEffect(final PotionEffect effect, final Gui gui,
                final int x, final int y, final float z, final float alpha) {
            EffectIcons.draw(icon, x + 3, y + 3, alpha);
        }
    }
}
