// Stand-in for Minecraft 1.12.2's ItemFood: something to eat. A player who can eat uses it for 32 ticks, then gains its
// food and saturation and, by its chance, its effect; one always edible is eaten when full too.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturationModifier;
    private PotionEffect field_77851_ca;
    private float field_77858_cd;
    private boolean alwaysEdible;

    public ItemFood() {
        this(0, 0.0F, false);
    }

    /**
     * Minecraft keeps the third argument as the wolf-food flag, but this stub drops it.
     */
    public ItemFood(int amount, float saturation, boolean isWolfsFavoriteMeat) {
        this.healAmount = amount;
        this.saturationModifier = saturation;
    }

    public int func_150905_g(ItemStack stack) {
        return healAmount;
    }

    public float func_150906_h(ItemStack stack) {
        return saturationModifier;
    }

    public ItemFood func_77848_i() {
        alwaysEdible = true;
        return this;
    }

    protected void func_77849_c(ItemStack stack, World world, EntityPlayer player) {
        if (!world.field_72995_K && field_77851_ca != null && world.field_73012_v.nextFloat() < field_77858_cd) {
            player.func_70690_d(new PotionEffect(field_77851_ca));
        }
    }

    /**
     * The 32 ticks match Minecraft. Unlike Minecraft, this stub does not override the use action,
     * so food reports NONE rather than EAT.
     */
    @Override
    public int func_77626_a(ItemStack stack) {
        return 32;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!player.func_71043_e(alwaysEdible)) return new ActionResult<>(EnumActionResult.FAIL, stack);
        player.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            player.func_71024_bL().func_151686_a(this, stack);
            func_77849_c(stack, world, player);
        }
        stack.func_190918_g(1);
        return stack;
    }
}
