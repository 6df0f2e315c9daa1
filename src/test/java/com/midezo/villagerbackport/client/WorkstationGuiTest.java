package com.midezo.villagerbackport.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.midezo.villagerbackport.block.ContainerFletchingTable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started as a client: using a workstation shows its screen, and the screen's buttons reach the server. */
class WorkstationGuiTest {

    static World world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
        player = ModHost.player("Player");
    }

    static void open(String name, BlockPos pos) {
        world.func_180501_a(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", name))
                .func_176223_P(), 3);
        player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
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
        int guiTop = (gui.field_146295_m - 166) / 2;
        int guiLeft = (gui.field_146294_l - 176) / 2;
        gui.click(guiLeft + 29 + 5, guiTop - 10, 0);
        assertEquals(ContainerFletchingTable.TAB_ARROWS, server.getTab());
    }
}
