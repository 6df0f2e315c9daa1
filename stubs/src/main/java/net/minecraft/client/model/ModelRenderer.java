// Stand-in for Minecraft 1.12.2's ModelRenderer: a model part's boxes, pivot and rotation; drawn at its pivot, turned, with its children.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;

public class ModelRenderer {
    public final ModelBase model;
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    /** Boxes as x, y, z, width, height, depth. */
    public final List<float[]> boxes = new ArrayList<>();
    public final List<ModelRenderer> children = new ArrayList<>();
    public final List<ModelBox> field_78804_l = new ArrayList<>();
    public boolean field_78806_j = true;
    public boolean field_78807_k;
    public boolean field_78809_i;
    public float field_82906_o;
    public float field_82908_p;
    public float field_82907_q;

    public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY) {
        this.model = model;
    }

    public ModelRenderer func_78784_a(int x, int y) {
        return this;
    }

    public ModelRenderer(ModelBase model) {
        this(model, 0, 0);
    }

    public ModelRenderer func_78787_b(int width, int height) {
        return this;
    }

    public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth) {
        boxes.add(new float[] {x, y, z, width, height, depth});
        return this;
    }

    public ModelRenderer func_78790_a(float x, float y, float z, int width, int height, int depth, float delta) {
        return func_78789_a(x - delta, y - delta, z - delta, width, height, depth);
    }

    public void func_78792_a(ModelRenderer child) {
        children.add(child);
    }

    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    /** Moves to the pivot, turns by the angles (z, y, x, in degrees to GL), draws the children; the boxes draw nothing. */
    public void func_78785_a(float scale) {
        if (!field_78806_j || field_78807_k) return;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
        float degrees = 180.0F / (float) Math.PI;
        if (field_78808_h != 0.0F) GlStateManager.func_179114_b(field_78808_h * degrees, 0.0F, 0.0F, 1.0F);
        if (field_78796_g != 0.0F) GlStateManager.func_179114_b(field_78796_g * degrees, 0.0F, 1.0F, 0.0F);
        if (field_78795_f != 0.0F) GlStateManager.func_179114_b(field_78795_f * degrees, 1.0F, 0.0F, 0.0F);
        for (ModelRenderer child : children) child.func_78785_a(scale);
        GlStateManager.func_179121_F();
    }

    /** Moves the drawing to this part's pivot and rotation, as the items held by it are drawn; GL is a no-op here. */
    public void func_78794_c(float scale) {
        net.minecraft.client.renderer.GlStateManager.func_179109_b(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
    }
}
