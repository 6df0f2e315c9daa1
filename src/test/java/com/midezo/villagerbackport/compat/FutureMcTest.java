/*
 * Tests how this mod lives beside FutureMC and Spartan Netherite. The duplicate-barrel test checks
 * which block is hidden and preferred under each compat.futureMcDuplicates setting. Other tests
 * check that FutureMC's loom counts as a job site, that its fletching table opens this mod's
 * container, and that foreign smithing recipes and Spartan Netherite upgrades appear in
 * SmithingUpgrades. The other mods' blocks and items are static fields registered by three event
 * handlers, which start puts on the bus before the host starts. The item handler also seeds
 * FutureMC's smithing list and Spartan Netherite's recipe map. Tests that change the config
 * restore the default at the end.
 */
package com.midezo.villagerbackport.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.invadermonky.spartannetherite.registry.ModRecipesSN;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.ContainerFletchingTable;
import com.midezo.villagerbackport.block.SmithingUpgrades;
import com.midezo.villagerbackport.job.JobSite;
import com.midezo.villagerbackport.restock.WorkSounds;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;
import thedarkcolour.futuremc.recipe.smithing.SmithingRecipe;
import thedarkcolour.futuremc.recipe.smithing.SmithingRecipes;

/** Started beside FutureMC (its barrel, loom and fletching table, a barrel recipe and a smithing recipe) and Spartan Netherite. */
class FutureMcTest {

