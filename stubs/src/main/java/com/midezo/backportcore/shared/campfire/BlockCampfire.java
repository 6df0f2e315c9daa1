// Stand-in for backportcore's campfire, written from its callers: a plain block registered as backportcore:campfire,
// with its item, holding a TileEntityCampfire.
package com.midezo.backportcore.shared.campfire;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class BlockCampfire extends Block {
    private static final ResourceLocation NAME = new ResourceLocation("backportcore", "campfire");
    private static final Block CAMPFIRE = new BlockCampfire().setRegistryName(NAME);

    public BlockCampfire() {
        super(Material.field_151575_d);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityCampfire();
    }

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        event.getRegistry().register(CAMPFIRE);
        GameRegistry.registerTileEntity(TileEntityCampfire.class, NAME);
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(new ItemBlock(CAMPFIRE).setRegistryName(NAME));
    }
}
