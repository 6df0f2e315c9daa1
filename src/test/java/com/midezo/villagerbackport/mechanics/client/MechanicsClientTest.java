/*
 * Tests the client part of the mechanics under a ModHost client start: crouch flags synced from
 * the server, the book editor screen and what it sends, and the horse armour layer. The helpers
 * drive the current screen directly: open shows a writable book screen, type and key feed
 * characters and key codes, lastSent reads the newest packet on the client connection, and
 * clientSees reads a flag through the client's scheduled task call. mc and player are set once in
 * start and shared by every test.
 */
package com.midezo.villagerbackport.mechanics.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.mechanics.Mechanics;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.HorseArmorType;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.CPacketCustomPayload;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import standin.ModHost;

/** Started as a client, with the mechanics' client part set up as the client start does. */
class MechanicsClientTest {

    static Minecraft mc;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
        mc = Minecraft.func_71410_x();
        player = ModHost.player("Writer");
    }

    /**
     * Asks for a GuiScreenBook for the client player and returns whatever currentScreen became, so
     * a test can check that another screen took its place.
     */
    static GuiScreen open(ItemStack book) {
        mc.func_147108_a(new GuiScreenBook(mc.field_71439_g, book, true));
        return mc.currentScreen;
    }

    static void type(String text) throws IOException {
        // Each character goes in with key code 0, as plain typed text.
        for (char c : text.toCharArray()) mc.currentScreen.type(c, 0);
    }

    /**
     * Modifier keys are held only around this one call and released after, so they never carry
     * over to the next key; the key itself is sent with character 0.
     */
    static void key(int keyCode, int... held) throws IOException {
        for (int k : held) GuiScreen.holdKey(k, true);
        mc.currentScreen.type((char) 0, keyCode);
        for (int k : held) GuiScreen.holdKey(k, false);
    }

    static Packet lastSent() {
        // Null when nothing has been sent, otherwise the last packet in the sent list, the newest
        // one.
        return mc.func_147114_u().sent.isEmpty() ? null : mc.func_147114_u().sent.get(mc.func_147114_u().sent.size() - 1);
    }

    static boolean clientSees(java.util.function.BooleanSupplier flag) {
        // The flag is read through func_152344_a and seen is read straight after, so the answer is
        // the flag's value only when the task has run by then; a task not yet run leaves seen
        // false.
        AtomicBoolean seen = new AtomicBoolean();
        mc.func_152344_a(() -> seen.set(flag.getAsBoolean()));
        return seen.get();
    }

    @Test
    void theClientLearnsTheCrouchFlagsAtLoginAndWhenTheyChange() {
        // Both flags are expected true on the client right after login.
        assertTrue(clientSees(Mechanics::crouch));
        assertTrue(clientSees(Mechanics::crawling));
        // Turning crawling off on the server and running 20 server ticks must reach the client
        // while crouch stays true; finally turns crawling back on for the other tests.
        ModConfig.mechanics.crawling = false;
        try {
            for (int i = 0; i < 20; i++) ModHost.server().tick();
            assertFalse(clientSees(Mechanics::crawling));
            assertTrue(clientSees(Mechanics::crouch));
        } finally {
            ModConfig.mechanics.crawling = true;
        }
    }

    @Test
    void theEditorTypesSelectsCopiesPastesTurnsPagesAndDoneSendsTheEdit() throws IOException {
        ItemStack book = new ItemStack(Items.field_151099_bA);
        // The screen opened for this book must be the mod's GuiBookEditor, not the GuiScreenBook
        // that was asked for.
        GuiBookEditor editor = assertInstanceOf(GuiBookEditor.class, open(book));
        type("Hello world");
        // After typing "Hello world" the cursor is at 11, so five shift-left presses select 6 to
        // 11, the word "world".
        for (int i = 0; i < 5; i++) key(Keyboard.KEY_LEFT, Keyboard.KEY_LSHIFT);
        assertEquals(6, editor.selectionFrom());
        assertEquals(11, editor.selectionTo());
        // Copy, jump to the end and paste append "world", giving "Hello worldworld".
        key(Keyboard.KEY_C, Keyboard.KEY_LCONTROL);
        key(Keyboard.KEY_END);
        key(Keyboard.KEY_V, Keyboard.KEY_LCONTROL);
        assertEquals("Hello worldworld", editor.pageText());
        // KEY_NEXT turns to a new page, so the count is 2 once "p2" is typed there.
        key(Keyboard.KEY_NEXT);
        type("p2");
        assertEquals(2, editor.pageCount());
        // The click at 220, 200 with button 0 must close the screen and send an MC|BEdit payload;
        // the book stack passed to open then holds both pages in its pages list of string tags,
        // type 8.
        editor.click(220, 200, 0);
        assertNull(mc.currentScreen);
        CPacketCustomPayload sent = assertInstanceOf(CPacketCustomPayload.class, lastSent());
        assertEquals("MC|BEdit", sent.func_149559_c());
        assertEquals("Hello worldworld", book.func_77978_p().func_150295_c("pages", 8).func_150307_f(0));
        assertEquals("p2", book.func_77978_p().func_150295_c("pages", 8).func_150307_f(1));
    }

    @Test
    void signingSendsTheTrimmedTitleButABlankTitleIsRefused() throws IOException {
        ItemStack book = new ItemStack(Items.field_151099_bA);
        GuiBookEditor editor = assertInstanceOf(GuiBookEditor.class, open(book));
        type("Text");
        // pressSign moves the editor to title entry; the sent count is taken after it so only the
        // title step is measured.
        editor.pressSign();
        int before = mc.func_147114_u().sent.size();
        // Three spaces make a blank title, so Return must send nothing.
        type("   ");
        key(Keyboard.KEY_RETURN);
        assertEquals(before, mc.func_147114_u().sent.size());
        // The stored title must be "My Book" with no surrounding spaces, and the author is the
        // name the player was made with.
        type("My Book");
        key(Keyboard.KEY_RETURN);
        assertEquals("MC|BSign", ((CPacketCustomPayload) lastSent()).func_149559_c());
        assertEquals("My Book", book.func_77978_p().func_74779_i("title"));
        assertEquals("Writer", book.func_77978_p().func_74779_i("author"));
    }

    @Test
    void aHorseInIronArmourIsDrawnWithTheTakenOverTextureByTheArmourLayer() {
        // The horse renderer is swapped for a bare RenderLiving whose own texture is the white
        // horse, so an armour texture bound later can only come from an added layer.
        RenderManager renders = mc.func_175598_ae();
        renders.field_78729_o.put(EntityHorse.class, new RenderLiving<EntityHorse>(renders, new ModelBase() {}, 0.5F) {
            @Override
            protected ResourceLocation func_110775_a(EntityHorse entity) {
                return new ResourceLocation("textures/entity/horse/horse_white.png");
            }
        });
        EntityHorse horse = new EntityHorse(ModHost.world());
        horse.func_70107_b(6000, 64, 0);
        ModHost.world().func_72838_d(horse);
        horse.setHorseArmorStack(new ItemStack(Items.IRON_HORSE_ARMOR));
        // HorseArmorType.IRON gives null from func_188574_d, so the armour texture checked below
        // must be supplied by the mod's layer.
        assertNull(HorseArmorType.IRON.func_188574_d());
        // The first horse drawn gets the layer added to its renderer.
        for (int i = 0; i < 2; i++) renders.func_78713_a(horse).func_76986_a(horse, 0, 0, 0, 0.0F, 0.0F);
        // The texture bound last must be the iron armour texture, drawn by the layer on the second
        // pass.
        assertEquals(new ResourceLocation("textures/entity/horse/armor/horse_armor_iron.png"), renders.field_78724_e.boundTexture());
    }
}
