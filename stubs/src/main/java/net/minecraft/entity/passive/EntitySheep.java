// Stand-in for Minecraft 1.12.2's EntitySheep: a sheep with a fleece colour that can be sheared.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.world.World;

public class EntitySheep extends EntityAnimal {
    private EnumDyeColor fleeceColor = EnumDyeColor.WHITE;
    private boolean sheared;

    public EntitySheep(World world) {
        super(world);
    }

    public EnumDyeColor func_175509_cj() {
        return fleeceColor;
    }

    public void func_175512_b(EnumDyeColor color) {
        fleeceColor = color;
    }

    public boolean func_70892_o() {
        return sheared;
    }

    public void func_70893_e(boolean value) {
        sheared = value;
    }

    @Override
    public EntitySheep func_90011_a(EntityAgeable mate) {
        return new EntitySheep(field_70170_p);
    }
}
