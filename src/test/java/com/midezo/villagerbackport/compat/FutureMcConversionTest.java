/*
 * Checks how content saved under the removed FutureMC mod is taken over. Saved registry names are
 * remapped onto this mod's blocks and items only while compat.convertRemovedFutureMc is on. Saved
 * tile entities and item stacks with futuremc ids come back as this mod's types, with their
 * contents carried across. The host is started once without FutureMC, and the stack helper builds
 * the raw compound a saved item would have. The tests set ModConfig state themselves, and the
 * first one leaves conversion on.
 */
package com.midezo.villagerbackport.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.backportcore.shared.campfire.TileEntityCampfire;
import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.block.TileEntityLectern;
import com.midezo.villagerbackport.flora.FloraContent;

import java.util.Arrays;
import java.util.Collections;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** A world saved with FutureMC, loaded after FutureMC was removed. */
class FutureMcConversionTest {

    @BeforeAll
    static void start() {
        ModHost.start(Side.SERVER);
    }

    /**
     * Builds a saved-stack compound with an id, a Count of 1 and the given Damage; callers may
     * overwrite keys afterwards, as the campfire test does with Count.
     */
    static NBTTagCompound stack(String id, int damage) {
        NBTTagCompound stack = new NBTTagCompound();
        stack.func_74778_a("id", id);
        stack.func_74774_a("Count", (byte) 1);
        stack.func_74777_a("Damage", (short) damage);
        return stack;
    }

    @Test
    void savedFutureMcNamesBecomeThisModsOnlyWhileConversionIsOn() {
        // With conversion off the saved name stays unknown, so the registry holds no
        // futuremc:barrel key after loading.
        ModConfig.compat.convertRemovedFutureMc = false;
        ModHost.loadSavedNames(ForgeRegistries.BLOCKS, Collections.singletonList(new ResourceLocation("futuremc:barrel")));
        assertFalse(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("futuremc:barrel")));

        // The flag must be on before loading for the old names to resolve. Each assertSame checks
        // that the old name maps to the very object registered under the villagerbackport name,
        // including a renamed entry (spruce_standing_sign to spruce_sign) and one in the item
        // registry.
        ModConfig.compat.convertRemovedFutureMc = true;
        ModHost.loadSavedNames(ForgeRegistries.BLOCKS, Arrays.asList(new ResourceLocation("futuremc:barrel"),
                new ResourceLocation("futuremc:spruce_standing_sign")));
        ModHost.loadSavedNames(ForgeRegistries.ITEMS, Collections.singletonList(new ResourceLocation("futuremc:lectern")));
        assertSame(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:barrel")),
                ForgeRegistries.BLOCKS.getValue(new ResourceLocation("futuremc:barrel")));
        assertSame(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:spruce_sign")),
                ForgeRegistries.BLOCKS.getValue(new ResourceLocation("futuremc:spruce_standing_sign")));
        assertSame(ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagerbackport:lectern")),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("futuremc:lectern")));
    }

    @Test
    void savedLecternAndCampfireKeepTheirContentsInOursAndSavedStacksBecomeOurs() {
        // A raw lectern record at 40, 64, -40 holding a saved book. TileEntity.create must choose
        // this mod's lectern class, keep the book's item and read the position.
        NBTTagCompound lectern = new NBTTagCompound();
        lectern.func_74778_a("id", "futuremc:lectern");
        lectern.func_74768_a("x", 40);
        lectern.func_74768_a("y", 64);
        lectern.func_74768_a("z", -40);
        lectern.func_74782_a("Book", stack("minecraft:written_book", 0));
        TileEntityLectern ours = assertInstanceOf(TileEntityLectern.class, TileEntity.create(ModHost.world(), lectern));
        assertSame(Items.field_151164_bB, ours.getBook().func_77973_b());
        assertEquals(40, ours.func_174877_v().func_177958_n());

        // A smelting recipe for the food item is added before the campfire is created, and the
        // placeFood check below relies on it.
        FurnaceRecipes.func_77602_a().func_151394_a(new ItemStack(Items.field_151147_al), new ItemStack(Items.field_151157_am), 0.35F);
        NBTTagCompound campfire = new NBTTagCompound();
        campfire.func_74778_a("id", "futuremc:campfire");
        campfire.func_74782_a("Food", stack("minecraft:porkchop", 0));
        // Count is raised from the 1 that stack set to 4. The moved food then fills the four slots
        // the assertion message names, so placeFood finds no room for more.
        campfire.func_74775_l("Food").func_74774_a("Count", (byte) 4);
        TileEntityCampfire fire = assertInstanceOf(TileEntityCampfire.class, TileEntity.create(ModHost.world(), campfire));
        assertFalse(fire.placeFood(new ItemStack(Items.field_151147_al), 600), "its four slots hold the moved food");

        // A futuremc:dye stack with damage 2 becomes FloraContent.brownDye, so the saved damage
        // value decides which of this mod's items the stack turns into.
        assertSame(FloraContent.brownDye, new ItemStack(stack("futuremc:dye", 2)).func_77973_b());

        // A suspicious stew saved with a single CustomPotionEffects entry: Id 16, Duration 100.
        NBTTagCompound stew = stack("futuremc:suspicious_stew", 0);
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList effects = new NBTTagList();
        NBTTagCompound effect = new NBTTagCompound();
        effect.func_74774_a("Id", (byte) 16);
        effect.func_74768_a("Duration", 100);
        effects.func_74742_a(effect);
        tag.func_74782_a("CustomPotionEffects", effects);
        stew.func_74782_a("tag", tag);
        ItemStack converted = new ItemStack(stew);
        assertSame(FloraContent.suspiciousStew, converted.func_77973_b());
        // After conversion the effect sits in an Effects list of compound tags (tag type 10) as
        // EffectId and EffectDuration with the same numbers, and the old CustomPotionEffects key
        // is gone.
        NBTTagCompound moved = converted.func_77978_p().func_150295_c("Effects", 10).func_150305_b(0);
        assertEquals(16, moved.func_74771_c("EffectId"));
        assertEquals(100, moved.func_74762_e("EffectDuration"));
        assertFalse(converted.func_77978_p().func_74764_b("CustomPotionEffects"));
    }
}
