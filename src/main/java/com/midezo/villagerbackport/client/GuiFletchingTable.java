package com.midezo.villagerbackport.client;

import com.midezo.backportcore.creative.client.ModernTabs;
import com.midezo.villagerbackport.block.ContainerFletchingTable;
import com.midezo.villagerbackport.block.Names;

import java.io.IOException;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Fletching Table GUI with two tabs, "Saw" and "Arrows", on the top edge like
 * the creative inventory. On the arrows tab the three empty arrow slots show
 * ghost items, drawn manually over the {@link GuiStonecutter} background.
 */
@SideOnly(Side.CLIENT)
public class GuiFletchingTable extends GuiStonecutter {
    /**
     * The sprite for tab n starts at u = n times the tab width, so tab 0 and tab 1 are the first
     * two sprites in this sheet.
     */
    private static final ResourceLocation TABS =
            new ResourceLocation("textures/gui/container/creative_inventory/tabs.png");
    private static final ResourceLocation CRAFTING =
            new ResourceLocation("textures/gui/container/crafting_table.png");

    private static final int TAB_WIDTH = 28;
    /** Width of a tab cell when modern tabs are active. */
    private static final int MODERN_TAB_WIDTH = 26;
    /**
     * A tab starts at guiTop - 32 + 4, so its bottom 4 pixels overlap the top edge of the screen.
     */
    private static final int TAB_HEIGHT = 32;
    /** Tab last picked by the player, restored when the screen opens again. */
    private static int lastTab = -1;

    /** Tooltip key/fallback per arrow slot (0 tip, 1 shaft, 2 feather) when the tab is open. */
    private static final String[] SLOT_KEYS = {"container.villagerbackport.fletching_table.tip",
            "container.villagerbackport.fletching_table.shaft", "container.villagerbackport.fletching_table.feather"};
    /** English fallback when the key is not translated. */
    private static final String[] SLOT_NAMES = {"Tip", "Shaft", "Feather"};

    private final ContainerFletchingTable table;
    /** Ghost items for the three empty arrow slots. */
    private final ItemStack[] ghosts = {
            new ItemStack(Items.field_151145_ak),
            new ItemStack(Items.field_151055_y),
            new ItemStack(Items.field_151008_G)};
    /** Tab icons: planks for the Saw tab, the arrow for Arrows. */
    private final ItemStack[] icons = {
            new ItemStack(Blocks.field_150344_f),
            new ItemStack(Items.field_151032_g)};

    public GuiFletchingTable(InventoryPlayer inventory, ContainerFletchingTable container) {
        super(inventory, container, "container.villagerbackport.fletching_table", "Fletching Table");
        this.table = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Re-open on the remembered tab while it exists.
        if (lastTab >= 0 && lastTab != table.getTab() && table.hasTab(lastTab)) {
            pickTab(lastTab, false);
        }
    }

    private boolean twoTabs() {
        return table.hasTab(0) && table.hasTab(1);
    }

