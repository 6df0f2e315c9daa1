/*
 * Tests how a client started through ModHost draws villagers, baby villagers, pillagers, ravagers,
 * the bell and an effect icon. It also tests how the client caches filled from packets,
 * VillagerLevelCache and SleepCache, feed those drawings. Most tests build a villager with
 * villager(), which also sends a PacketVillagerLevel to the viewer, then draw it with draw() and
 * inspect the texture bound last. layers() opens a composed texture to list the images stacked in
 * it, and each villager gets its own x, so villagers in the one shared world stay apart.
 */
package com.midezo.villagerbackport.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.backportcore.presentation.Presentation;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.TestWorld;
import com.midezo.villagerbackport.babies.client.model.BabyVillagerModel;
import com.midezo.villagerbackport.babies.client.render.BabyWrapper;
import com.midezo.villagerbackport.block.TileEntityBell;
import com.midezo.villagerbackport.illager.EntityPillager;
import com.midezo.villagerbackport.illager.EntityRavager;
import com.midezo.villagerbackport.network.NetworkHandler;
import com.midezo.villagerbackport.network.PacketVillagerLevel;
import com.midezo.villagerbackport.raid.ModEffects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.BlockBed;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelVillager;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.texture.LayeredTexture;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.Village;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.registry.VillagerRegistry;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** Villagers, babies and illagers as the client start draws them. */
class VillagerRenderTest {

    static World world;
    static EntityPlayerMP player;

    @BeforeAll
    static void start() {
        ModHost.start(Side.CLIENT);
        world = ModHost.world();
        player = ModHost.player("Viewer");
    }

    /**
     * Draws once with the registered renderer and returns the texture bound last, which for a
     * modern villager is a composed location rather than an image file.
     */
    static ResourceLocation draw(Entity entity) {
        Render<Entity> render = Minecraft.func_71410_x().func_175598_ae().func_78713_a(entity);
        render.func_76986_a(entity, 0, 0, 0, 0, 1.0F);
        return Minecraft.func_71410_x().func_110434_K().boundTexture();
    }

