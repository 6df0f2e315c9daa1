// Stand-in for Minecraft 1.12.2's EntityAITempt: a mob follows the nearest player within 10 blocks who holds one of
// its tempting items.
package net.minecraft.entity.ai;

import java.util.Set;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;

public class EntityAITempt extends EntityAIBase {
    private final EntityCreature creature;
    private final double speed;
    private final Set<Item> temptItems;
    private EntityPlayer player;

    public EntityAITempt(EntityCreature creature, double speed, boolean scaredByPlayerMovement, Set<Item> temptItems) {
        this.creature = creature;
        this.speed = speed;
        this.temptItems = temptItems;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        player = creature.field_70170_p.func_72890_a(creature, 10.0D);
        return player != null && (temptItems.contains(player.func_184614_ca().func_77973_b())
                || temptItems.contains(player.func_184586_b(net.minecraft.util.EnumHand.OFF_HAND).func_77973_b()));
    }

    @Override
    public void func_75246_d() {
        creature.func_70625_a(player, 30.0F, 30.0F);
        if (creature.func_70092_e(player.field_70165_t, player.field_70163_u, player.field_70161_v) < 6.25D) {
            creature.func_70661_as().func_75499_g();
        } else {
            creature.func_70661_as().func_75497_a(player, speed);
        }
    }
}
