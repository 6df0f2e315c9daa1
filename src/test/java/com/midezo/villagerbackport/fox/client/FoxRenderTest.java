/*
 * Checks, in a client-side ModHost start, which texture and model the fox renderer picks. drawn
 * looks up the renderer for a fox, draws it once and reads back the texture left bound, so each
 * assert sees only the most recent draw. The second test keeps one renderer object across a
 * Presentation switch, to show that the same renderer changes from ModelFox to BabyFoxModel.
 */
package com.midezo.villagerbackport.fox.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.backportcore.presentation.Presentation;
import com.midezo.villagerbackport.babies.client.model.BabyFoxModel;
import com.midezo.villagerbackport.fox.EntityFox;
import com.midezo.villagerbackport.fox.FoxContent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The fox as a client draws it, with the renderer the client start made. */
class FoxRenderTest {

    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
    }

    static String drawn(EntityFox fox) {
        Render<EntityFox> render = Minecraft.func_71410_x().func_175598_ae().func_78713_a(fox);
        assertTrue(render instanceof RenderFox);
        // The draw at the origin with a partial tick of 1 has to come before the read, because the
        // bound texture is whatever the last draw set.
        render.func_76986_a(fox, 0, 0, 0, 0, 1.0F);
        ResourceLocation bound = Minecraft.func_71410_x().func_110434_K().boundTexture();
        // Only the path part is returned, so the expected strings below carry no namespace.
        return bound.func_110623_a();
    }

    @Test
    void theFoxIsDrawnWithItsTypeSleepAndTheItemInItsMouth() {
        EntityFox fox = new EntityFox(ModHost.world());
        assertEquals("textures/entity/fox/fox.png", drawn(fox));
        fox.setFoxType(EntityFox.Type.SNOW);
        fox.setSleeping(true);
        ItemStack berries = new ItemStack(FoxContent.sweetBerries);
        fox.takeInMouth(berries);
        // Type and sleep together choose one texture: snow plus sleeping gives snow_fox_sleep.png
        // rather than a separate layer for each.
        assertEquals("textures/entity/fox/snow_fox_sleep.png", drawn(fox));
        // The item in the mouth is drawn in the same pass, and lastDrawn records it there.
        assertSame(FoxContent.sweetBerries, Minecraft.func_71410_x().func_175597_ag().lastDrawn.func_77973_b());
        assertEquals("villagerbackport:sweet_berries#inventory", ModelLoader.itemModel(FoxContent.sweetBerries, 0).toString());
    }

    @Test
    void aCubUsesTheBabyModelOnlyWhenBabyModelsAreOn() {
        EntityFox cub = new EntityFox(ModHost.world());
        // The call with -24000 makes this the cub the test needs, yet the first draw still gives
        // the adult texture and ModelFox.
        cub.func_70873_a(-24000);
        assertEquals("textures/entity/fox/fox.png", drawn(cub));
        RenderFox render = (RenderFox) Minecraft.func_71410_x().func_175598_ae().<EntityFox>func_78713_a(cub);
        assertTrue(render.func_177087_b() instanceof ModelFox);
        // After this switch, the render object fetched once above must report the baby texture and
        // the baby model.
        Presentation.version("26.1");
        assertEquals("textures/entity/fox/fox_baby.png", drawn(cub));
        assertTrue(render.func_177087_b() instanceof BabyFoxModel);
    }
}
