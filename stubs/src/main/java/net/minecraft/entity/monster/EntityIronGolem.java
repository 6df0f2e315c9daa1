// Stand-in for Minecraft 1.12.2's EntityIronGolem: the village guard, with its 100 health.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityIronGolem extends EntityCreature {
    public EntityIronGolem(World world) {
        super(world);
        func_70105_a(1.4F, 2.7F);
    }

    @Override
    protected boolean func_70692_ba() {
        return false;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Unlike Minecraft, this stub sets no movement speed or knockback resistance.
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100.0);
    }
}
