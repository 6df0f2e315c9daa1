package com.midezo.villagerbackport.flora;

import com.midezo.villagerbackport.ModConfig;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.DyeUtils;

/** Dye on a sign: colors its text. */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class SignDyeing {
    private SignDyeing() {}

    /**
     * Right-clicking a sign with a dye sets the text color on the server,
     * using up one dye outside creative mode when the color changes. The click
     * is cancelled on both sides whenever a dye meets an editable sign.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!FloraContent.enabled() || !ModConfig.flora.dyeableSigns) return;

        ItemStack held = event.getItemStack();
        // An empty hand is skipped before the dye check.
        if (held.func_190926_b() || !DyeUtils.isDye(held)) return;

        World world = event.getWorld();
        BlockPos pos = event.getPos();
        TileEntity tile = world.func_175625_s(pos);
        if (!(tile instanceof TileEntitySign)) return;

        EntityPlayer player = event.getEntityPlayer();
        if (!player.field_71075_bZ.field_75099_e) return; // adventure map: untouched

        EnumDyeColor color = DyeUtils.colorFromStack(held).orElse(null);
        // A stack that counts as a dye but has no color is ignored.
        if (color == null) return;

        // Only the server changes the color, and nothing more happens when it is unchanged.
        if (!world.field_72995_K && SignColor.set(tile, color)) {
            // Marked dirty so the new color is saved.
            tile.func_70296_d();
            IBlockState state = world.func_180495_p(pos);
            // Flag 3 also sends the block update to clients, so they redraw the new color.
            world.func_184138_a(pos, state, state, 3);
            // Creative players keep the dye.
            if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
        }

        // Cancelled on both sides even when the color is unchanged, so the sign does nothing else
        // with the click.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }
}
