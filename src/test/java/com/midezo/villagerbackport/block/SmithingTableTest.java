/*
 * Registers an ingot and a sword under the testmod namespace through the item registry event and
 * starts a server host. A player then places and right-clicks the mod's smithing table, fills its
 * base and addition slots, and takes the result. The test covers the whole path: SmithingUpgrades
 * accepting the ingot, the container opening, and the result being NETHERITE_SWORD while keeping
 * the base stack's display name and damage. It also checks that one of two ingots is used, that
 * the table's use sound plays, and that the leftover ingot returns to the inventory on close.
 */
package com.midezo.villagerbackport.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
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

/** Started beside a mod that brings a netherite ingot and sword. */
class SmithingTableTest {

    static final Item INGOT = new Item();
    static final Item NETHERITE_SWORD = new Item().func_77656_e(2031);

    @SubscribeEvent
    public static void registerTheirs(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(INGOT.setRegistryName(new ResourceLocation("testmod", "netherite_ingot")));
        event.getRegistry().register(NETHERITE_SWORD.setRegistryName(new ResourceLocation("testmod", "netherite_sword")));
    }

    @BeforeAll
    static void start() {
        // The class is on the event bus before start, so registerTheirs is subscribed when the
        // start registers items.
        MinecraftForge.EVENT_BUS.register(SmithingTableTest.class);
        ModHost.start(Side.SERVER);
    }

    @Test
    void diamondSwordAndIngotMakeANetheriteSwordKeepingItsTag() {
        World world = ModHost.world();
        EntityPlayerMP player = ModHost.player("Smith");
        // SmithingUpgrades must accept the testmod ingot as an upgrade ingot.
        assertTrue(SmithingUpgrades.isIngot(new ItemStack(INGOT)));
        BlockPos pos = new BlockPos(5, 64, 5);
        world.func_180501_a(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:smithing_table"))
                .func_176223_P(), 3);
        // Right-clicking the placed table must make ContainerSmithingTable the player's open
        // container.
        player.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, pos, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
        ContainerSmithingTable table = assertInstanceOf(ContainerSmithingTable.class, player.field_71070_bA);

        ItemStack sword = new ItemStack(Items.field_151048_u);
        // The base sword gets 100 and a display Name of Slicer, and both must reappear on the
        // result.
        sword.func_77964_b(100);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound display = new NBTTagCompound();
        display.func_74778_a("Name", "Slicer");
        tag.func_74782_a("display", display);
        sword.func_77982_d(tag);
        table.func_75139_a(ContainerSmithingTable.SLOT_BASE).func_75215_d(sword);
        // Two ingots go in, so the addition slot must hold exactly 1 after the take.
        table.func_75139_a(ContainerSmithingTable.SLOT_ADDITION).func_75215_d(new ItemStack(INGOT, 2));

        // A PICKUP click on the result slot takes the upgrade. The click's return value is the
        // stack checked for item, name and damage, and the base slot must be empty afterwards.
        ItemStack result = table.slotClick(ContainerSmithingTable.SLOT_RESULT, ClickType.PICKUP, player);
        assertSame(NETHERITE_SWORD, result.func_77973_b());
        assertEquals("Slicer", result.func_82833_r());
        assertEquals(100, result.func_77952_i());
        assertFalse(table.func_75139_a(ContainerSmithingTable.SLOT_BASE).func_75216_d());
        assertEquals(1, table.func_75139_a(ContainerSmithingTable.SLOT_ADDITION).func_75211_c().func_190916_E());
        // The table's use sound must be among the sounds the world has played.
        assertTrue(world.playedSounds.stream().anyMatch(s -> s.sound == ModSounds.smithingTableUse));

        // Closing the screen gives back what is left in the table. Exactly one inventory stack may
        // then hold INGOT.
        player.closeScreen();
        assertEquals(1, player.field_71071_by.mainInventory.stream().filter(s -> s.func_77973_b() == INGOT).count());
    }
}
