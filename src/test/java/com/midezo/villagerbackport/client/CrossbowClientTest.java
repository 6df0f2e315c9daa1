/*
 * Checks the crossbow's client side on a client started through ModHost. It covers the baked model
 * wrapped in SeamlessItemModel and the overrides it picks, the item properties that follow drawing
 * and loading, and the hand and living render events that pose a charged crossbow. It also covers
 * the renderer of a fired rocket and the quad widening in SeamlessItemModel.widen. The tests share
 * one world and player, and each one puts into the hands what it needs before acting; charged
 * builds a newly loaded crossbow on each call.
 */
package com.midezo.villagerbackport.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.crossbow.CrossbowContent;
import com.midezo.villagerbackport.crossbow.EntityCrossbowFirework;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderSnowball;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started as a client, with the crossbow's client half registered as the client start (ClientSetup.init) does. */
class CrossbowClientTest {

    /**
     * Every test shares these, and the hands are overwritten by each test, not reset.
     */
    static World world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        // The client must be started before the world and player are fetched, and the resource
        // reload must come after it so the bake runs with the crossbow's handler listening.
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
        player = ModHost.player("Player");
        // A resource reload bakes the models again, with the crossbow's handler (registered by ClientSetup) listening.
        Minecraft.func_71410_x().func_110436_a();
    }

    /**
     * Loads a new crossbow with the given ammo: the ammo goes in the off hand, a right click
     * starts the draw, ticks hold it, and releasing finishes the load.
     */
    static ItemStack charged(ItemStack ammo) {
        ItemStack crossbow = new ItemStack(CrossbowContent.crossbow);
        player.func_184611_a(EnumHand.MAIN_HAND, crossbow);
        player.func_184611_a(EnumHand.OFF_HAND, ammo);
        player.interactionManager.processRightClick(player, world, crossbow, EnumHand.MAIN_HAND);
        // Ten ticks give a pull of 0.4 in modelPropertiesFollowTheDrawAndTheLoad, which fits a
        // full draw at 25 ticks, and after 25 the crossbow reads as charged.
        for (int i = 0; i < 25; i++) world.tick();
        player.stopActiveHand();
        return crossbow;
    }

    /**
     * Reads a villagerbackport item property the way the item model does, with the client player
     * as holder rather than the server player that drew.
     */
    static float property(String name, ItemStack stack) {
        return stack.func_77973_b().func_185045_a(new ResourceLocation("villagerbackport", name))
                .func_185085_a(stack, world, Minecraft.func_71410_x().field_71439_g);
    }

    @Test
    void theCrossbowModelIsWrappedAndPicksItsChargedOverrides() {
        ModelResourceLocation key = new ModelResourceLocation(new ResourceLocation("villagerbackport:crossbow"), "inventory");
        // The inventory model for metadata 0 is registered under villagerbackport:crossbow.
        assertEquals(key, ModelLoader.itemModel(CrossbowContent.crossbow, 0));
        IBakedModel model = Minecraft.func_71410_x().getModelManager().func_174953_a(key);
        assertInstanceOf(SeamlessItemModel.class, model);

        ItemStack empty = new ItemStack(CrossbowContent.crossbow);
        // An empty crossbow resolves to the wrapped model itself.
        assertSame(model, model.func_188617_f().handleItemState(model, empty, world, player));
        ItemStack arrow = charged(new ItemStack(Items.field_151032_g));
        IBakedModel withArrow = model.func_188617_f().handleItemState(model, arrow, world, player);
        assertInstanceOf(SeamlessItemModel.class, withArrow);
        // A charged stack gets a different wrapped model, and the same object again on a second
        // lookup. A rocket load then resolves to yet another model.
        assertNotSame(model, withArrow);
        assertSame(withArrow, model.func_188617_f().handleItemState(model, arrow, world, player));
        ItemStack rocket = charged(new ItemStack(Items.field_151152_bP));
        assertNotSame(withArrow, model.func_188617_f().handleItemState(model, rocket, world, player));
    }

    @Test
    void modelPropertiesFollowTheDrawAndTheLoad() {
        ItemStack crossbow = new ItemStack(CrossbowContent.crossbow);
        player.func_184611_a(EnumHand.MAIN_HAND, crossbow);
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151032_g));
        player.interactionManager.processRightClick(player, world, crossbow, EnumHand.MAIN_HAND);
        // After 10 of the 25 draw ticks, pulling reads 1 and pull reads 10 / 25 = 0.4.
        for (int i = 0; i < 10; i++) world.tick();
        assertEquals(1.0F, property("pulling", crossbow));
        assertEquals(0.4F, property("pull", crossbow), 0.001F);
        for (int i = 0; i < 15; i++) world.tick();
        player.stopActiveHand();
        // Once released and loaded, charged is 1 and pull falls back to 0. Firework stays 0 for an
        // arrow load and reads 1 for a rocket load.
        assertEquals(1.0F, property("charged", crossbow));
        assertEquals(0.0F, property("pull", crossbow));
        assertEquals(0.0F, property("firework", crossbow));
        assertEquals(1.0F, property("firework", charged(new ItemStack(Items.field_151152_bP))));
    }

    @Test
    void aChargedCrossbowIsDrawnAloneInFirstPersonAndRaisesTheArmInThirdPerson() {
        ItemStack crossbow = charged(new ItemStack(Items.field_151032_g));
        // A stick goes in the off hand, so the off-hand event has an item of its own to suppress.
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151055_y));
        RenderSpecificHandEvent main = new RenderSpecificHandEvent(EnumHand.MAIN_HAND, 0, 0, 0, crossbow);
        // The event is cancelled, as post returns true, and the mod draws the charged crossbow
        // itself with the right-hand first-person transform.
        assertTrue(MinecraftForge.EVENT_BUS.post(main));
        assertSame(crossbow, Minecraft.func_71410_x().func_175597_ag().lastDrawn);
        assertEquals(ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, Minecraft.func_71410_x().func_175597_ag().lastTransform);
        // The off-hand event is cancelled too, so the stick is not drawn while the crossbow is
        // charged.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderSpecificHandEvent(EnumHand.OFF_HAND, 0, 0, 0, player.func_184592_cb())));

        ModelBiped model = new ModelBiped();
        // An anonymous renderer around a new ModelBiped lets the test read back the arm poses that
        // the Pre event handler sets on that model.
        RenderLivingBase<EntityLivingBase> renderer = new RenderLivingBase<EntityLivingBase>(
                Minecraft.func_71410_x().func_175598_ae(), model, 0.5F) {
        };
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(Minecraft.func_71410_x().field_71439_g, renderer, 0.0F, 0, 0, 0));
        // One arm takes the BOW_AND_ARROW pose for the charged crossbow, while the other stays
        // EMPTY.
        assertEquals(ModelBiped.ArmPose.BOW_AND_ARROW, model.field_187076_m);
        assertEquals(ModelBiped.ArmPose.EMPTY, model.field_187075_l);
    }

    @Test
    void unchargedCrossbowLeavesBothHandsToTheGame() {
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151055_y));
        player.func_184611_a(EnumHand.OFF_HAND, new ItemStack(CrossbowContent.crossbow));
        // An unloaded crossbow in the off hand leaves the main-hand event uncancelled, so the game
        // draws the stick itself.
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderSpecificHandEvent(EnumHand.MAIN_HAND, 0, 0, 0, player.func_184614_ca())));
    }

    @Test
    void aFiredRocketIsDrawnAsItsRocket() {
        // Metadata 3 on the rocket must reach the stack the renderer draws for the entity.
        ItemStack rocket = new ItemStack(Items.field_151152_bP, 1, 3);
        EntityCrossbowFirework entity = new EntityCrossbowFirework(world, rocket, player);
        RenderSnowball<EntityCrossbowFirework> render = (RenderSnowball<EntityCrossbowFirework>)
                Minecraft.func_71410_x().func_175598_ae().<EntityCrossbowFirework>func_78713_a(entity);
        assertEquals(3, render.func_177082_d(entity).func_77952_i());
    }

    @Test
    void sideQuadsAreWidenedOutwardAndFrontQuadsKept() {
        // Each vertex here takes three ints, x, y and z as float bits, so vertex v's coordinates
        // sit at data[v * 3] to data[v * 3 + 2].
        VertexFormat format = new VertexFormat(3);
        float[][] corners = {{0, 0, 0}, {0, 1, 0}, {0, 1, 1}, {0, 0, 1}};
        int[] data = new int[12];
        for (int v = 0; v < 4; v++) {
            for (int a = 0; a < 3; a++) data[v * 3 + a] = Float.floatToRawIntBits(corners[v][a]);
        }
        // A WEST-facing quad spanning 0 to 1 in y and z is pushed 0.002 outward at its edges.
        // Vertex 0's y (side[1]) goes from 0 to -0.002 and vertex 2's y (side[7]) from 1 to 1.002,
        // while x (side[0]) stays 0 on the face's own axis.
        int[] side = SeamlessItemModel.widen(new BakedQuad(data, -1, EnumFacing.WEST, null, true, format)).func_178209_a();
        assertEquals(0.0F, Float.intBitsToFloat(side[0]));
        assertEquals(-0.002F, Float.intBitsToFloat(side[1]), 1e-6F);
        assertEquals(1.002F, Float.intBitsToFloat(side[7]), 1e-6F);
        // A NORTH-facing quad built from the same data comes back as the very same object.
        BakedQuad front = new BakedQuad(data, -1, EnumFacing.NORTH, null, true, format);
        assertSame(front, SeamlessItemModel.widen(front));
    }
}
