/*
 * Lays down a villager that SleepCache maps to a bed. Before the villager renders, a matrix is
 * pushed and turned to the bed's direction, then tipped 90 degrees onto its back; after rendering
 * that matrix is popped. The push and pop both depend on SleepCache.bedOf returning a position, so
 * each frame gets one push and one pop.
 */
package com.midezo.villagerbackport.client;

import net.minecraft.block.BlockBed;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Draws a villager that {@link SleepCache} knows asleep lying in its bed, head on the pillow. */
@SideOnly(Side.CLIENT)
public final class SleepRenderer {

    @SubscribeEvent
    public void onRenderPre(RenderLivingEvent.Pre<EntityLivingBase> event) {
        if (!(event.getEntity() instanceof EntityVillager)) return;
        EntityVillager villager = (EntityVillager) event.getEntity();
        BlockPos bed = SleepCache.bedOf(villager);
        if (bed == null) return;
        IBlockState state = villager.field_70170_p.func_180495_p(bed);
        // The bed block's facing is used; if the block there is no longer a bed, south is assumed.
        EnumFacing facing = state.func_177230_c() instanceof BlockBed
                ? state.func_177229_b(BlockHorizontal.field_185512_D) : EnumFacing.SOUTH;
        // Turned to the bed's direction about its own position, then laid on its back; popped in Post.
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float) event.getX(), (float) event.getY(), (float) event.getZ());
        // 180 minus the horizontal index times 90: south (0) gives 180, west (1) 90, north (2) 0
        // and east (3) -90 degrees.
        GlStateManager.func_179114_b(180.0F - facing.func_176736_b() * 90.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(90.0F, 1.0F, 0.0F, 0.0F);
        // Moving to the villager's render position and back makes both turns pivot at its feet,
        // not at the camera.
        GlStateManager.func_179109_b((float) -event.getX(), (float) -event.getY(), (float) -event.getZ());
    }

    @SubscribeEvent
    public void onRenderPost(RenderLivingEvent.Post<EntityLivingBase> event) {
        // The same cache test as in Pre decides whether there is a matrix to pop.
        if (event.getEntity() instanceof EntityVillager && SleepCache.bedOf((EntityVillager) event.getEntity()) != null) {
            GlStateManager.func_179121_F();
        }
    }
}
