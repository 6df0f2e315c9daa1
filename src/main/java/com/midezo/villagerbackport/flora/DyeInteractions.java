package com.midezo.villagerbackport.flora;

import net.minecraft.block.BlockCauldron;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatList;
import net.minecraft.util.EnumActionResult;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Interactions for the new dyes and the leather horse armour.
 *
 * <p>A new dye recolours the collar of a tamed wolf its holder owns, if the colour differs.
 * Dyed leather horse armour is washed clean in a cauldron that has water, using one level.</p>
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class DyeInteractions {

    private DyeInteractions() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only wolves react, and only when the module is on.
        if (!FloraContent.enabled() || !(event.getTarget() instanceof EntityWolf)) return;

        ItemStack held = event.getItemStack();
        if (!(held.func_77973_b() instanceof ItemModernDye)) return;

        EntityWolf wolf = (EntityWolf) event.getTarget();
        EntityPlayer player = event.getEntityPlayer();
        EnumDyeColor color = ((ItemModernDye) held.func_77973_b()).getColor();

        // Untamed wolves and wolves owned by someone else are ignored, and so is a collar already
        // that colour. The event is not cancelled then and no dye is used.
        if (!wolf.func_70909_n()
                || !player.func_110124_au().equals(wolf.func_184753_b())
                || wolf.func_175546_cu() == color) {
            return;
        }

        // The colour changes on the server; both sides cancel with success.
        if (!wolf.field_70170_p.field_72995_K) {
            wolf.func_175547_a(color);
            // Creative players keep the dye.
            if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
        }

        // Cancelled on both sides so the wolf's own interaction does not also run.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        ItemStack held = event.getItemStack();
        if (!FloraContent.enabled() || !(held.func_77973_b() instanceof ItemLeatherHorseArmor) || !ItemLeatherHorseArmor.hasColor(held)) {
            return;
        }

        World world = event.getWorld();
        IBlockState state = world.func_180495_p(event.getPos());
        // Only a cauldron holding at least one level of water. An empty one leaves the event
        // alone.
        if (state.func_177230_c() != Blocks.field_150383_bp || state.func_177229_b(BlockCauldron.field_176591_a) <= 0) {
            return;
        }

        if (!world.field_72995_K) {
            ItemLeatherHorseArmor.removeColor(held);
            // Washing uses one level of water.
            Blocks.field_150383_bp.func_176590_a(world, event.getPos(), state, state.func_177229_b(BlockCauldron.field_176591_a) - 1);
            event.getEntityPlayer().func_71029_a(StatList.field_188079_M);
        }

        // Cancelled on both sides, as with the wolf.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }
}
