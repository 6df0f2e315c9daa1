// Stand-in for Minecraft 1.12.2's GuiScreen: a screen with its buttons, sized when shown; a click presses the button
// under it, then Forge's ActionPerformedEvent.Post is posted. Drawing is a no-op here.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderItem;

public class GuiScreen extends Gui {
    /** The keys held down on the keyboard, by LWJGL key code, as the game reads them from the keyboard. */
    private static final java.util.Set<Integer> HELD = new java.util.HashSet<>();
    /** The system clipboard's text. */
    private static String clipboard = "";
    public Minecraft field_146297_k;
    protected FontRenderer field_146289_q;
    protected RenderItem field_146296_j;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    public int field_146294_l;
    public int field_146295_m;

    /** Called when the screen is shown. */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146296_j = mc.renderItem;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    protected <T extends GuiButton> T func_189646_b(T button) {
        field_146292_n.add(button);
        return button;
    }

    /** A key pressed or let go on the keyboard. */
    public static void holdKey(int keyCode, boolean down) {
        if (down) HELD.add(keyCode);
        else HELD.remove(keyCode);
    }

    public static boolean func_146271_m() {
        return HELD.contains(29) || HELD.contains(157);
    }

    public static boolean func_146272_n() {
        return HELD.contains(42) || HELD.contains(54);
    }

    public static boolean func_175283_s() {
        return HELD.contains(56) || HELD.contains(184);
    }

    private static boolean ctrlOnly(int keyCode, int key) {
        return keyCode == key && func_146271_m() && !func_146272_n() && !func_175283_s();
    }

    public static boolean func_175278_g(int keyCode) {
        return ctrlOnly(keyCode, 30);
    }

    public static boolean func_175280_f(int keyCode) {
        return ctrlOnly(keyCode, 46);
    }

    public static boolean func_175277_d(int keyCode) {
        return ctrlOnly(keyCode, 45);
    }

    public static boolean func_175279_e(int keyCode) {
        return ctrlOnly(keyCode, 47);
    }

    public static String func_146277_j() {
        return clipboard;
    }

    public static void func_146275_d(String text) {
        clipboard = text == null ? "" : text;
    }

    /** A key typed as the game delivers it. */
    public void type(char typedChar, int keyCode) throws IOException {
        func_73869_a(typedChar, keyCode);
    }

    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    public boolean func_73868_f() {
        return true;
    }

    public void func_73876_c() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    public void func_146276_q_() {
    }

    public void func_146279_a(String text, int x, int y) {
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (!button.mousePressed(field_146297_k, mouseX, mouseY)) continue;
            func_146284_a(button);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.GuiScreenEvent.ActionPerformedEvent.Post(this));
        }
    }

    /** A mouse click as the game delivers it. */
    public void click(int mouseX, int mouseY, int mouseButton) throws IOException {
        func_73864_a(mouseX, mouseY, mouseButton);
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    public void func_146281_b() {
    }
}
