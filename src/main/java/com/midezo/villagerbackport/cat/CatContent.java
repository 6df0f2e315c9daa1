/*
 * Registers the cat entity with its spawn egg and six sounds through Forge registry events, and
 * puts the ocelot trust, cat spawner and cat fear handlers on the event bus, but only while
 * cats.enabled is set. With the toggle off nothing is registered and the sound fields stay null.
 * CatCondition calls enabled() too, so cat recipes follow the same switch. isFish is the shared
 * test for cod and salmon items.
 */
package com.midezo.villagerbackport.cat;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.VillagerBackport;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;

/** Cat registration: the {@link EntityCat} entity, its sounds, and the event handlers
 *  {@link OcelotTrust}, {@link CatSpawner} and {@link CatFear}, all behind one config toggle. */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class CatContent
{

    private static final int CAT_ID = 107;

    private static final int EGG_PRIMARY = 0xEFC88E;
    private static final int EGG_SECONDARY = 0x957256;

    /**
     * Each sound field holds the event made by registerSounds; it is null until then, and stays
     * null when cats are off.
     */
    public static SoundEvent begForFood;
    public static SoundEvent eat;
    public static SoundEvent strayAmbient;
    public static SoundEvent ocelotAmbient;
    public static SoundEvent ocelotHurt;
    public static SoundEvent ocelotDeath;

    private CatContent()
    {
    }

    public static boolean enabled()
    {
        return ModConfig.cats.enabled;
    }

    /** True for raw cod and raw salmon (vanilla fish metadata 0 and 1) and for any item whose
     *  registry path is "cod" or "salmon". */
    public static boolean isFish(ItemStack stack)
    {
        if (stack.func_190926_b())
        {
            return false;
        }
        // The result for this item is decided here: metadata 2, for example, gives false without
        // looking at the registry name.
        if (stack.func_77973_b() == Items.field_151115_aP)
        {
            int meta = stack.func_77960_j();
            return meta == 0 || meta == 1;
        }
        // Only the path is compared, so any namespace matches, e.g. "othermod:salmon"; an item
        // with no registry name gives false.
        ResourceLocation id = stack.func_77973_b().getRegistryName();
        return id != null && ("cod".equals(id.func_110623_a()) || "salmon".equals(id.func_110623_a()));
    }

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityEntry> event)
    {
        if (!enabled())
        {
            VillagerBackport.LOGGER.info("Cats are off (cats.enabled); ocelots stay as 1.12.2 has them.");
            return;
        }
        // The tracker settings give a tracking range of 80, an update every 3 ticks and velocity
        // updates.
        event.getRegistry().register(EntityEntryBuilder.create()
                .entity(EntityCat.class)
                .id(new ResourceLocation("villagerbackport", "cat"), CAT_ID)
                .name("villagerbackport.cat")
                .egg(EGG_PRIMARY, EGG_SECONDARY)
                .tracker(80, 3, true)
                .build());
        // These instances are registered only inside the enabled branch, so none of their
        // listeners run when cats are off.
        MinecraftForge.EVENT_BUS.register(new OcelotTrust());
        MinecraftForge.EVENT_BUS.register(new CatSpawner());
        MinecraftForge.EVENT_BUS.register(new CatFear());
    }

    /** Registers the cat and ocelot sounds under the mod's namespace. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event)
    {
        if (!enabled())
        {
            return;
        }
        begForFood = sound(event, "entity.cat.beg_for_food");
        eat = sound(event, "entity.cat.eat");
        strayAmbient = sound(event, "entity.cat.stray_ambient");
        ocelotAmbient = sound(event, "entity.ocelot.ambient");
        ocelotHurt = sound(event, "entity.ocelot.hurt");
        ocelotDeath = sound(event, "entity.ocelot.death");
    }

    private static SoundEvent sound(RegistryEvent.Register<SoundEvent> event, String name)
    {
        ResourceLocation id = new ResourceLocation("villagerbackport", name);
        // The same id serves as the sound name and the registry name, e.g. "entity.cat.eat"
        // becomes villagerbackport:entity.cat.eat.
        SoundEvent sound = new SoundEvent(id).setRegistryName(id);
        event.getRegistry().register(sound);
        return sound;
    }
}
