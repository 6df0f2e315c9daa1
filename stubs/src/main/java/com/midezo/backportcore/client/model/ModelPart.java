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
}
