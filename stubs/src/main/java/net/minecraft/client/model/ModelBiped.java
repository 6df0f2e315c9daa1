// Stand-in for Minecraft 1.12.2's ModelBiped: a two-armed model and how each arm is posed; drawing is a no-op here.
package net.minecraft.client.model;

public class ModelBiped extends ModelBase {
    public ArmPose field_187075_l = ArmPose.EMPTY;
    public ArmPose field_187076_m = ArmPose.EMPTY;

    public enum ArmPose {
        EMPTY, ITEM, BLOCK, BOW_AND_ARROW
    }
}
