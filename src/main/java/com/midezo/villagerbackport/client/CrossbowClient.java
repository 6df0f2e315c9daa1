package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.crossbow.CrossbowContent;
import com.midezo.villagerbackport.crossbow.EntityCrossbowArrow;
import com.midezo.villagerbackport.crossbow.EntityCrossbowFirework;
import com.midezo.villagerbackport.crossbow.EntityCrossbowSpectralArrow;
import com.midezo.villagerbackport.crossbow.ItemCrossbow;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.RenderSnowball;
import net.minecraft.client.renderer.entity.RenderSpectralArrow;
import net.minecraft.client.renderer.entity.RenderTippedArrow;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client half of the crossbow port: the renderers for the arrow and firework
 * entities, the inventory model wrap for the item, the first-person hand pose
 * and the third-person arm pose.
 */
@SideOnly(Side.CLIENT)
public final class CrossbowClient {

    /**
     * Package-private; called from ClientSetup.init.
     */
    static void registerRenderers() {
        // Arrows use the vanilla arrow renderers; the firework is drawn as
        // its rocket item.
        RenderingRegistry.registerEntityRenderingHandler(EntityCrossbowArrow.class,
                RenderTippedArrow::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityCrossbowSpectralArrow.class,
                RenderSpectralArrow::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityCrossbowFirework.class,
                manager -> new RenderSnowball<EntityCrossbowFirework>(manager,
                        Items.field_151152_bP, Minecraft.func_71410_x().func_175599_af()) {
                    @Override
                    public ItemStack func_177082_d(EntityCrossbowFirework entity) {
                        // The firework entity is drawn as whatever rocket stack it carries.
                        return entity.getRocket();
                    }
                });
    }

    @SubscribeEvent
    public void onModelBake(ModelBakeEvent event) {
        ItemCrossbow item = CrossbowContent.crossbow;
        if (item == null || item.getRegistryName() == null) return;
        ModelResourceLocation key = new ModelResourceLocation(item.getRegistryName(), "inventory");
        IBakedModel model = event.getModelRegistry().func_82594_a(key);
        // The instanceof check stops a second bake from wrapping an already wrapped model.
        if (model != null && !(model instanceof SeamlessItemModel)) {
            event.getModelRegistry().func_82595_a(key, new SeamlessItemModel(model));
        }
    }

    /**
     * Draws a held crossbow in first person: the pull pose while loading,
     * otherwise the generic hold, tilted outward when charged and at rest.
     */
    @SubscribeEvent
    public void onRenderHand(RenderSpecificHandEvent event) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        // Cancelling here hides the hand entirely, whatever item it holds.
        if (player == null || !shown(player, event.getHand())) {
            event.setCanceled(true); // this hand stays hidden
            return;
        }
        ItemStack stack = event.getItemStack();
        // Non-crossbow items are left to the vanilla hand renderer.
        if (!(stack.func_77973_b() instanceof ItemCrossbow)) return;
        event.setCanceled(true); // we draw it ourselves

        EnumHand hand = event.getHand();
        EnumHandSide side = hand == EnumHand.MAIN_HAND
                ? player.func_184591_cq() : player.func_184591_cq().func_188468_a();
        // i mirrors every x offset and y/z rotation for the left side.
        int i = side == EnumHandSide.RIGHT ? 1 : -1;
        float swing = event.getSwingProgress();
        float equip = event.getEquipProgress();
        int usedTicks = stack.func_77988_m() - player.func_184605_cv();
        // The +3 keeps the loading pose for a few ticks past full charge.
        boolean loading = usedTicks < ItemCrossbow.chargeTicks(stack) + 3;

