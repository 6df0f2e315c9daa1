// Stand-in for Minecraft 1.12.2's ModelBase: a model's texture size; drawing is a no-op here.
package net.minecraft.client.model;

public abstract class ModelBase {
    public int field_78090_t = 64;
    public int field_78089_u = 32;
}
