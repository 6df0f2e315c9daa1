/*
 * Starts a client-side host and draws a trader and a llama through the render manager, with the
 * renderers made during that start. drawn looks up the entity's renderer, checks its class, draws
 * the entity at the origin with partial tick 1.0, and returns the texture bound last. The trader
 * test also reads the item renderer's lastDrawn and the head part of the trader's model.
 */
package com.midezo.villagerbackport.trader.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.trader.EntityTraderLlama;
import com.midezo.villagerbackport.trader.EntityWanderingTrader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.init.Items;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The trader and its llama as a client draws them, with the renderers the client start made. */
class TraderRenderTest {

    static World world;

    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
    }

    /**
     * Reads the bound texture right after the render call, so it reflects this draw and no earlier
     * one.
     */
    static <T extends Entity> String drawn(T entity, Class<?> renderer) {
        Render<T> render = Minecraft.func_71410_x().func_175598_ae().func_78713_a(entity);
        assertTrue(renderer.isInstance(render), String.valueOf(render));
        render.func_76986_a(entity, 0, 0, 0, 0, 1.0F);
        return Minecraft.func_71410_x().func_110434_K().boundTexture().toString();
    }

    @Test
    void theTraderIsDrawnHattedWithWhatItHoldsAndItsLlamaWithItsDecor() {
        EntityWanderingTrader trader = new EntityWanderingTrader(world);
        trader.func_70107_b(0.5, 64, 0.5);
        world.func_72838_d(trader);
        // Time 14000 and two ticks give the trader a held item before it is drawn, and the item
        // renderer's lastDrawn must then be field_151068_bn.
        world.setWorldTime(14000);
        world.tick();
        world.tick();
        assertEquals("villagerbackport:textures/entity/wandering_trader.png", drawn(trader, RenderWanderingTrader.class));
        assertSame(Items.field_151068_bn, Minecraft.func_71410_x().func_175597_ag().lastDrawn.func_77973_b());
        RenderWanderingTrader render = (RenderWanderingTrader) Minecraft.func_71410_x().func_175598_ae().<EntityWanderingTrader>func_78713_a(trader);
        // The head part, field_78191_a, must have exactly one child, which the message calls the
        // hat.
        assertEquals(1, ((ModelWanderingTrader) render.func_177087_b()).field_78191_a.children.size(), "the hat on the head");

        // The llama is never added to the world; drawing it directly is enough to check its
        // renderer and its decor texture.
        EntityTraderLlama llama = new EntityTraderLlama(world);
        assertEquals("villagerbackport:textures/entity/llama/decor/trader_llama.png", drawn(llama, RenderTraderLlama.class));
    }
}
