// Stand-in for Minecraft 1.12.2's EntityAnimal: a breedable mob that never despawns; fed its breeding item by a player
// it falls in love, remembering that player, for 600 ticks.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/**
 * The love timer and its player are not saved, unlike the game's animal.
 */
public abstract class EntityAnimal extends EntityAgeable {
    private int inLove;
    private UUID playerInLove;

    public EntityAnimal(World world) {
        super(world);
    }

    @Override
    protected boolean func_70692_ba() {
        return false;
    }

    public boolean func_70877_b(ItemStack stack) {
        return stack.func_77973_b() == Items.field_151015_O;
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Babies get nothing here, whereas the game's animal lets a player feed a baby its
        // breeding item to make it grow up sooner.
        if (!stack.func_190926_b() && func_70877_b(stack) && func_70874_b() == 0 && inLove <= 0) {
            func_175505_a(player, stack);
            func_146082_f(player);
            return true;
        }
        return super.func_184645_a(player, hand);
    }

    protected void func_175505_a(EntityPlayer player, ItemStack stack) {
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
    }

    public void func_146082_f(EntityPlayer player) {
        inLove = 600;
        if (player != null) playerInLove = player.func_110124_au();
    }

    public boolean func_70880_s() {
        return inLove > 0;
    }

    public void func_70875_t() {
        inLove = 0;
    }

    public EntityPlayerMP func_191993_do() {
        EntityPlayer player = playerInLove == null ? null : field_70170_p.func_152378_a(playerInLove);
        return player instanceof EntityPlayerMP ? (EntityPlayerMP) player : null;
    }

    public boolean func_70878_b(EntityAnimal other) {
        return other != this && other.getClass() == getClass() && func_70880_s() && other.func_70880_s();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (func_70874_b() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }
}
