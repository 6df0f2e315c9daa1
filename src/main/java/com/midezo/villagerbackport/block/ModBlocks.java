/*
 * Handles Forge registry events, creating and naming each workstation block and registering it.
 * Every block added is also kept in a list, which the item event walks to give each block an item
 * under the same registry name. That relies on the block event firing before the item event. Only
 * the blocks with stored state (bell, composter, barrel, both furnaces, lectern) get tile entity
 * types, under the same namespace and names.
 */
package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.GuiHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

/** Registers the workstation blocks, their items and tile entities under the villagerbackport namespace. */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class ModBlocks {

    /**
     * Filled by add during the block event and read by the item event; it holds each block in
     * registration order.
     */
    private static final List<Block> BLOCKS = new ArrayList<>();

    private ModBlocks() {}

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        add(event, "lantern", new BlockLantern());
        // The bell's box is 0.25 to 0.75 across x and z and 0.25 to 1.0 in height.
        add(event, "bell", new BlockBell(Material.field_151573_f, SoundType.field_185852_e, 5.0F,
                new AxisAlignedBB(0.25, 0.25, 0.25, 0.75, 1.0, 0.75), true));
        add(event, "grindstone", new BlockGrindstone(Material.field_151576_e, SoundType.field_185851_d, 2.0F,
                new AxisAlignedBB(0.125, 0.0, 0.125, 0.875, 0.875, 0.875), true));
        add(event, "smithing_table", new BlockSmithingTable(Material.field_151575_d, SoundType.field_185848_a, 2.5F));
        add(event, "composter", new BlockComposter(Material.field_151575_d, SoundType.field_185848_a, 0.6F));
        add(event, "barrel", new BlockBarrel());
        // The smoker and the blast furnace are the same block class, told apart only by their
        // FurnaceKind.
        add(event, "smoker", new BlockFurnaceVariant(Material.field_151576_e, SoundType.field_185851_d, 3.5F, FurnaceKind.SMOKER));
        add(event, "blast_furnace", new BlockFurnaceVariant(Material.field_151576_e, SoundType.field_185851_d, 3.5F,
                FurnaceKind.BLAST_FURNACE));
        add(event, "stonecutter", new BlockStonecutter());
        // The fletching table, cartography table and loom share one block class and differ only by
        // the GUI id they open.
        add(event, "fletching_table", new BlockWorkstationGui(Material.field_151575_d, SoundType.field_185848_a, 2.5F,
                GuiHandler.FLETCHING_TABLE));
        add(event, "lectern", new BlockLectern());
        add(event, "cartography_table", new BlockWorkstationGui(Material.field_151575_d, SoundType.field_185848_a, 2.5F,
                GuiHandler.CARTOGRAPHY_TABLE));
        add(event, "loom", new BlockWorkstationGui(Material.field_151575_d, SoundType.field_185848_a, 2.5F, GuiHandler.LOOM));
        tile(TileEntityBell.class, "bell");
        tile(TileEntityComposter.class, "composter");
        tile(TileEntityBarrel.class, "barrel");
        tile(TileEntityFurnaceVariant.Smoker.class, "smoker");
        tile(TileEntityFurnaceVariant.Blast.class, "blast_furnace");
        tile(TileEntityLectern.class, "lectern");
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        for (Block block : BLOCKS) {
            // Each item takes its block's registry name, e.g. villagerbackport:loom.
            event.getRegistry().register(new ItemBlockWorkstation(block).setRegistryName(block.getRegistryName()));
        }
    }

    private static void add(RegistryEvent.Register<Block> event, String name, Block block) {
        block.setRegistryName(new ResourceLocation("villagerbackport", name));
        // The translation key is the namespace and name joined by a dot, e.g.
        // villagerbackport.lectern.
        block.func_149663_c("villagerbackport." + name);
        event.getRegistry().register(block);
        BLOCKS.add(block);
    }

    private static void tile(Class<? extends net.minecraft.tileentity.TileEntity> type, String name) {
        GameRegistry.registerTileEntity(type, new ResourceLocation("villagerbackport", name));
    }
}
