// Stand-in for Minecraft 1.12.2's EntityZombieVillager: a villager turned zombie. Given a golden apple while weakened,
// it starts curing; when the cure runs out it turns back into a villager. Who started the cure is kept.
package net.minecraft.entity.monster;

import java.util.UUID;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityZombieVillager extends EntityZombie {
    private UUID field_191992_by;
    private int field_82234_d;

    public EntityZombieVillager(World world) {
        super(world);
    }

    public boolean func_82230_o() {
        return field_82234_d > 0;
    }

    protected void func_191991_a(UUID starter, int ticks) {
        field_191992_by = starter;
        field_82234_d = ticks;
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack held = player.func_184586_b(hand);
        if (held.func_77973_b() != Items.field_151153_ao || held.func_77960_j() != 0 || !func_70644_a(MobEffects.field_76437_t)
                || func_82230_o()) {
            return false;
        }
        if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
        func_191991_a(player.func_110124_au(), 3600 + field_70146_Z.nextInt(2401));
        return true;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (!field_70170_p.field_72995_K && func_82230_o() && --field_82234_d <= 0) {
            EntityVillager villager = new EntityVillager(field_70170_p);
            villager.func_70012_b(field_70165_t, field_70163_u, field_70161_v, field_70177_z, field_70125_A);
            func_70106_y();
            field_70170_p.func_72838_d(villager);
        }
    }
}
