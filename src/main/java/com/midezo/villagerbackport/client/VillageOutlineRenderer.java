package com.midezo.villagerbackport.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.Village;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Outlines the village the player stands in: a box around its centre, its radius wide. */
@SideOnly(Side.CLIENT)
public final class VillageOutlineRenderer {

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Villages are kept on the server's worlds only: read the integrated server's, none without one.
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (mc.field_71439_g == null || mc.field_71441_e == null || server == null) return;
        BlockPos pos = new BlockPos(mc.field_71439_g);
        Village village = server.func_71218_a(mc.field_71439_g.field_71093_bK).func_175714_ae().func_176056_a(pos, 0);
        if (village == null) return;
        BlockPos centre = village.func_180608_a();
        int radius = village.func_75568_b();
        AxisAlignedBB outlined = new AxisAlignedBB(centre.func_177958_n() - radius, centre.func_177956_o() - radius, centre.func_177952_p() - radius,
                centre.func_177958_n() + radius + 1, centre.func_177956_o() + radius + 1, centre.func_177952_p() + radius + 1);
        RenderGlobal.func_189697_a(outlined, 1.0F, 1.0F, 0.0F, 1.0F);
    }
}
