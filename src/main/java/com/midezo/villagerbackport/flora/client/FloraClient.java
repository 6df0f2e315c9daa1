/*
 * Client-side hooks for the flora content. At model registration they bind inventory models for
 * the mod's items and a dyed sign renderer, and at colour registration they tint leather horse
 * armor. During entity rendering they attach an armor layer to the horse renderer on first use,
 * and draw brown mooshrooms with a separate renderer. The static fields are shared by all render
 * events on the client. acceptMooshroom is the entry point for a mooshroom type reported by the
 * server.
 */
package com.midezo.villagerbackport.flora.client;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.babies.client.BabyModels;
import com.midezo.villagerbackport.flora.FloraContent;
import com.midezo.villagerbackport.flora.ItemLeatherHorseArmor;
import com.midezo.villagerbackport.flora.Mooshrooms;
import com.midezo.villagerbackport.mechanics.client.HorseArmorClient;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.color.IItemColor;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "villagerbackport", value = Side.CLIENT)
public final class FloraClient
{
    /**
     * Created the first time a brown mooshroom is drawn and reused after that.
     */
    private static RenderBrownMooshroom brownMooshroom;
    /**
     * True while the brown renderer is running, so the render event that renderer fires itself is
     * not intercepted again, which would otherwise recurse.
     */
    private static boolean drawingBrown;
    /**
     * Set when the first horse is seen, whether or not attaching the layer succeeds, so attachment
     * is tried at most once.
     */
    private static boolean horseLayerInstalled;

    private FloraClient()
    {
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event)
    {
        if (!FloraContent.enabled()) return;

        for (Item item : FloraContent.items())
        {
            // Every item gets metadata 0 and the inventory variant of a model named after its
            // registry name.
            ModelLoader.setCustomModelResourceLocation(item, 0,
                    new ModelResourceLocation(item.getRegistryName(), "inventory"));
        }

        // Binds the dyed sign renderer to the vanilla sign tile entity class, so it draws every
        // sign.
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySign.class,
                new TileEntityDyedSignRenderer());
    }

    @SubscribeEvent
    public static void registerItemColors(ColorHandlerEvent.Item event)
    {
        // No colour handler is registered when the leather horse armor item does not exist.
        if (FloraContent.leatherHorseArmor == null) return;

        event.getItemColors().func_186730_a(new IItemColor()
        {
            @Override
            public int func_186726_a(ItemStack stack, int tintIndex)
            {
                // Only tint layer 0 takes the dye colour; -1 leaves every other layer untinted.
                return tintIndex == 0 ? ItemLeatherHorseArmor.getColor(stack) : -1;
            }
        }, FloraContent.leatherHorseArmor);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?> event)
    {
        EntityLivingBase entity = event.getEntity();

        if (entity instanceof EntityHorse && !horseLayerInstalled)
        {
            horseLayerInstalled = true;
            // The horse renderer is unwrapped first so the layer goes onto the renderer that
            // actually holds the layer list.
            installHorseLayer(BabyModels.unwrap(
                    Minecraft.func_71410_x().func_175598_ae().func_78713_a(entity)));
            // This event needs nothing more, since a horse never takes the mooshroom branch below.
            return;
        }

        // Runs at lowest priority and leaves alone any event another handler has already
        // cancelled.
        if (entity instanceof EntityMooshroom && !drawingBrown
        && Mooshrooms.isBrown(entity) && FloraContent.enabled() && !event.isCanceled())
        {
            if (brownMooshroom == null)
            {
                brownMooshroom = new RenderBrownMooshroom(
                        Minecraft.func_71410_x().func_175598_ae());
            }
            // Cancelling stops the default mooshroom renderer, so only the brown renderer draws
            // this entity this frame.
            event.setCanceled(true);
            float partialTicks = event.getPartialRenderTick();
            // Interpolates yaw between the previous and current tick: previous 10, current 20 and
            // partialTicks 0.5 give 15.
            float yaw = entity.field_70126_B
                    + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
            drawingBrown = true;
            try
            {
                brownMooshroom.func_76986_a((EntityMooshroom) entity,
                        event.getX(), event.getY(), event.getZ(), yaw, partialTicks);
            }
            finally
            {
                // Reset in finally so an exception while drawing cannot leave every later
                // mooshroom bypassing this handler.
                drawingBrown = false;
            }
        }
    }

    /**
     * Adds the armor layer to the horse renderer's layer list, which is reached through
     * reflection.
     */
    @SuppressWarnings("unchecked")
    private static void installHorseLayer(Render<?> render)
    {
        // Nothing is attached unless the renderer keeps a layer list and there is armor to draw,
        // either the leather item or the horse armor module.
        if (!(render instanceof RenderLivingBase)
        || (FloraContent.leatherHorseArmor == null && !HorseArmorClient.active()))
        {
            return;
        }
        try
        {
            // The layer list is found under either of two field names.
            Field field = ReflectionHelper.findField(RenderLivingBase.class,
                    "layerRenderers", "field_177097_h");
            field.setAccessible(true);
            List<LayerRenderer<?>> layers = (List<LayerRenderer<?>>) field.get(render);
            layers.add(new LayerLeatherHorseArmor((RenderLivingBase) render));
            VillagerBackport.LOGGER.info("Leather horse armor layer attached to {}.",
                    render.getClass().getName());
        }
        catch (Exception e)
        {
            // A failure is logged once and never retried, because the installed flag is already
            // set.
            VillagerBackport.LOGGER.error("Could not attach the leather horse armor layer; "
                    + "it will not be drawn.", e);
        }
    }

    /** Applies a mooshroom type received from the server to the client-side entity. */
    public static void acceptMooshroom(int entityId, boolean brown)
    {
        // Without a client world there is no entity to update, so the message is dropped.
        if (Minecraft.func_71410_x().field_71441_e == null) return;
        Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(entityId);
        // Unknown ids, and entities that are not mooshrooms, are ignored.
        if (entity instanceof EntityMooshroom)
        {
            Mooshrooms.setBrownClient(entity, brown);
        }
    }
}