    /**
     * Plain blocks and items tied to the other mods only by their registry namespace. These fields
     * hold the single instances that the handlers register and that the tests compare by identity.
     */
    static final Block BARREL = new Block(Material.field_151575_d).setRegistryName("futuremc", "barrel");
    static final Block LOOM = new Block(Material.field_151575_d).setRegistryName("futuremc", "loom");
    static final Block FLETCHING_TABLE = new Block(Material.field_151575_d).setRegistryName("futuremc", "fletching_table");
    static final Item NETHERITE_INGOT = new Item().setRegistryName("testmod", "netherite_ingot");
    static final Item NETHERITE_HOE = new Item().func_77656_e(2031).setRegistryName("futuremc", "netherite_hoe");
    static final Item NETHERITE_SPEAR = new Item().func_77656_e(2031).setRegistryName("spartannetherite", "netherite_spear");
    /**
     * Key under which the recipes handler registers the barrel recipe; the first test expects it
     * gone from the registry after startup.
     */
    static final ResourceLocation BARREL_RECIPE = new ResourceLocation("futuremc", "barrel");

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> event) {
        // Blocks register in the Block event, which Forge fires before the Item event, so the
        // ItemBlocks below can wrap them.
        for (Block block : new Block[] {BARREL, LOOM, FLETCHING_TABLE}) event.getRegistry().register(block);
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> event) {
        // Each block gets an ItemBlock under the same name, so the barrel has an item for the
        // hidden-items check to find.
        for (Block block : new Block[] {BARREL, LOOM, FLETCHING_TABLE}) {
            event.getRegistry().register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
        }
        event.getRegistry().register(NETHERITE_INGOT);
        event.getRegistry().register(NETHERITE_HOE);
        event.getRegistry().register(NETHERITE_SPEAR);
        // Both maps are seeded here, in the Item event, once the result items exist. A base item
        // plus NETHERITE_INGOT gives NETHERITE_HOE, and a second base item maps to
        // NETHERITE_SPEAR; the last test expects both in SmithingUpgrades.list().
        SmithingRecipes.INSTANCE.getRecipes().add(new SmithingRecipe(Ingredient.func_193367_a(Items.field_151012_L),
                Ingredient.func_193367_a(NETHERITE_INGOT), new ItemStack(NETHERITE_HOE)));
        ModRecipesSN.recipeAssociations.put(Items.field_151048_u, new ItemStack(NETHERITE_SPEAR));
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> event) {
        // A two-ingredient shapeless barrel recipe under BARREL_RECIPE; with the default KEEP_OURS
        // setting it must be dropped from the recipe registry.
        event.getRegistry().register(new ShapelessRecipes("", new ItemStack(BARREL),
                NonNullList.func_193580_a(Ingredient.field_193370_a, Ingredient.func_193367_a(Items.field_151055_y)))
                .setRegistryName(BARREL_RECIPE));
    }

    @BeforeAll
    static void start() {
        // The class goes on the bus before the host starts, so its static handlers are in place
        // when registration runs during start.
        MinecraftForge.EVENT_BUS.register(FutureMcTest.class);
        ModHost.start(Side.SERVER, FutureMc.MOD_ID, "spartannetherite");
    }

    /**
     * Looks up this mod's block by path in the villagerbackport namespace.
     */
    static Block ours(String path) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport", path));
    }

    @Test
    void keepingOursHidesFutureMcsBarrelAndDropsItsRecipeKeepingTheirsHidesOurs() {
        // Under the default KEEP_OURS, FutureMC's barrel is hidden and resolves to ours, its item
        // is among the hidden items, its recipe is gone, and ours stays visible.
        assertTrue(FutureMc.isHidden(BARREL));
        assertSame(ours("barrel"), FutureMc.preferred(BARREL));
        assertTrue(FutureMc.hiddenItems().contains(Item.func_150898_a(BARREL)));
        assertFalse(ForgeRegistries.RECIPES.containsKey(BARREL_RECIPE));
        assertFalse(FutureMc.isHidden(ours("barrel")));

        // KEEP_FUTURE_MC reverses the roles and SHOW_BOTH hides neither. The setting is put back
        // to KEEP_OURS last because the config is static and other tests read it.
        ModConfig.compat.futureMcDuplicates = FutureMc.Duplicates.KEEP_FUTURE_MC;
        assertTrue(FutureMc.isHidden(ours("barrel")));
        assertSame(BARREL, FutureMc.preferred(ours("barrel")));
        ModConfig.compat.futureMcDuplicates = FutureMc.Duplicates.SHOW_BOTH;
        assertFalse(FutureMc.isHidden(BARREL) || FutureMc.isHidden(ours("barrel")));
        ModConfig.compat.futureMcDuplicates = FutureMc.Duplicates.KEEP_OURS;
    }

    @Test
    void futureMcsLoomIsAShepherdsJobSiteWhileItsWorkstationsCount() {
        World world = ModHost.world();
        // Lays an 11 by 11 floor (200 to 210 on both axes) at y 63, so the loom and the villager
        // at y 64 stand on placed blocks.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(200, 63, 200), new BlockPos(210, 63, 210))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        BlockPos loom = new BlockPos(205, 64, 205);
        world.func_180501_a(loom, LOOM.func_176223_P(), 3);
        // With workstations off, 20 ticks pass and the villager a few blocks away claims no job
        // site. Turning them on and ticking again lets the same villager claim the loom and take
        // the shepherd career.
        ModConfig.compat.futureMcWorkstations = false;
        EntityVillager villager = new EntityVillager(world, 0);
        villager.func_70107_b(202.5, 64, 202.5);
        world.func_72838_d(villager);
        for (int i = 0; i < 20; i++) world.tick();
        assertNull(JobSite.get(villager));

        ModConfig.compat.futureMcWorkstations = true;
        for (int i = 0; i < 20; i++) world.tick();
        assertEquals(loom, JobSite.get(villager));
        assertEquals("shepherd", WorkSounds.careerOf(villager).getName());
    }

    @Test
    void rightClickingFutureMcsFletchingTableOpensOurFletchingScreen() {
        // Places FutureMC's table and has a player right-click the middle of its top face; the
        // player's open container, field_71070_bA, must then be this mod's
        // ContainerFletchingTable.
        BlockPos pos = new BlockPos(-300, 64, 40);
        ModHost.world().func_180501_a(pos, FLETCHING_TABLE.func_176223_P(), 3);
        EntityPlayerMP player = ModHost.player("Fletcher");
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        assertInstanceOf(ContainerFletchingTable.class, player.field_71070_bA);
    }

    @Test
    void futureMcsSmithingRecipesAndSpartanNetheritesUpgradesJoinTheList() {
        // One entry must come from the seeded FutureMC smithing recipe and one from the Spartan
        // Netherite map, each matched on base item and result item.
        assertTrue(SmithingUpgrades.list().stream().anyMatch(u -> u.base == Items.field_151012_L
                && u.result().func_77973_b() == NETHERITE_HOE));
        assertTrue(SmithingUpgrades.list().stream().anyMatch(u -> u.base == Items.field_151048_u
                && u.result().func_77973_b() == NETHERITE_SPEAR));
    }
}
