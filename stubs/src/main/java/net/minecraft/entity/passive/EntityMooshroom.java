// Stand-in for Minecraft 1.12.2's EntityMooshroom: a cow that gives mushroom stew for a bowl; sheared, it becomes a
// plain cow and drops five red mushrooms.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityMooshroom extends EntityCow {
    public EntityMooshroom(World world) {
        super(world);
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_77973_b() == Items.field_151054_z && func_70874_b() >= 0 && !player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
            ItemStack stew = new ItemStack(Items.field_151009_A);
            if (stack.func_190926_b()) player.func_184611_a(hand, stew);
            else if (!player.field_71071_by.func_70441_a(stew)) player.func_71019_a(stew, false);
            return true;
        }
        // Forge's mooshroom shears through IShearable and skips this branch; here it is sheared on
        // click, the shears take no damage, and the new cow gets neither the mooshroom's health
        // nor its name.
        if (stack.func_77973_b() == Items.field_151097_aZ && func_70874_b() >= 0) {
            func_70106_y();
            if (!field_70170_p.field_72995_K) {
                EntityCow cow = new EntityCow(field_70170_p);
                cow.func_70012_b(field_70165_t, field_70163_u, field_70161_v, field_70177_z, field_70125_A);
                field_70170_p.func_72838_d(cow);
                for (int i = 0; i < 5; i++) {
                    field_70170_p.func_72838_d(new EntityItem(field_70170_p, field_70165_t, field_70163_u + field_70131_O,
                            field_70161_v, new ItemStack(Blocks.field_150337_Q)));
                }
            }
            return true;
        }
        return super.func_184645_a(player, hand);
    }

    @Override
    public EntityMooshroom func_90011_a(EntityAgeable mate) {
        return new EntityMooshroom(field_70170_p);
    }
}
