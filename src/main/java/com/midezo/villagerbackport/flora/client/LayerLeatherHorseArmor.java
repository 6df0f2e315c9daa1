/*
 * Renders horse armor as an extra layer on the horse model. Leather armor is drawn with the mod's
 * texture, tinted by its dye colour; any other armor stack is drawn with a texture from
 * HorseArmorClient when that returns one. The armor stack is read from the horse's synced data
 * through a data parameter found once by reflection and cached in static fields shared by every
 * instance.
 */
package com.midezo.villagerbackport.flora.client;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.flora.ItemLeatherHorseArmor;
import com.midezo.villagerbackport.mechanics.client.HorseArmorClient;

import java.lang.reflect.Field;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Draws dyed leather horse armor on horses, and other horse armor when the horse armor
 * module supplies a texture for it.
 */
@SideOnly(Side.CLIENT)
public class LayerLeatherHorseArmor implements LayerRenderer<EntityLivingBase>
{
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("villagerbackport", "textures/entity/horse/armor/horse_armor_leather.png");

    /** The horse's armor data entry, looked up by reflection once. */
    @Nullable
    private static DataParameter<ItemStack> armorStack;
    /**
     * Set before the lookup is attempted, so a failed lookup is logged only once and never
     * retried.
     */
    private static boolean looked;

    private final RenderLivingBase<?> renderer;

    public LayerLeatherHorseArmor(RenderLivingBase<?> renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount,
                              float partialTicks, float ageInTicks, float netHeadYaw,
                              float headPitch, float scale)
    {
        boolean modArmor = HorseArmorClient.active();
        // Non-horses are skipped, and invisible horses are skipped too unless the horse armor
        // module is active.
        if (!(entity instanceof EntityHorse) || entity.func_82150_aj() && !modArmor)
        {
            return;
        }

        ItemStack stack = armor((EntityHorse) entity);
        if (stack.func_77973_b() instanceof ItemLeatherHorseArmor)
        {
            int color = ItemLeatherHorseArmor.getColor(stack);
            renderer.func_110776_a(TEXTURE);
            // Splits 0xRRGGBB into channel fractions; for example, 0xFF8000 gives red 1.0, green
            // about 0.502 and blue 0.0.
            GlStateManager.func_179131_c(
                    (color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F,
                    (color & 255) / 255.0F, 1.0F);
            // Redraws the renderer's own model with the armor texture bound, using the pose
            // arguments the layer was given.
            renderer.func_177087_b().func_78088_a(entity, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch, scale);
            // Restores white so the tint does not carry over into later drawing.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            return;
        }

        // Any other armor, drawn with the texture the horse armor module supplies.
        ResourceLocation theirs = HorseArmorClient.texture(stack);
        if (theirs != null)
        {
            renderer.func_110776_a(theirs);
            // White is set explicitly so that no leftover tint colours the module's texture.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            renderer.func_177087_b().func_78088_a(entity, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch, scale);
        }
    }

    private static ItemStack armor(EntityHorse horse)
    {
        if (!looked)
        {
            looked = true;
            try
            {
                Field field = ReflectionHelper.findField(EntityHorse.class, "HORSE_ARMOR_STACK");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                DataParameter<ItemStack> found = (DataParameter<ItemStack>) field.get(null);
                armorStack = found;
            }
            catch (Exception e)
            {
                VillagerBackport.LOGGER.error("Could not find the horse armor data entry; "
                        + "leather horse armor will not be drawn.", e);
            }
        }
        // Without the data parameter an empty stack is returned, which fails the leather check.
        return armorStack == null ? ItemStack.field_190927_a
                : horse.func_184212_Q().func_187225_a(armorStack);
    }

    @Override
    public boolean func_177142_b()
    {
        return false;
    }
}
