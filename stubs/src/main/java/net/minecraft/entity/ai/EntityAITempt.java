// Stand-in for Minecraft 1.12.2's EntityAITempt: a mob follows the nearest player within 10 blocks holding an item
// that tempts it, stopping 2.5 blocks short; it waits 100 ticks before it can be tempted again.
package net.minecraft.entity.ai;

import java.util.Set;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

public class EntityAITempt extends EntityAIBase {
    private final EntityCreature temptedEntity;
    private final double speed;
    private final Set<Item> temptItem;
    private EntityPlayer temptingPlayer;
    private int delayTemptCounter;
    private boolean isRunning;

    /**
     * The scaredByPlayerMovement flag is ignored in this stub. In Minecraft, a true flag makes the
     * mob give up when the tempting player moves or turns sharply.
     */
    public EntityAITempt(EntityCreature creature, double speed, boolean scaredByPlayerMovement, Set<Item> temptItem) {
        this.temptedEntity = creature;
        this.speed = speed;
        this.temptItem = temptItem;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        if (delayTemptCounter > 0) {
            delayTemptCounter--;
            return false;
        }
        temptingPlayer = temptedEntity.field_70170_p.func_72890_a(temptedEntity, 10.0);
        return temptingPlayer != null && (func_188508_a(temptingPlayer.func_184586_b(EnumHand.MAIN_HAND))
                || func_188508_a(temptingPlayer.func_184586_b(EnumHand.OFF_HAND)));
    }

    protected boolean func_188508_a(ItemStack stack) {
        return temptItem.contains(stack.func_77973_b());
    }

    @Override
    public boolean func_75253_b() {
        return func_75250_a();
    }

    @Override
    public void func_75249_e() {
        isRunning = true;
    }

    @Override
    public void func_75251_c() {
        temptingPlayer = null;
        temptedEntity.func_70661_as().func_75499_g();
        delayTemptCounter = 100;
        isRunning = false;
    }

    @Override
    public void func_75246_d() {
        temptedEntity.func_70671_ap().func_75651_a(temptingPlayer, 30.0F, temptedEntity.func_70646_bf());
        if (temptedEntity.func_70068_e(temptingPlayer) < 6.25) {
            temptedEntity.func_70661_as().func_75499_g();
        } else {
            temptedEntity.func_70661_as().func_75497_a(temptingPlayer, speed);
        }
    }

    public boolean func_75277_f() {
        return isRunning;
    }
}
