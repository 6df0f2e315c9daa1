/*
 * Client-only handler for the model registry event that, when building content is on, tells the
 * model loader how to read the blockstates of the mod's slabs, walls and signs. It gives every
 * block item and sign item its inventory model and binds the wood sign renderer to
 * TileEntityWoodSign.
 */
package com.midezo.villagerbackport.building.client;

import com.midezo.villagerbackport.building.BlockBuildingSlab;
import com.midezo.villagerbackport.building.BuildingContent;
import com.midezo.villagerbackport.building.ItemWoodSign;
import com.midezo.villagerbackport.building.TileEntityWoodSign;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStandingSign;
import net.minecraft.block.BlockWall;
import net.minecraft.block.BlockWallSign;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.StateMap;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "villagerbackport", value = Side.CLIENT)
public final class BuildingClient
{

    private BuildingClient()
    {
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event)
    {
        // Nothing is registered when building content is off, so there are no models to set up.
        if (!BuildingContent.enabled()) return;
        // The slabs' blockstate files do not use the variant property.
        for (Block slab : BuildingContent.slabs())
        {
            ModelLoader.setCustomStateMapper(slab, new StateMap.Builder().func_178442_a(BlockBuildingSlab.VARIANT).func_178441_a());
        }
        for (Block block : BuildingContent.blocksWithItems())
        {
            // Walls ignore the vanilla wall variant property in their blockstate mapping.
            if (block instanceof BlockWall)
            {
                ModelLoader.setCustomStateMapper(block, new StateMap.Builder().func_178442_a(BlockWall.field_176255_P).func_178441_a());
            }
            // Each block's item, at metadata 0, uses the block's registry name with the
            // "inventory" variant, so an item model must exist under that name.
            ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(block), 0,
                    new ModelResourceLocation(block.getRegistryName(), "inventory"));
        }
        for (Block sign : BuildingContent.standingSigns().values())
        {
            // Standing signs leave out the property that ItemWoodSign stores its 16-step rotation
            // in, the same way the walls and slabs leave out theirs.
            ModelLoader.setCustomStateMapper(sign, new StateMap.Builder().func_178442_a(BlockStandingSign.field_176413_a).func_178441_a());
        }
        for (Block sign : BuildingContent.wallSigns().values())
        {
            // Wall signs likewise leave out the property that ItemWoodSign sets to the clicked
            // face.
            ModelLoader.setCustomStateMapper(sign, new StateMap.Builder().func_178442_a(BlockWallSign.field_176412_a).func_178441_a());
        }
        for (ItemWoodSign item : BuildingContent.signItems().values())
        {
            ModelLoader.setCustomModelResourceLocation(item, 0,
                    new ModelResourceLocation(item.getRegistryName(), "inventory"));
        }
        // Binding by class affects only TileEntityWoodSign instances, so vanilla signs keep their
        // own renderer. Because this sits after the early return, no renderer is bound when
        // building content is off.
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityWoodSign.class, new TileEntityWoodSignRenderer());
    }
}
