// Stand-in for Minecraft 1.12.2's RenderLivingBase: draws a living entity with its model: binds its texture, poses the
// model for the entity and draws it, then draws each layer; Forge's Pre event comes first and, cancelled, skips it;
// Post comes last.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    protected ModelBase field_77045_g;
    protected List<LayerRenderer<T>> field_177097_h = new ArrayList<>();

    public RenderLivingBase(RenderManager manager, ModelBase model, float shadowSize) {
        super(manager);
        this.field_77045_g = model;
    }

    public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {
        @SuppressWarnings("unchecked")
        LayerRenderer<T> added = (LayerRenderer<T>) layer;
        return field_177097_h.add(added);
    }

    public ModelBase func_177087_b() {
        return field_77045_g;
    }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.client.event.RenderLivingEvent.Pre<>(entity, this, partialTicks, x, y, z))) return;
        GlStateManager.func_179094_E();
        field_77045_g.field_78091_s = entity.func_70631_g_();
        float age = entity.field_70173_aa + partialTicks;
        // Minecraft passes the entity's interpolated body yaw here; this stub passes entityYaw.
        func_77043_a(entity, age, entityYaw, partialTicks);
        func_77041_b(entity, partialTicks);
        float scale = 0.0625F;
        field_77045_g.func_78086_a(entity, 0.0F, 0.0F, partialTicks);
        func_180548_c(entity);
        // Limb swing, swing amount and head yaw are zero in this stub, while Minecraft works them
        // out from the entity and first translates to x, y, z, which this stub never does.
        field_77045_g.func_78088_a(entity, 0.0F, 0.0F, age, 0.0F, entity.field_70125_A, scale);
        for (LayerRenderer<T> layer : field_177097_h) {
            layer.func_177141_a(entity, 0.0F, 0.0F, partialTicks, age, 0.0F, entity.field_70125_A, scale);
        }
        GlStateManager.func_179121_F();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.client.event.RenderLivingEvent.Post<>(entity, this, partialTicks, x, y, z));
    }

    /** Scales the model before it is drawn. */
    protected void func_77041_b(T entity, float partialTicks) {
    }

    protected void func_77043_a(T entity, float ageInTicks, float rotationYaw, float partialTicks) {
        GlStateManager.func_179114_b(180.0F - rotationYaw, 0.0F, 1.0F, 0.0F);
    }
}
