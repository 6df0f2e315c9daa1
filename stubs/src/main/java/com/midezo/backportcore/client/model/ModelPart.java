// Stand-in for backportcore's ModelPart, written from its callers: a model part with boxes, a pivot and rotations;
// drawing is a no-op here.
package com.midezo.backportcore.client.model;

import java.util.ArrayList;
import java.util.List;

public class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    /** Boxes as x, y, z, width, height, depth. */
    public final List<float[]> boxes = new ArrayList<>();

    public ModelPart(int textureOffsetX, int textureOffsetY) {
    }

    public ModelPart box(float x, float y, float z, int width, int height, int depth) {
        boxes.add(new float[] {x, y, z, width, height, depth});
        return this;
    }

    public ModelPart pivot(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public void render(float scale) {
    }

    /** Moves and turns the drawing to this part's pivot and rotation; GL is a no-op here. */
    public void translateAndRotate(float scale) {
        net.minecraft.client.renderer.GlStateManager.func_179109_b(x * scale, y * scale, z * scale);
        net.minecraft.client.renderer.GlStateManager.func_179114_b(zRot * 57.295776F, 0.0F, 0.0F, 1.0F);
        net.minecraft.client.renderer.GlStateManager.func_179114_b(yRot * 57.295776F, 0.0F, 1.0F, 0.0F);
        net.minecraft.client.renderer.GlStateManager.func_179114_b(xRot * 57.295776F, 1.0F, 0.0F, 0.0F);
    }
}
