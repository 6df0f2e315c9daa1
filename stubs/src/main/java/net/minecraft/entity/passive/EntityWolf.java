// Stand-in for Minecraft 1.12.2's EntityWolf: a tameable wolf with a collar colour.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.world.World;

public class EntityWolf extends EntityTameable {
    private net.minecraft.item.EnumDyeColor collarColor = net.minecraft.item.EnumDyeColor.RED;

    public EntityWolf(World world) {
        super(world);
    }

    public net.minecraft.item.EnumDyeColor func_175546_cu() {
        return collarColor;
    }

    public void func_175547_a(net.minecraft.item.EnumDyeColor color) {
        collarColor = color;
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        // Unlike Minecraft, the pup is not tamed to this wolf's owner.
        return new EntityWolf(field_70170_p);
    }
}
