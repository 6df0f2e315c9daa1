// Stand-in for Minecraft 1.12.2's ModelCow: the cow's model; drawing is a no-op here.
package net.minecraft.client.model;

public class ModelCow extends ModelBase {
}
