/*
 * Draws a villager's item stack as a model layer. It returns early when the stack is empty.
 * Otherwise it sets state through GlStateManager, draws the stack with the GROUND transform, and
 * undoes that state in reverse order.
 */
package com.midezo.villagerbackport.client;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Renders the villager's held item in their hands. */
@SideOnly(Side.CLIENT)
public final class LayerVillagerHeldItem implements LayerRenderer<EntityVillager>
{
    @Override
    public void func_177141_a(EntityVillager villager, float limbSwing, float limbSwingAmount, float partialTicks,
                              float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        ItemStack stack = villager.func_184614_ca();
        if (stack.func_190926_b())
        {
            // Returning here, before func_179094_E, means an empty stack changes no GL state and
            // needs no matching func_179121_F.
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        Block block = Block.func_149634_a(stack.func_77973_b());
        // Both tests must pass: func_175050_a on the stack and a TRANSLUCENT render layer for its
        // block.
        boolean translucent = mc.func_175599_af().func_175050_a(stack) && block.func_180664_k() == BlockRenderLayer.TRANSLUCENT;

        GlStateManager.func_179094_E();
        if (translucent)
        {
            // Called with false before the draw and true after it, so the change covers only this
            // translucent item.
            GlStateManager.func_179132_a(false);
        }

        // These fixed offsets and the 180 turn stay between func_179094_E and func_179121_F, so
        // they do not reach later layers.
        GlStateManager.func_179109_b(0f, 0.4f, -0.4f);
        GlStateManager.func_179114_b(180f, 1f, 0f, 0f);

        mc.func_175597_ag().func_178099_a(villager, stack, ItemCameraTransforms.TransformType.GROUND);

        if (translucent)
        {
            GlStateManager.func_179132_a(true);
        }
        // Must pair with the func_179094_E call above on every non-empty path.
        GlStateManager.func_179121_F();
    }

    @Override
    public boolean func_177142_b()
    {
        return false;
    }
}
