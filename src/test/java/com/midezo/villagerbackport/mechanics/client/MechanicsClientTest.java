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
import net.minecraft.entity.passive.HorseArmorType;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.CPacketCustomPayload;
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

    static GuiScreen open(ItemStack book) {
        mc.func_147108_a(new GuiScreenBook(mc.field_71439_g, book, true));
        return mc.currentScreen;
    }

    static void type(String text) throws IOException {
        for (char c : text.toCharArray()) mc.currentScreen.type(c, 0);
    }

    static void key(int keyCode, int... held) throws IOException {
        for (int k : held) GuiScreen.holdKey(k, true);
        mc.currentScreen.type((char) 0, keyCode);
        for (int k : held) GuiScreen.holdKey(k, false);
    }

    static Packet lastSent() {
        return mc.func_147114_u().sent.isEmpty() ? null : mc.func_147114_u().sent.get(mc.func_147114_u().sent.size() - 1);
    }

    static boolean clientSees(java.util.function.BooleanSupplier flag) {
        AtomicBoolean seen = new AtomicBoolean();
        mc.func_152344_a(() -> seen.set(flag.getAsBoolean()));
        return seen.get();
    }

    @Test
    void theClientLearnsTheCrouchFlagsAtLoginAndWhenTheyChange() {
        assertTrue(clientSees(Mechanics::crouch));
        assertTrue(clientSees(Mechanics::crawling));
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
        GuiBookEditor editor = assertInstanceOf(GuiBookEditor.class, open(book));
        type("Hello world");
        for (int i = 0; i < 5; i++) key(Keyboard.KEY_LEFT, Keyboard.KEY_LSHIFT);
        assertEquals(6, editor.selectionFrom());
        assertEquals(11, editor.selectionTo());
        key(Keyboard.KEY_C, Keyboard.KEY_LCONTROL);
        key(Keyboard.KEY_END);
        key(Keyboard.KEY_V, Keyboard.KEY_LCONTROL);
        assertEquals("Hello worldworld", editor.pageText());
        key(Keyboard.KEY_NEXT);
        type("p2");
        assertEquals(2, editor.pageCount());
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
        editor.pressSign();
        int before = mc.func_147114_u().sent.size();
        type("   ");
        key(Keyboard.KEY_RETURN);
        assertEquals(before, mc.func_147114_u().sent.size());
        type("My Book");
        key(Keyboard.KEY_RETURN);
        assertEquals("MC|BSign", ((CPacketCustomPayload) lastSent()).func_149559_c());
        assertEquals("My Book", book.func_77978_p().func_74779_i("title"));
        assertEquals("Writer", book.func_77978_p().func_74779_i("author"));
    }

    @Test
    void theSigningScreenRefusesABlankTitleOnEnter() throws IOException {
        ItemStack book = new ItemStack(Items.field_151099_bA);
        mc.func_147108_a(new GuiBookEditor(mc.field_71439_g, book, true));
        ((GuiBookEditor) mc.currentScreen).pressSign();
        GuiBookSign sign = assertInstanceOf(GuiBookSign.class, mc.currentScreen);
        int before = mc.func_147114_u().sent.size();
        type("  ");
        key(Keyboard.KEY_RETURN);
        assertEquals(sign, mc.currentScreen);
        assertFalse(sign.canFinalize());
        assertEquals(before, mc.func_147114_u().sent.size());
        type("T");
        key(Keyboard.KEY_RETURN);
        assertNull(mc.currentScreen);
        assertEquals("T", book.func_77978_p().func_74779_i("title"));
    }

    @Test
    void horseArmourTexturesAreTakenOverForTheirOwnLayer() {
        assertTrue(HorseArmorClient.active());
        assertEquals("minecraft:textures/entity/horse/armor/horse_armor_iron.png",
                HorseArmorClient.texture(new ItemStack(Items.IRON_HORSE_ARMOR)).toString());
        assertNull(HorseArmorType.IRON.func_188574_d());
        assertNull(HorseArmorClient.texture(ItemStack.field_190927_a));
    }
}