        GlStateManager.func_179094_E();
        // The pull pose needs an active use on this very hand. Otherwise the generic hold is
        // drawn.
        if (player.func_184587_cr() && loading && player.func_184600_cs() == hand) {
            // Loading: the base hold, then pulled back and jittering as the
            // charge fills.
            transformSide(i, equip);
            GlStateManager.func_179109_b(i * -0.4785682F, -0.094387F, 0.05731531F);
            GlStateManager.func_179114_b(-11.935F, 1.0F, 0.0F, 0.0F);
            GlStateManager.func_179114_b(i * 65.3F, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(i * -9.785F, 0.0F, 0.0F, 1.0F);

            // Partial ticks make the pull move smoothly between ticks.
            float drawn = (float) stack.func_77988_m()
                    - ((float) player.func_184605_cv() - event.getPartialTicks() + 1.0F);
            // Math.max(1, …) avoids division by zero when the charge time is 0. Pull is capped at
            // 1. For example, with a charge time of 25 and drawn at 12.5, pull is 0.5.
            float pull = Math.min(drawn / (float) Math.max(1, ItemCrossbow.chargeTicks(stack)), 1.0F);
            if (pull > 0.1F) {
                // The jitter amplitude grows with the pull beyond 0.1, so there is none at the
                // start of loading.
                float jitter = MathHelper.func_76126_a((drawn - 0.1F) * 1.3F) * (pull - 0.1F);
                GlStateManager.func_179109_b(0.0F, jitter * 0.004F, 0.0F);
            }
            GlStateManager.func_179109_b(0.0F, 0.0F, pull * 0.04F);
            GlStateManager.func_179152_a(1.0F, 1.0F, 1.0F + pull * 0.2F);
            GlStateManager.func_179114_b(i * 45.0F, 0.0F, -1.0F, 0.0F);
        } else {
            // Generic hold with the swing arc
            float x = -0.4F * MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
            float y = 0.2F * MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * ((float) Math.PI * 2F));
            float z = -0.2F * MathHelper.func_76126_a(swing * (float) Math.PI);
            GlStateManager.func_179109_b(i * x, y, z);
            transformSide(i, equip);
            transformSwing(i, swing);
            // The tilt is applied only at rest; any swing progress drops it.
            if (ItemCrossbow.isCharged(stack) && swing < 0.001F) {
                // The charged ready pose tilts outward
                GlStateManager.func_179109_b(i * -0.641864F, 0.0F, 0.0F);
                GlStateManager.func_179114_b(i * 10.0F, 0.0F, 1.0F, 0.0F);
            }
        }

        boolean right = side == EnumHandSide.RIGHT;
        // The last argument is true for the left hand.
        Minecraft.func_71410_x().func_175597_ag().func_187462_a(player, stack,
                right ? ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
                        : ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND,
                !right);
        // Pops the matrix pushed at the top, on both branches.
        GlStateManager.func_179121_F();
    }

    /** Whether this hand is drawn: while a crossbow is in use, only the using
     *  hand; otherwise, with a charged crossbow in the main hand only the main
     *  hand, and with one in the offhand only the main hand if it holds
     *  something, else the offhand. */
    private static boolean shown(EntityPlayerSP player, EnumHand hand) {
        if (player.func_184587_cr()) {
            // While a non-crossbow item is in use, both hands show.
            return !(player.func_184607_cu().func_77973_b() instanceof ItemCrossbow)
                    || player.func_184600_cs() == hand;
        }
        ItemStack main = player.func_184614_ca();
        ItemStack off = player.func_184592_cb();
        // A charged main-hand crossbow takes precedence over one in the offhand.
        if (main.func_77973_b() instanceof ItemCrossbow && ItemCrossbow.isCharged(main)) {
            return hand == EnumHand.MAIN_HAND;
        }
        if (off.func_77973_b() instanceof ItemCrossbow && ItemCrossbow.isCharged(off)) {
            // With an empty main hand, the charged offhand crossbow shows alone. Otherwise only
            // the main hand shows.
            return hand == (main.func_190926_b() ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);
        }
        return true;
    }

    /** Side and equip offset of the held item. */
    private static void transformSide(int i, float equip) {
        GlStateManager.func_179109_b(i * 0.56F, -0.52F + equip * -0.6F, -0.72F);
    }

    /** Rotations of the swing arc. */
    private static void transformSwing(int i, float swing) {
        float f = MathHelper.func_76126_a(swing * swing * (float) Math.PI);
        GlStateManager.func_179114_b(i * (45.0F + f * -20.0F), 0.0F, 1.0F, 0.0F);
        float f1 = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
        GlStateManager.func_179114_b(i * f1 * -20.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(f1 * -80.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(i * -45.0F, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Third person: on players drawn with a {@code ModelBiped}, each arm
     * holding a charged crossbow takes the bow-and-arrow pose.
     */
    @SubscribeEvent
    public void onRenderLiving(RenderLivingEvent.Pre<EntityLivingBase> event) {
        EntityLivingBase entity = event.getEntity();
        // Only players drawn with a biped model are posed; other entities pass through unchanged.
        if (!(entity instanceof EntityPlayer)
                || !(event.getRenderer().func_177087_b() instanceof ModelBiped)) {
            return;
        }
        ModelBiped model = (ModelBiped) event.getRenderer().func_177087_b();
        // Both hands are checked, so two charged crossbows pose both arms.
        for (EnumHand hand : EnumHand.values()) {
            ItemStack held = entity.func_184586_b(hand);
            if (held.func_77973_b() instanceof ItemCrossbow && ItemCrossbow.isCharged(held)) {
                // Pose only the arm on the crossbow's side
                EnumHandSide side = hand == EnumHand.MAIN_HAND
                        ? entity.func_184591_cq() : entity.func_184591_cq().func_188468_a();
                if (side == EnumHandSide.RIGHT) {
                    // The right-side arm pose field.
                    model.field_187076_m = ModelBiped.ArmPose.BOW_AND_ARROW;
                } else {
                    // The left-side arm pose field.
                    model.field_187075_l = ModelBiped.ArmPose.BOW_AND_ARROW;
                }
            }
        }
    }
}
