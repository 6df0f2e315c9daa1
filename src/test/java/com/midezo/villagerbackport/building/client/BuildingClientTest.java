/*
 * Starts the host as a client and checks two things: how building blocks and sign items map to
 * model locations, and that the wood sign renderer binds the wood's own texture and colours dyed
 * text. model fetches a block's state mapper from ModelLoader and returns the model location it
 * gives for a state. The renderer test places a dark oak wall sign, draws its tile through the
 * renderer registered for TileEntityWoodSign, then reads what the host's texture manager bound and
 * the last colour the font renderer used.
 */
package com.midezo.villagerbackport.building.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.midezo.villagerbackport.building.BuildingContent;
import com.midezo.villagerbackport.building.SignWood;
import com.midezo.villagerbackport.building.TileEntityWoodSign;
import com.midezo.villagerbackport.flora.SignColor;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStandingSign;
import net.minecraft.block.BlockWall;
import net.minecraft.client.Minecraft;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Started as a client: the building blocks' and signs' models, and the wood sign renderer. */
class BuildingClientTest {

    static World world;

    @BeforeAll
    static void start() {
        // Client side, so models and the tile renderer are registered.
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
    }

    static Block block(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", name));
    }

    static String model(Block block, net.minecraft.block.state.IBlockState state) {
        return ModelLoader.stateMapper(block).modelOf(state).toString();
    }

    @Test
    void stateMappersLeaveOutVariantAndRotation() {
        Block slab = block("andesite_slab");
        // Only half appears in the slab's variant string.
        assertEquals("villagerbackport:andesite_slab#half=bottom", model(slab, slab.func_176223_P()));
        Block wall = block("granite_wall");
        // The state is set to the MOSSY variant, yet the mapped string holds only the five
        // connection properties, so the variant is left out.
        assertEquals("villagerbackport:granite_wall#east=false,north=false,south=false,up=false,west=false",
                model(wall, wall.func_176223_P().func_177226_a(BlockWall.field_176255_P, BlockWall.EnumType.MOSSY)));
        Block sign = BuildingContent.standingSigns().get(SignWood.JUNGLE);
        // Rotation 7 is set, yet every standing sign state maps to the single normal variant.
        assertEquals("villagerbackport:jungle_sign#normal",
                model(sign, sign.func_176223_P().func_177226_a(BlockStandingSign.field_176413_a, 7)));
        // Items of both the sign and smooth_stone use the inventory variant at metadata 0.
        assertEquals("villagerbackport:birch_sign#inventory",
                ModelLoader.itemModel(BuildingContent.signItems().get(SignWood.BIRCH), 0).toString());
        assertEquals("villagerbackport:smooth_stone#inventory",
                ModelLoader.itemModel(Item.func_150898_a(block("smooth_stone")), 0).toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    void signRendererDrawsWithTheWoodsTexture() {
        BlockPos pos = new BlockPos(0, 64, 0);
        // Placing the wall sign creates its tile entity, which the cast relies on.
        world.func_180501_a(pos, BuildingContent.wallSigns().get(SignWood.DARK_OAK).func_176223_P(), 3);
        TileEntityWoodSign sign = (TileEntityWoodSign) world.func_175625_s(pos);
        TileEntityWoodSignRenderer renderer = assertInstanceOf(TileEntityWoodSignRenderer.class,
                ClientRegistry.renderer(TileEntityWoodSign.class));
        renderer.func_192841_a(sign, 0, 0, 0, 0.0F, -1, 1.0F);
        // The texture path is built from the wood's name under textures/entity/signs.
        assertEquals(new ResourceLocation("villagerbackport", "textures/entity/signs/dark_oak.png"),
                Minecraft.func_71410_x().func_110434_K().boundTexture());
        // Dyed blue, its text is drawn in blue darkened to 40 %.
        SignColor.set(sign, EnumDyeColor.BLUE);
        // A second draw after the dye is set, so lastColor reflects the dyed text and not the
        // first draw.
        renderer.func_192841_a(sign, 0, 0, 0, 0.0F, -1, 1.0F);
        assertEquals(0x000066, Minecraft.func_71410_x().field_71466_p.lastColor);
    }
}
