// Stand-in for Minecraft 1.12.2's EntityHorse: a horse whose armour slot sets its armour from the armour's type.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityHorse extends EntityAnimal {
    private static final DataParameter<ItemStack> HORSE_ARMOR_STACK =
            EntityDataManager.func_187226_a(EntityHorse.class, DataSerializers.field_187196_f);

    public EntityHorse(World world) {
        super(world);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(HORSE_ARMOR_STACK, ItemStack.field_190927_a);
    }

    /** Puts on the armour: its type's protection becomes the horse's armour. */
    public void setHorseArmorStack(ItemStack stack) {
        field_70180_af.func_187227_b(HORSE_ARMOR_STACK, stack);
        HorseArmorType type = stack.func_190926_b() ? HorseArmorType.NONE : stack.func_77973_b().getHorseArmorType(stack);
        func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(type.func_188578_c());
    }

    @Override
    public EntityHorse func_90011_a(EntityAgeable mate) {
        return new EntityHorse(field_70170_p);
    }
}
