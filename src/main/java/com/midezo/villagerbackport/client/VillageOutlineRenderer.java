package com.midezo.villagerbackport.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.entity.Entity;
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

    /** Box of the village found on the server thread, or null when the player is in none. */
    private volatile AxisAlignedBB outlined;
    /** The server a lookup is queued on; a server stopped before running it leaves the next one free to look. */
    private volatile MinecraftServer lookupPendingOn;

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Villages are kept on the server's worlds only: read the integrated server's, none without one.
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (mc.field_71439_g == null || mc.field_71441_e == null || server == null) return;
        BlockPos pos = new BlockPos(mc.field_71439_g);
        int dimension = mc.field_71439_g.field_71093_bK;
        if (lookupPendingOn != server) {
            lookupPendingOn = server;
            server.func_152344_a(() -> {
                try {
                    Village village = server.func_71218_a(dimension).func_175714_ae().func_176056_a(pos, 0);
                    if (village == null) {
                        outlined = null;
                        return;
                    }
                    BlockPos centre = village.func_180608_a();
                    int radius = village.func_75568_b();
                    outlined = new AxisAlignedBB(centre.func_177958_n() - radius, centre.func_177956_o() - radius, centre.func_177952_p() - radius,
                            centre.func_177958_n() + radius + 1, centre.func_177956_o() + radius + 1, centre.func_177952_p() + radius + 1);
                } finally {
                    lookupPendingOn = null;
                }
            });
        }
        AxisAlignedBB box = outlined;
        if (box == null) return;
        Entity camera = mc.func_175606_aa();
        float partial = event.getPartialTicks();
        double camX = camera.field_70142_S + (camera.field_70165_t - camera.field_70142_S) * partial;
        double camY = camera.field_70137_T + (camera.field_70163_u - camera.field_70137_T) * partial;
        double camZ = camera.field_70136_U + (camera.field_70161_v - camera.field_70136_U) * partial;
        RenderGlobal.func_189697_a(box.func_72317_d(-camX, -camY, -camZ), 1.0F, 1.0F, 0.0F, 1.0F);
    }
}