    /**
     * Looks up the profession by registry name and sets it by its numeric id, places the villager,
     * then sends the level packet so the client caches hold the level, career and type asked for.
     * The entity is not added to the world here; x only keeps villagers apart.
     */
    static EntityVillager villager(String profession, int level, int career, int type, int x) {
        EntityVillager villager = new EntityVillager(world);
        villager.setProfession(VillagerRegistry.getById(VillagerRegistry.getId(
                net.minecraftforge.fml.common.registry.ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation(profession)))));
        villager.func_70107_b(x, 64, 3000);
        // The packet goes to the viewer; theLevelPacketFeedsTheBadge shows its level landing in
        // VillagerLevelCache.
        NetworkHandler.channel().sendTo(new PacketVillagerLevel(villager.func_145782_y(), level, career, type), player);
        return villager;
    }

    /**
     * The composed location names a LayeredTexture, and its layer names are joined with commas in
     * list order, so the tests read the last entry as the badge.
     */
    static String layers(ResourceLocation composed) {
        return String.join(",", ((LayeredTexture) Minecraft.func_71410_x().func_110434_K().func_110581_b(composed)).field_110567_b);
    }

    @Test
    void clientSetupRegistersTheRenderers() {
        // Villagers are drawn through BabyWrapper, while pillagers and ravagers have renderers of
        // their own.
        assertInstanceOf(BabyWrapper.class, Minecraft.func_71410_x().func_175598_ae().func_78713_a(new EntityVillager(world)));
        assertInstanceOf(RenderPillager.class, Minecraft.func_71410_x().func_175598_ae().func_78713_a(new EntityPillager(world)));
        assertInstanceOf(RenderRavager.class, Minecraft.func_71410_x().func_175598_ae().func_78713_a(new EntityRavager(world)));
    }

    @Test
    void villagersWearTypeProfessionAndBadgeLayers() {
        // A level 3 librarian of type 0 gets the plains type layer, the librarian outfit and,
        // last, the gold badge.
        ResourceLocation skin = draw(villager("minecraft:librarian", 3, 1, 0, 3000));
        String layers = layers(skin);
        assertTrue(layers.contains("type/plains"), layers);
        assertTrue(layers.contains("profession/librarian.png"), layers);
        assertTrue(layers.endsWith("profession_level/gold.png"), layers);

        // A type 1 nitwit gets only the base skin and the desert layer, with no outfit and no
        // badge.
        String nitwit = layers(draw(villager("minecraft:nitwit", 1, 1, 1, 3004)));
        assertEquals("villagerbackport:textures/entity/villager/villager.png,villagerbackport:textures/entity/villager/type/desert.png", nitwit);

        // With modern skins off, the librarian is drawn with the vanilla librarian texture; the
        // finally block sets the flag back even if the assertion fails.
        ModConfig.display.useModernVillagerSkins = false;
        try {
            assertEquals(new ResourceLocation("minecraft:textures/entity/villager/librarian.png"),
                    draw(villager("minecraft:librarian", 3, 1, 0, 3008)));
        } finally {
            ModConfig.display.useModernVillagerSkins = true;
        }
    }

    @Test
    void breadIsHeldOverMirroredArms() {
        EntityVillager villager = villager("minecraft:farmer", 1, 1, 0, 3012);
        // Bread goes in the main hand, so the draw must pass it to the item renderer.
        villager.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151025_P));
        draw(villager);
        // The item renderer records the stack it drew last, here the bread.
        assertSame(Items.field_151025_P, Minecraft.func_71410_x().func_175597_ag().lastDrawn.func_77973_b());
        BabyWrapper<?> wrapper = (BabyWrapper<?>) Minecraft.func_71410_x().func_175598_ae().func_78713_a(villager);
        // The vanilla renderer behind the wrapper holds the ModelVillager, and the second box of
        // its arms part is mirrored.
        ModelRenderer arms = ((ModelVillager) ((RenderLivingBase<?>) wrapper.vanilla()).func_177087_b()).field_78190_c;
        assertTrue(arms.field_78804_l.get(1).mirror);
    }

    @Test
    void theLevelPacketFeedsTheBadge() {
        // minecraft:smith at level 2 is expected to be drawn in the armorer outfit with the iron
        // badge.
        EntityVillager villager = villager("minecraft:smith", 2, 1, 0, 3016);
        assertEquals(2, VillagerLevelCache.get(villager));
        assertTrue(layers(draw(villager)).contains("profession/armorer.png,villagerbackport:textures/entity/villager/profession_level/iron.png"));
        // A server world's unload keeps it; the client world's clears it.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
        assertEquals(2, VillagerLevelCache.get(villager));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(new World(true) {}));
        // Once cleared, the lookup gives 1 for a villager with no cached level.
        assertEquals(1, VillagerLevelCache.get(villager));
    }

    @Test
    void aDesertLibrarianIsDrawnAsTheServerTellsTheTrackingPlayer() {
        // A desert biome, a floor and a lectern beside the spawn point let the server give the
        // jobless villager the librarian job; the test sends no packet for it.
        world.setBiome(new BlockPos(3040, 64, 3040), net.minecraft.init.Biomes.field_76769_d);
        TestWorld.floor(3040, 3040, 3);
        world.func_180501_a(new BlockPos(3041, 64, 3040), net.minecraftforge.fml.common.registry.ForgeRegistries.BLOCKS
                .getValue(new ResourceLocation("villagerbackport:lectern")).func_176223_P(), 3);
        EntityVillager villager = TestWorld.spawn(new EntityVillager(world, 0), 3040, 3040);
        // Waits up to 40 ticks for a career to reach the client cache, and the assertion fails if
        // none arrives.
        assertTrue(TestWorld.tickUntil(40, () -> VillagerLevelCache.career(villager) > 0));
        String layers = layers(draw(villager));
        assertTrue(layers.contains("type/desert") && layers.contains("profession/librarian.png"), layers);
        // The newly employed villager is drawn with the stone badge, the same badge a level 1
        // villager gets in otherModsProfessionsWearTheOutfitTheConfigNames.
        assertTrue(layers.endsWith("profession_level/stone.png"), layers);
    }

    @Test
    void theVillageThePlayerStandsInIsOutlined() {
        world.func_175714_ae().add(new Village(new BlockPos(0, 64, 0), 16));
        Minecraft.func_71410_x().field_71439_g.func_70107_b(4, 64, 4);
        // Worked numbers: the lower corner is 0 - 16 - 4 = -20 in x and z and 48 - 64 = -16 in y.
        // The upper corner is one block past centre plus radius, so 0 + 16 + 1 - 4 = 13 and 64 +
        // 16 + 1 - 64 = 17.
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1.0F));
        // Drawn relative to the camera, the player at (4, 64, 4): the box 16 round the centre, shifted back by that.
        assertEquals(new AxisAlignedBB(-20, -16, -20, 13, 17, 13).toString(), RenderGlobal.lastOutlined.toString());
    }

    @Test
    void aSleepingVillagerIsKnownAsleepInItsBed() {
        // The bed's head half faces north, and the villager is then placed over this block.
        BlockPos bed = new BlockPos(3020, 64, 3000);
        world.func_180501_a(bed, Blocks.field_150324_C.func_176223_P().func_177226_a(BlockBed.field_176472_a, BlockBed.EnumPartType.HEAD)
                .func_177226_a(BlockBed.field_185512_D, net.minecraft.util.EnumFacing.NORTH), 3);
        EntityVillager villager = villager("minecraft:farmer", 1, 1, 0, 3020);
        villager.func_70107_b(3020.5, 64.5, 3000.5);
        // The sleep packet names the bed, and SleepCache on the client maps the villager to it.
        NetworkHandler.sendVillagerSleepTo(player, villager, true, bed);
        assertEquals(bed, SleepCache.bedOf(villager));
        draw(villager);
        // Turned to the bed's north, then laid on its back.
        assertArrayEquals(new float[] {0.0F, 0.0F, 1.0F, 0.0F}, GlStateManager.rotations.get(0));
        assertArrayEquals(new float[] {90.0F, 1.0F, 0.0F, 0.0F}, GlStateManager.rotations.get(1));
    }

    @Test
    void theHatAndItsRimRollWithTheHeadOfAVillagerShakingItsHead() {
        // A jobless villager (profession 0) is added to the world, with a second player placed one
        // block beside it.
        EntityVillager jobless = new EntityVillager(world, 0);
        jobless.func_70107_b(3036.5, 64, 3000.5);
        world.func_72838_d(jobless);
        EntityPlayerMP asker = ModHost.player("Asker");
        asker.func_70107_b(3037.5, 64, 3000.5);
        // Interacting with the jobless villager is expected to start its head shake, which the
        // following draw records among the rotations.
        asker.func_190775_a(jobless, EnumHand.MAIN_HAND);
        draw(jobless);
        List<float[]> turns = GlStateManager.rotations;
        // Walks back from the last rotation to the -90 degrees about x turn, taken as the rim. The
        // turn just before it must be the head's roll, so the rim is turned with the head.
        int rim = turns.size() - 1;
        while (rim > 0 && !Arrays.equals(new float[] {-90.0F, 1.0F, 0.0F, 0.0F}, turns.get(rim))) rim--;
        // The head rolls 0.3 * sin(0.45 * age) radians at age 1 (the drawing's partial tick): 7.48 degrees about z.
        assertArrayEquals(new float[] {7.48F, 0.0F, 0.0F, 1.0F}, turns.get(rim - 1), 0.01F);
    }

    @Test
    void babiesUseTheBabyModelWithTheirTypeOverlay() throws Exception {
        // Version 26.1 turns baby models on, and the type 2 baby is drawn straight from
        // baby/jungle.png rather than from a composed texture.
        Presentation.version("26.1");
        EntityVillager baby = villager("minecraft:farmer", 1, 1, 2, 3024);
        baby.func_70873_a(-24000);
        assertEquals("villagerbackport:textures/entity/villager/baby/jungle.png", draw(baby).toString());
        BabyWrapper<?> wrapper = (BabyWrapper<?>) Minecraft.func_71410_x().func_175598_ae().func_78713_a(baby);
        // BabyWrapper's baby renderer is private, so reflection reads it to check its model.
        Field baby_ = BabyWrapper.class.getDeclaredField("baby");
        baby_.setAccessible(true);
        assertInstanceOf(BabyVillagerModel.class, ((RenderLivingBase<?>) baby_.get(wrapper)).func_177087_b());
        EntityVillager adult = villager("minecraft:farmer", 1, 1, 2, 3028);
        // An adult of the same type and job still gets a composed skin under composed/villager/.
        assertTrue(draw(adult).func_110623_a().startsWith("composed/villager/"));
    }

    @Test
    void pillagerChargesAndRavagerOpensItsJaw() throws Exception {
        EntityPillager pillager = new EntityPillager(world);
        // setCharging is private and is invoked by reflection, so no crossbow use is needed to put
        // the pillager into charging.
        Method charging = EntityPillager.class.getDeclaredMethod("setCharging", boolean.class);
        charging.setAccessible(true);
        charging.invoke(pillager, true);
        draw(pillager);
        RenderPillager render = (RenderPillager) Minecraft.func_71410_x().func_175598_ae().<EntityPillager>func_78713_a(pillager);
        // The charging pillager's right arm ends the draw turned -0.8 radians about y.
        assertEquals(-0.8F, ((ModelPillager) render.func_177087_b()).getArm(EnumHandSide.RIGHT).field_78796_g);

        EntityRavager ravager = new EntityRavager(world);
        // After status update 39 and one draw, the jaw's x rotation is pi * 0.05, about 0.157
        // radians.
        ravager.func_70103_a((byte) 39);
        draw(ravager);
        RenderRavager ravagers = (RenderRavager) Minecraft.func_71410_x().func_175598_ae().<EntityRavager>func_78713_a(ravager);
        Field jaw = ModelRavager.class.getDeclaredField("jaw");
        jaw.setAccessible(true);
        assertEquals((float) Math.PI * 0.05F, ((ModelRenderer) jaw.get(ravagers.func_177087_b())).field_78795_f);
    }

    @Test
    void otherModsProfessionsWearTheOutfitTheConfigNames() {
        // A profession from another mod, with its own skins and one career, is registered so
        // villager() can find it by name.
        VillagerRegistry.VillagerProfession miner = new VillagerRegistry.VillagerProfession("mymod:miner",
                "mymod:textures/entity/miner.png", "mymod:textures/entity/zombie_miner.png");
        new VillagerRegistry.VillagerCareer(miner, "miner");
        net.minecraftforge.fml.common.registry.ForgeRegistries.VILLAGER_PROFESSIONS.register(miner);
        EntityVillager villager = villager("mymod:miner", 1, 1, 0, 3032);
        // Not named in the config: its own skin, with the level badge on it.
        assertEquals("mymod:textures/entity/miner.png,villagerbackport:textures/entity/villager/profession_level/stone.png",
                layers(draw(villager)));
        // The config entry maps mymod:miner to toolsmith, and the next draw then uses the
        // toolsmith outfit.
        ModConfig.display.modOutfits = new String[] {"mymod:miner = toolsmith"};
        assertTrue(layers(draw(villager)).contains("profession/toolsmith.png"));
    }

    @Test
    void aRungBellSwingsAndEffectIconsDrawTheirTexture() {
        TileEntityBell bell = new TileEntityBell();
        // Event 1, with SOUTH's ordinal as its parameter, rings the bell, and one update follows
        // before drawing.
        bell.func_145842_c(1, EnumFacing.SOUTH.ordinal());
        bell.func_73660_a();
        TileEntityBellRenderer renderer = (TileEntityBellRenderer) ClientRegistry.renderer(TileEntityBell.class);
        renderer.func_192841_a(bell, 0, 0, 0, 0.0F, -1, 1.0F);
        // After the ring, the swing at partial tick 0 is non-zero.
        assertTrue(TileEntityBellRenderer.swing(bell, 0.0F) != 0.0F);

        // Drawing the bad omen icon binds the mod's own mob_effect texture.
        ModEffects.badOmen.renderInventoryEffect(new PotionEffect(ModEffects.badOmen, 100), null, 0, 0, 0.0F);
        assertEquals("villagerbackport:textures/mob_effect/bad_omen.png",
                Minecraft.func_71410_x().func_110434_K().boundTexture().toString());
    }
}