    /** Ask the container to switch tab via the vanilla enchant-packet channel. */
    private void pickTab(int tab, boolean sound) {
        // Button ids start at 1000, so tab 1 sends 1001.
        int buttonId = 1000 + tab;
        // The switch is applied to the local container and also sent to the server with this
        // window id, so the client shows the new tab without waiting for the server.
        table.func_75140_a(field_146297_k.field_71439_g, buttonId);
        field_146297_k.field_71442_b.func_78756_a(table.field_75152_c, buttonId);
        if (sound) {
            field_146297_k.func_147118_V().func_147682_a(
                    PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        boolean tabs = twoTabs();
        if (tabs) {
            // 1 - tab only works for tabs 0 and 1. The unselected tab is drawn before the
            // background so the screen covers its lower edge.
            drawTab(1 - table.getTab(), false);
        }
        super.func_146976_a(partialTicks, mouseX, mouseY);
        if (table.getTab() == 1) {
            drawArrowPanel();
        }
        if (tabs) {
            // The selected tab is drawn last so it overlaps the screen frame.
            drawTab(table.getTab(), true);
        }
    }

    /** The arrow tab: a backing panel, the three arrow slots, the output frame
     *  and the crafting arrow, plus ghost items in empty arrow slots. */
    private void drawArrowPanel() {
        int x = field_147003_i;
        int y = field_147009_r;
        // An opaque fill over the area (10,13)-(168,71) hides whatever the parent background drew
        // there.
        Gui.func_73734_a(x + 10, y + 13, x + 168, y + 71, 0xFFC6C6C6);

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(GuiStonecutter.TEXTURE);

        // Three arrow slots (panel coordinates 29, 47, 65 at y 33).
        for (int i = 0; i < 3; i++) {
            // The frame is 18x18 and starts one pixel up and left of the 16x16 slot.
            func_73729_b(x + 29 - 1 + i * 18, y + 33 - 1, 19, 32, 18, 18);
        }
        // Large output frame around the slot at (127, 33).
        func_73729_b(x + 127 - 5, y + 33 - 5, 138, 28, 26, 26);

        // Crafting arrow from the vanilla crafting-table texture.
        field_146297_k.func_110434_K().func_110577_a(CRAFTING);
        func_73729_b(x + 91, y + 34, 90, 35, 22, 15);

        // Ghost items in the three empty arrow slots, dimmed by a translucent overlay.
        RenderHelper.func_74520_c();
        for (int i = 0; i < 3; i++) {
            Slot slot = arrowSlot(i);
            if (slot != null && !slot.func_75216_d()) {
                field_146296_j.func_180450_b(ghosts[i], x + slot.field_75223_e, y + slot.field_75221_f);
            }
        }
        RenderHelper.func_74518_a();
        // Depth testing is off so the grey overlay covers the ghost items drawn just before. It is
        // turned back on below.
        GlStateManager.func_179097_i();
        for (int i = 0; i < 3; i++) {
            Slot slot = arrowSlot(i);
            if (slot != null && !slot.func_75216_d()) {
                // Alpha 0xA0 (160/255) lets the ghost item show through, dimmed.
                Gui.func_73734_a(x + slot.field_75223_e, y + slot.field_75221_f,
                        x + slot.field_75223_e + 16, y + slot.field_75221_f + 16, 0xA08B8B8B);
            }
        }
        GlStateManager.func_179126_j();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** Arrow slot by role: 0 tip, 1 shaft, 2 feather. */
    private Slot arrowSlot(int which) {
        return table.arrowSlot(which);
    }

    private static boolean modernTabs() {
        return ModernTabs.active();
    }
    private static int tabWidth() { return modernTabs() ? MODERN_TAB_WIDTH : TAB_WIDTH; }

    /** Draw one tab; the icon sits a pixel lower when the tab is not selected. */
    private void drawTab(int tab, boolean selected) {
        int x = tabX(tab);
        int y = field_147009_r - TAB_HEIGHT + 4;
        // Row v = 32 of the sheet holds the selected-tab sprites.
        int v = selected ? TAB_HEIGHT : 0;
        boolean modern = modernTabs();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        this.field_146297_k.func_110434_K().func_110577_a(TABS);
        // Legacy sprites, modern sprites, or the legacy sprite trimmed to the modern width.
        if (!modern) {
            func_73729_b(x, y, tab * TAB_WIDTH, v, TAB_WIDTH, TAB_HEIGHT);
        } else if (ModernTabs.modernSprites()) {
            func_73729_b(x, y, tab * MODERN_TAB_WIDTH, v, MODERN_TAB_WIDTH, TAB_HEIGHT);
        } else {
            // Any tab other than 0 uses the second legacy sprite.
            int index = tab == 0 ? 0 : 1;
            func_73729_b(x, y, index * TAB_WIDTH, v, 13, TAB_HEIGHT);
            // This copies the left 13 and right 13 columns of the 28-wide sprite and skips columns
            // 13–14, which gives 26 pixels.
            func_73729_b(x + 13, y, index * TAB_WIDTH + 15, v, 13, TAB_HEIGHT);
        }
        // zLevel 100 keeps the icon above the tab sprite. Both values are reset to 0 afterwards so
        // later drawing is unaffected.
        this.field_73735_i = 100.0F;
        this.field_146296_j.field_77023_b = 100.0F;
        GlStateManager.func_179145_e();
        GlStateManager.func_179091_B();
        RenderHelper.func_74520_c();
        // The x offset centres the 16-pixel icon: (26-16)/2 = 5 and (28-16)/2 = 6.
        this.field_146296_j.func_180450_b(icons[tab], x + (modern ? 5 : 6), y + 9 + (selected ? 0 : 1));
        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();
        this.field_146296_j.field_77023_b = 0.0F;
        this.field_73735_i = 0.0F;
    }

    /** Left edge of a tab; tabs are one pixel apart. */
    private int tabX(int tab) {
        // With legacy tabs, tab 1 starts at guiLeft + 29.
        return field_147003_i + tab * (tabWidth() + 1);
    }

    /** Tab under the mouse, or -1. Only meaningful when both tabs exist. */
    private int tabAt(int mouseX, int mouseY) {
        if (!twoTabs()) {
            return -1;
        }
        int y = field_147009_r - TAB_HEIGHT + 4;
        for (int tab = 0; tab < 2; tab++) {
            int x = tabX(tab);
            // The hit area stops at guiTop, so the 4 pixels where the tab overlaps the screen
            // still belong to the screen.
            if (mouseX >= x && mouseX < x + tabWidth() && mouseY >= y && mouseY < field_147009_r) {
                return tab;
            }
        }
        return -1;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        int tab = tabAt(mouseX, mouseY);
        if (tab >= 0) {
            // While a tab tooltip shows, slot tooltips are skipped.
            func_146279_a(tabName(tab), mouseX, mouseY);
            return;
        }
        // Arrow-tab slot tooltips: tip / shaft / feather.
        if (table.getTab() == 1 && field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) {
            for (int i = 0; i < 3; i++) {
                Slot slot = arrowSlot(i);
                if (slot != null && !slot.func_75216_d()
                        && func_146978_c(slot.field_75223_e, slot.field_75221_f, 16, 16, mouseX, mouseY)) {
                    func_146279_a(Names.translateOr(SLOT_KEYS[i], SLOT_NAMES[i]), mouseX, mouseY);
                }
            }
        }
    }

    private static String tabName(int tab) {
        return tab == 0 ? Names.translateOr("container.villagerbackport.fletching_table.saw", "Saw")
                : Names.translateOr("container.villagerbackport.fletching_table.arrows", "Arrows");
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        int tab = tabAt(mouseX, mouseY);
        // Only a left click is taken by a tab. Other buttons fall through to the screen.
        if (tab >= 0 && mouseButton == 0) {
            if (tab != table.getTab()) {
                lastTab = tab;
                pickTab(tab, true);
            }
            // A click on the tab that is already open is consumed without doing anything.
            return;
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected boolean func_193983_c(int mouseX, int mouseY, int guiLeft, int guiTop) {
        // Clicks on a tab do not count as outside the screen.
        return tabAt(mouseX, mouseY) < 0 && super.func_193983_c(mouseX, mouseY, guiLeft, guiTop);
    }
}
