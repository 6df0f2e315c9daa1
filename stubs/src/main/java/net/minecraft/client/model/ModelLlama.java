// Stand-in for Minecraft 1.12.2's ModelLlama: the llama's model, inflated by a scale; drawing is a no-op here.
package net.minecraft.client.model;

public class ModelLlama extends ModelBase {
    public final float scale;

    public ModelLlama(float scale) {
        this.scale = scale;
    }
}
