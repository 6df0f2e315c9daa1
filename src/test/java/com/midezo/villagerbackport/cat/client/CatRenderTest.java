/*
 * Checks that the client draws a cat in its type's texture and a tamed cat with its collar, and
 * that a kitten moves from the adult model to the baby model once the presentation version is set
 * to 26.1. The helper drawn looks up the renderer through the render manager, draws the cat once
 * and returns the path of the texture bound last, so each check sees only what the final draw
 * bound.
 */
package com.midezo.villagerbackport.cat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.midezo.backportcore.presentation.Presentation;
import com.midezo.villagerbackport.babies.client.model.BabyCatModel;
import com.midezo.villagerbackport.cat.EntityCat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** The cat as a client draws it, with the renderer the client start made. */
class CatRenderTest {

    /**
     * The client start runs once for the class, so the render manager holds the mod's renderers
     * before any test looks one up.
     */
    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
    }

    /**
     * Only the last bound texture is returned, so a layer drawn after the body hides the body's
     * texture from the check.
     */
    static String drawn(EntityCat cat) {
        Render<EntityCat> render = Minecraft.func_71410_x().func_175598_ae().func_78713_a(cat);
        assertTrue(render instanceof RenderCat);
        render.func_76986_a(cat, 0, 0, 0, 0, 1.0F);
        return Minecraft.func_71410_x().func_110434_K().boundTexture().func_110623_a();
    }

    @Test
    void aCatIsDrawnInItsTypeAndATamedOneWearsItsCollar() {
        EntityCat cat = new EntityCat(ModHost.world());
        // Type 3 is drawn with the siamese texture, as the next assertion shows.
        cat.setCatType(3);
        assertEquals("textures/entity/cat/siamese.png", drawn(cat));
        // The test sets both the tamed flag and an owner before the collar texture is expected.
        cat.func_70903_f(true);
        cat.func_184754_b(UUID.randomUUID());
        assertEquals("textures/entity/cat/cat_collar.png", drawn(cat));
    }

    @Test
    void aKittenUsesTheBabyModelOnlyWhenBabyModelsAreOn() {
        EntityCat kitten = new EntityCat(ModHost.world());
        kitten.setCatType(9);
        // A negative growing age makes the cat a child.
        kitten.func_70873_a(-24000);
        assertEquals("textures/entity/cat/jellie.png", drawn(kitten));
        // The renderer is kept, so the same instance's model can be compared before and after the
        // version changes.
        RenderCat render = (RenderCat) Minecraft.func_71410_x().func_175598_ae().<EntityCat>func_78713_a(kitten);
        assertTrue(render.func_177087_b() instanceof ModelCat);
        // With version 26.1, the next draw of the kitten binds its baby texture and the same
        // renderer now holds a BabyCatModel.
        Presentation.version("26.1");
        assertEquals("textures/entity/cat/cat_jellie_baby.png", drawn(kitten));
        assertTrue(render.func_177087_b() instanceof BabyCatModel);
    }
}
