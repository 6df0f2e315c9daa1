/*
 * Starts the mod host as a client, puts simple horse and mooshroom renderers into the render
 * manager's map, and then checks what Flora's client code adds on top of them. The drawn helper
 * renders an entity once and reads back the texture bound last, so the rendering tests compare
 * resource locations rather than pixels. All tests share the static world, player and render
 * manager set up once in start. The two entity tests use different x positions, 5000 and 5010, so
 * their entities stay apart in that shared world.
 */
package com.midezo.villagerbackport.flora.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.flora.FloraContent;
import com.midezo.villagerbackport.flora.ItemLeatherHorseArmor;
import com.midezo.villagerbackport.flora.Mooshrooms;
import com.midezo.villagerbackport.flora.PacketMooshroomType;
import com.midezo.villagerbackport.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Flora's client half, started as a client, with the vanilla horse and mooshroom renderers the game has. */
class FloraClientTest {

    /**
     * Assigned once in start and shared by every test in the class.
     */
    static World world;
    static EntityPlayerMP player;
    static RenderManager renders;

    /**
     * A minimal living renderer with an empty model whose texture lookup always returns the one
     * location given to its constructor, so the texture bound after a draw shows which renderer,
     * or which added layer, drew last.
     */
    static class Vanilla<T extends net.minecraft.entity.EntityLiving> extends RenderLiving<T> {
        final ResourceLocation texture;

        Vanilla(RenderManager manager, String texture) {
            super(manager, new ModelBase() {}, 0.5F);
            this.texture = new ResourceLocation(texture);
        }

        @Override
        protected ResourceLocation func_110775_a(T entity) {
            return texture;
        }
    }

    /**
     * Order matters: the host is started as a client before the world, player and render manager
     * are read from it. The two renderers go into the manager's class-keyed map afterwards, so
     * lookups for horses and mooshrooms find them.
     */
    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
        player = ModHost.player("Viewer");
        renders = Minecraft.func_71410_x().func_175598_ae();
        renders.field_78729_o.put(EntityHorse.class, new Vanilla<EntityHorse>(renders, "textures/entity/horse/horse_white.png"));
        renders.field_78729_o.put(EntityMooshroom.class, new Vanilla<EntityMooshroom>(renders, "textures/entity/cow/mooshroom.png"));
    }

    /**
     * Renders the entity through the renderer the manager gives for it, then returns the texture
     * bound last; when a layer draws after the body, the layer's texture is what comes back.
     */
    static ResourceLocation drawn(net.minecraft.entity.EntityLiving entity) {
        renders.func_78713_a(entity).func_76986_a(entity, 0, 0, 0, 0.0F, 0.0F);
        return renders.field_78724_e.boundTexture();
    }

    @Test
    void everyFloraItemHasAModelAndTheHorseArmourItemIsTinted() {
        // Each Flora item must have the model named after its registry name with the inventory
        // variant, at metadata 0.
        for (Item item : FloraContent.items()) {
            assertEquals(new ModelResourceLocation(item.getRegistryName(), "inventory"), ModelLoader.itemModel(item, 0));
        }
        ItemStack armor = new ItemStack(FloraContent.leatherHorseArmor);
        // An untinted stack reports DEFAULT_COLOR for tint index 0. After setColor with 0x3C44AA,
        // index 0 follows the stored colour, while index 1 stays at -1, so only the first layer is
        // tinted.
        assertEquals(ItemLeatherHorseArmor.DEFAULT_COLOR, Minecraft.func_71410_x().itemColors.func_186728_a(armor, 0));
        ItemLeatherHorseArmor.setColor(armor, 0x3C44AA);
        assertEquals(0x3C44AA, Minecraft.func_71410_x().itemColors.func_186728_a(armor, 0));
        assertEquals(-1, Minecraft.func_71410_x().itemColors.func_186728_a(armor, 1));
    }

    @Test
    void aHorseWearingLeatherArmourIsDrawnWithTheArmourLayer() {
        EntityHorse horse = new EntityHorse(world);
        horse.func_70107_b(5000, 64, 0);
        world.func_72838_d(horse);
        ItemStack armor = new ItemStack(FloraContent.leatherHorseArmor);
        ItemLeatherHorseArmor.setColor(armor, 0x3C44AA);
        horse.setHorseArmorStack(armor);
        // The first horse drawn gets the layer added to its renderer.
        drawn(horse);
        // Only the second draw is checked, and the armour texture must come from the
        // villagerbackport namespace.
        assertEquals(new ResourceLocation("villagerbackport", "textures/entity/horse/armor/horse_armor_leather.png"), drawn(horse));
        // With an empty armour stack, the horse texture from the renderer set up in start comes
        // back.
        horse.setHorseArmorStack(ItemStack.field_190927_a);
        assertEquals(new ResourceLocation("textures/entity/horse/horse_white.png"), drawn(horse));
    }

    @Test
    void theClientLearnsAMooshroomIsBrownAndDrawsItBrown() {
        EntityMooshroom cow = new EntityMooshroom(world);
        cow.func_70107_b(5010, 64, 0);
        world.func_72838_d(cow);
        // Before any packet arrives, the cow is drawn with the mooshroom texture from start.
        assertEquals(new ResourceLocation("textures/entity/cow/mooshroom.png"), drawn(cow));
        // The packet carries the cow's entity id and true. The assertions right after rely on it
        // being handled before sendFlora returns.
        NetworkHandler.sendFlora(new PacketMooshroomType(cow.func_145782_y(), true), player);
        assertTrue(Mooshrooms.isBrown(cow));
        assertEquals(RenderBrownMooshroom.TEXTURE, drawn(cow));
    }

    @Test
    void signsAreDrawnByTheDyedSignRenderer() {
        // The sign tile entity must be bound to TileEntityDyedSignRenderer in the client registry.
        assertInstanceOf(TileEntityDyedSignRenderer.class, ClientRegistry.renderer(TileEntitySign.class));
    }
}
