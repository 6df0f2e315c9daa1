/*
 * Tests the screens the client shows. Using each workstation block opens its own GUI class, a tab
 * click on the fletching table changes the server container's tab, and merchant screens follow the
 * villager's level, experience and offers. open places a block and right-clicks its top with an
 * empty hand, while trade sets up a farmer beside a composter, sets its experience and opens
 * trading. Checks read Minecraft.currentScreen, the text the font renderer drew, and the
 * rectangles listed in Gui.drawn.
 */
package com.midezo.villagerbackport.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.TestWorld;
import com.midezo.villagerbackport.block.ContainerFletchingTable;
import com.midezo.villagerbackport.compat.VillagerAccess;
import com.midezo.villagerbackport.data.VillagerTradeData;
import com.midezo.villagerbackport.trader.EntityWanderingTrader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiMerchant;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started as a client: using a workstation or trading shows its screen, and the screen's buttons reach the server. */
class WorkstationGuiTest {

    static World world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
        player = ModHost.player("Player");
    }

    /**
     * The main hand is emptied before the click, so nothing a previous test left held takes part.
     */
    static void open(String name, BlockPos pos) {
        world.func_180501_a(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", name))
                .func_176223_P(), 3);
        player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        // The hit point is the centre of the block's top face.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
    }

    @Test
    void eachWorkstationShowsItsScreen() {
        open("grindstone", new BlockPos(0, 64, 0));
        assertInstanceOf(GuiGrindstone.class, Minecraft.func_71410_x().currentScreen);
        open("stonecutter", new BlockPos(2, 64, 0));
        assertInstanceOf(GuiStonecutter.class, Minecraft.func_71410_x().currentScreen);
        open("loom", new BlockPos(4, 64, 0));
        assertInstanceOf(GuiLoom.class, Minecraft.func_71410_x().currentScreen);
        open("cartography_table", new BlockPos(6, 64, 0));
        assertInstanceOf(GuiCartographyTable.class, Minecraft.func_71410_x().currentScreen);
        open("smoker", new BlockPos(8, 64, 0));
        assertInstanceOf(GuiFurnaceVariant.class, Minecraft.func_71410_x().currentScreen);
    }

    @Test
    void fletchingTableTabButtonSwitchesTheServersTab() throws Exception {
        open("fletching_table", new BlockPos(10, 64, 0));
        GuiFletchingTable gui = assertInstanceOf(GuiFletchingTable.class, Minecraft.func_71410_x().currentScreen);
        ContainerFletchingTable server = (ContainerFletchingTable) player.field_71070_bA;
        // The panel is 176 by 166 and centred, so guiLeft and guiTop are half of what the screen's
        // width and height leave over.
        int guiTop = (gui.field_146295_m - 166) / 2;
        int guiLeft = (gui.field_146294_l - 176) / 2;
        // The click is 34 right of the panel's left edge and 10 above its top, on a tab above the
        // panel; it must reach the server container as TAB_ARROWS.
        gui.click(guiLeft + 29 + 5, guiTop - 10, 0);
        assertEquals(ContainerFletchingTable.TAB_ARROWS, server.getTab());
    }

    /** A farmer beside its composter, the player next to it with its merchant screen open. */
    static GuiMerchant trade(int x, int xp) {
        TestWorld.floor(x, 40, 3);
        world.func_180501_a(new BlockPos(x + 1, 64, 40), ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("villagerbackport:composter")).func_176223_P(), 3);
        EntityVillager villager = TestWorld.spawn(new EntityVillager(world, 0), x, 40);
        // The villager gets up to 21 ticks to take the farmer job from the composter; the result
        // is not asserted here, and the screen checks below depend on it.
        TestWorld.tickUntil(21, () -> VillagerAccess.getCareerId(villager) > 0);
        // Experience is set after the job and before the screen opens, so the screen opens on that
        // level and bar.
        VillagerTradeData.setXp(villager, xp);
        player.func_70107_b(x - 0.5, 64, 40.5);
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        return assertInstanceOf(GuiMerchant.class, Minecraft.func_71410_x().currentScreen);
    }

    @Test
    void aLevelUpPutsTheNewOffersLevelAndBarIntoTheOpenMerchantScreen() {
        GuiMerchant gui = trade(100, 8);
        // With 8 xp the farmer is at level 1 with two offers, and the second drawn rectangle, the
        // bar, has x2 - x1 = 80.
        assertEquals(2, gui.func_147035_g().func_70934_b(player).size());
        assertTrue(Minecraft.func_71410_x().field_71466_p.drawn.contains("Level 1"));
        assertEquals(80, Gui.drawn.get(1)[2] - Gui.drawn.get(1)[0]);

        ContainerMerchant server = (ContainerMerchant) player.field_71070_bA;
        // A copy of the first offer's payment goes in the payment slot, and clicking slot 2 takes
        // the result to make one trade.
        server.func_75174_d().func_70299_a(0, server.getMerchant().func_70934_b(player).get(0).func_77394_a().func_77946_l());
        server.slotClick(2, ClickType.PICKUP, player);
        // The cursor stack is cleared, so the traded item does not stay held.
        player.field_71071_by.setItemStack(ItemStack.field_190927_a);
        // A world tick lets the trade's effect reach the client, and drawFrame makes the open
        // screen draw again.
        world.tick();
        Minecraft.func_71410_x().drawFrame();
        // At level 2 the offers grow to four, and the bar starts empty at width 0.
        assertEquals(4, gui.func_147035_g().func_70934_b(player).size());
        assertTrue(Minecraft.func_71410_x().field_71466_p.drawn.contains("Level 2"));
        assertEquals(0, Gui.drawn.get(1)[2] - Gui.drawn.get(1)[0]);
    }

    @Test
    void aWanderingTradersScreenShowsNoneOfTheLastVillagersData() {
        trade(300, 0);
        // The villager is kept so its screen can be reopened after the trader's.
        EntityVillager villager = (EntityVillager) ((ContainerMerchant) player.field_71070_bA).getMerchant();
        // Both client and server close the screen before the trader's opens.
        Minecraft.func_71410_x().func_147108_a(null);
        player.closeScreen();
        EntityWanderingTrader trader = TestWorld.spawn(new EntityWanderingTrader(world), 302, 40);
        player.func_190775_a(trader, EnumHand.MAIN_HAND);
        assertInstanceOf(GuiMerchant.class, Minecraft.func_71410_x().currentScreen);
        // The trader's screen draws no text and no rectangles, so nothing of the villager's level
        // or bar carries over.
        assertTrue(Minecraft.func_71410_x().field_71466_p.drawn.isEmpty());
        assertTrue(Gui.drawn.isEmpty());
        // Reopening the villager's screen shows its level text again.
        player.func_190775_a(villager, EnumHand.MAIN_HAND);
        assertTrue(Minecraft.func_71410_x().field_71466_p.drawn.contains("Level 1"));
    }

    @Test
    void pickingAnotherOfferFillsThePaymentFromTheInventory() throws Exception {
        GuiMerchant gui = trade(200, 0);
        ContainerMerchant server = (ContainerMerchant) player.field_71070_bA;
        MerchantRecipe second = server.getMerchant().func_70934_b(player).get(1);
        // The player receives exactly the payment for the second offer.
        player.field_71071_by.func_70441_a(second.func_77394_a().func_77946_l());
        // What the slot held goes back; with the inventory full, it is dropped beside the player.
        server.func_75174_d().func_70299_a(0, new ItemStack(Items.field_151106_aX));
        // 36 full stacks of stone fill the player's main inventory, so the moved item cannot go
        // back into it.
        for (int i = 0; i < 36; i++) player.field_71071_by.func_70441_a(new ItemStack(Blocks.field_150348_b, 64));
        // The click at (150, 30) from the panel's corner picks the second offer, as the assertions
        // below confirm.
        gui.click(gui.getGuiLeft() + 150, gui.getGuiTop() + 30, 0);
        // The payment slot now holds the second offer's full payment count, taken from the
        // inventory.
        assertEquals(second.func_77394_a().func_190916_E(), server.func_75174_d().func_70301_a(0).func_190916_E());
        assertSame(second, server.func_75174_d().func_70468_h());
        // The item that was in the slot lies in the world as an EntityItem, since the full
        // inventory could not take it.
        assertTrue(world.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem && ((EntityItem) e).func_92059_d().func_77973_b() == Items.field_151106_aX));
        // Clearing the inventory stops the stone from carrying into later tests.
        player.field_71071_by.func_174888_l();
    }
}
