// Stand-in for Minecraft 1.12.2's AbstractIllager: an illager, whose arm pose and aggressive flags are synced bits.
package net.minecraft.entity.monster;

import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

/**
 * Illager stub holding one synced flag byte that starts at zero; the protected helpers test or set
 * bits by mask, and the arm pose is always CROSSED.
 */
public abstract class AbstractIllager extends EntityMob {
    protected static final DataParameter<Byte> field_193080_a = EntityDataManager.func_187226_a(AbstractIllager.class,
            DataSerializers.field_187191_a);

    public enum IllagerArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW
    }

    public AbstractIllager(World world) {
        super(world);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(field_193080_a, (byte) 0);
    }

    protected boolean func_193078_a(int mask) {
        return (field_70180_af.func_187225_a(field_193080_a) & mask) != 0;
    }

    protected void func_193079_a(int mask, boolean value) {
        int bits = field_70180_af.func_187225_a(field_193080_a);
        field_70180_af.func_187227_b(field_193080_a, (byte) (value ? bits | mask : bits & ~mask));
    }

    public IllagerArmPose func_193077_p() {
        return IllagerArmPose.CROSSED;
    }

    @Override
    public EnumCreatureAttribute func_70668_bt() {
        return EnumCreatureAttribute.ILLAGER;
    }
}
