/*
 * Starts a client host and keeps the renderer that Minecraft returns for a panda. Each test draws
 * pandas through it and reads back the bound texture name and the renderer's current model. The
 * tests cover the item model names of bamboo and scaffolding, one texture per personality, and a
 * sitting panda's pose. They also check that a baby gets the baby texture and BabyPandaModel only
 * after Presentation.version is changed. Presentation.version is not reset afterwards.
 */
package com.midezo.villagerbackport.bamboo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.backportcore.presentation.Presentation;
import com.midezo.villagerbackport.babies.client.model.BabyPandaModel;
import com.midezo.villagerbackport.bamboo.BambooContent;
import com.midezo.villagerbackport.bamboo.EntityPanda;
import com.midezo.villagerbackport.bamboo.PandaGene;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The client: item models, and the panda drawn as the client's start sets its renderer up. */
class BambooClientTest {

    static World world;
    static RenderPanda render;

    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
        ModHost.player("Viewer");
        // The renderer is looked up with a throwaway panda. Every later draw reuses it, so its
        // model reflects the most recent draw.
        Render<EntityPanda> found = Minecraft.func_71410_x().func_175598_ae().func_78713_a(new EntityPanda(world));
        // Fails the whole start when the renderer found is not a RenderPanda, since every test
        // draws through it.
        render = assertInstanceOf(RenderPanda.class, found);
    }

    static EntityPanda panda(PandaGene main, PandaGene hidden) {
        EntityPanda panda = new EntityPanda(world);
        panda.setMainGene(main);
        panda.setHiddenGene(hidden);
        world.func_72838_d(panda);
        return panda;
    }

    /**
     * Draws the panda through the shared renderer, then returns the last bound texture, which is
     * the one this draw chose.
     */
    static String drawn(EntityPanda panda) {
        render.func_76986_a(panda, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        return Minecraft.func_71410_x().func_110434_K().boundTexture().toString();
    }

    @Test
    void bambooAndScaffoldingHaveTheirItemModels() {
        assertEquals("villagerbackport:bamboo#inventory", ModelLoader.itemModel(BambooContent.bambooItem, 0).toString());
        assertEquals("villagerbackport:scaffolding#inventory", ModelLoader.itemModel(BambooContent.scaffoldingItem, 0).toString());
    }

    @Test
    void eachPersonalityHasItsTextureAndASittingPandaIsPosedSitting() {
        // The texture follows personality, not the main gene: LAZY over BROWN draws lazy_panda,
        // BROWN over LAZY draws plain panda, and two BROWN draw brown_panda.
        assertEquals("villagerbackport:textures/entity/panda/lazy_panda.png", drawn(panda(PandaGene.LAZY, PandaGene.BROWN)));
        assertEquals("villagerbackport:textures/entity/panda/panda.png", drawn(panda(PandaGene.BROWN, PandaGene.LAZY)));
        assertEquals("villagerbackport:textures/entity/panda/brown_panda.png", drawn(panda(PandaGene.BROWN, PandaGene.BROWN)));

        EntityPanda sitting = panda(PandaGene.NORMAL, PandaGene.NORMAL);
        sitting.sit(true);
        // Ten ticks pass before drawing so the sitting state has taken effect. The value read from
        // the model part afterwards must exceed 1.7.
        for (int i = 0; i < 10; i++) world.tick();
        drawn(sitting);
        assertTrue(((ModelPanda) render.func_177087_b()).field_78148_b.field_78795_f > 1.7F);
    }

    @Test
    void aBabyUsesTheBabyModelOnceBabyModelsAreOn() {
        EntityPanda baby = panda(PandaGene.WORRIED, PandaGene.NORMAL);
        baby.func_70873_a(-24000);
        assertEquals("villagerbackport:textures/entity/panda/worried_panda.png", drawn(baby));
        // Before the version change, the baby still draws with the adult worried texture and
        // ModelPanda. After it, the same baby gets worried_panda_baby and BabyPandaModel.
        assertInstanceOf(ModelPanda.class, render.func_177087_b());

        Presentation.version("26.1");
        assertEquals("villagerbackport:textures/entity/panda/worried_panda_baby.png", drawn(baby));
        assertInstanceOf(BabyPandaModel.class, render.func_177087_b());
    }
}
