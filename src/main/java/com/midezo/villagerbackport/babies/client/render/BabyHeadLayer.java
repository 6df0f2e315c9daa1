/*
 * Draws whatever a living entity wears in its head slot onto a baby model that exposes a head
 * part: skull items go through the skull tile-entity renderer with an owner profile read from the
 * item's tag, and any other non-armour item goes through the item renderer in its head transform.
 * Both paths share one matrix push in which X and Z are scaled, the model's head transform is
 * applied and, from 26.4 on, a further uniform scale; each path then adds its own offset and scale
 * before drawing. Head armour is left to other layers.
 */
package com.midezo.villagerbackport.babies.client.render;

import com.midezo.backportcore.client.model.HeadedModel;
import com.midezo.backportcore.presentation.Presentation;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.tileentity.TileEntitySkullRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.EnumFacing;

import org.apache.commons.lang3.StringUtils;

/**
 * Draws a skull or other non-armour item worn on the head of a baby model, following the
 * model's head. Head armour is skipped.
 */
public final class BabyHeadLayer implements LayerRenderer<EntityLivingBase> {

    private final HeadedModel model;

    /** Vertical offset for worn items other than skulls. */
    private final float yOffset;

    /** Vertical offset for skulls. */
    private final float skullYOffset;

    /** X and Z scale applied before following the head. */
    private final float horizontalScale;

    /** Uniform scale applied after following the head, from 26.4 on. */
    private final float headLayerScale;

    public BabyHeadLayer(HeadedModel model, float yOffset, float skullYOffset, float horizontalScale, float headLayerScale) {
        this.headLayerScale = headLayerScale;
        this.model = model;
        this.yOffset = yOffset;
        this.skullYOffset = skullYOffset;
        this.horizontalScale = horizontalScale;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount,
                              float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        ItemStack stack = entity.func_184582_a(EntityEquipmentSlot.HEAD);
        if (stack.func_190926_b()) {
            return;
        }

        Item item = stack.func_77973_b();
        boolean skull = item == Items.field_151144_bL;
        // Skulls are tested first, so only non-skull armour whose slot is HEAD is skipped; armour
        // for other slots placed on the head is still drawn as an item.
        if (!skull && item instanceof ItemArmor
                && ((ItemArmor) item).func_185083_B_() == EntityEquipmentSlot.HEAD) {
            return; // head armour is not drawn here
        }

        GlStateManager.func_179094_E();
        // Scaling before following the head narrows the item sideways without changing its height,
        // and it also scales the head's own X and Z position.
        GlStateManager.func_179152_a(horizontalScale, 1.0F, horizontalScale);
        model.getHead().translateAndRotate(0.0625F);
        if (Presentation.isAtLeast("26.4")) {
            GlStateManager.func_179152_a(headLayerScale, headLayerScale, headLayerScale);
        }
        // Reset any colour left by earlier rendering.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        if (skull) {
            GlStateManager.func_179109_b(0.0F, skullYOffset, 0.0F);
            GlStateManager.func_179152_a(1.1875F, -1.1875F, -1.1875F);
            TileEntitySkullRenderer.field_147536_b.func_188190_a(
                    -0.5F, 0.0F, -0.5F, EnumFacing.UP, 180.0F, stack.func_77960_j(), profile(stack), -1, limbSwing);
        } else {
            // The -0.25 is added to the caller's yOffset, e.g. VillagerBabies passes -0.1171875,
            // giving a translation of -0.3671875.
            GlStateManager.func_179109_b(0.0F, -0.25F + yOffset, 0.0F);
            GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179152_a(0.625F, -0.625F, -0.625F);
            Minecraft.func_71410_x().func_175597_ag().func_178099_a(entity, stack, ItemCameraTransforms.TransformType.HEAD);
        }
        // Pops the matrix pushed above, so this layer's scales and offsets do not reach later
        // layers.
        GlStateManager.func_179121_F();
    }

    /**
     * Returns null when the stack has no tag, no SkullOwner, or only a blank name; the skull
     * renderer is then called with a null profile.
     */
    private static GameProfile profile(ItemStack stack) {
        if (!stack.func_77942_o()) {
            return null;
        }
        NBTTagCompound tag = stack.func_77978_p();
        if (tag.func_150297_b("SkullOwner", 10)) {
            return NBTUtil.func_152459_a(tag.func_74775_l("SkullOwner"));
        }
        // A bare owner name is completed through TileEntitySkull and written back into the stack
        // as a compound, so later frames take the branch above instead of resolving the name
        // again.
        if (tag.func_150297_b("SkullOwner", 8)) {
            String name = tag.func_74779_i("SkullOwner");
            if (!StringUtils.isBlank(name)) {
                GameProfile profile = TileEntitySkull.func_174884_b(new GameProfile((UUID) null, name));
                tag.func_74782_a("SkullOwner", NBTUtil.func_180708_a(new NBTTagCompound(), profile));
                return profile;
            }
        }
        return null;
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
