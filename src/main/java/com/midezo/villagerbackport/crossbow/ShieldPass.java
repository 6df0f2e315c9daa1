/*
 * Lets a piercing hit pass a raised shield. lower saves the target's private use count and
 * overwrites it, and restore must follow, as Piercing does in a finally block.
 */
package com.midezo.villagerbackport.crossbow;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

/**
 * Temporarily resets a blocking target's item use count so its shield does not block,
 * and can put the original count back.
 */
final class ShieldPass {

  private static final String USE_COUNT = "field_184628_bn";
  /**
   * Has no target, so restore on it does nothing; returned for entities that are not blocking.
   */
  private static final ShieldPass NONE = new ShieldPass(null, 0);

  private final EntityLivingBase target;
  private final int count;

  private ShieldPass(EntityLivingBase target, int count) {
    this.target = target;
    this.count = count;
  }

  static ShieldPass lower(Entity entity) {
    if (!(entity instanceof EntityLivingBase) || !((EntityLivingBase) entity).func_184585_cz()) {
      return NONE;
    }
    EntityLivingBase target = (EntityLivingBase) entity;
    // A null read is saved as 0.
    Integer count = (Integer) ObfuscationReflectionHelper.getPrivateValue(EntityLivingBase.class,
        target, USE_COUNT);
    ShieldPass pass = new ShieldPass(target, count == null ? 0 : count);
    // The replacement is func_77988_m of the target's active stack.
    ObfuscationReflectionHelper.setPrivateValue(EntityLivingBase.class, target,
        target.func_184607_cu().func_77988_m(), USE_COUNT);
    return pass;
  }

  void restore() {
    if (target != null) {
      ObfuscationReflectionHelper.setPrivateValue(EntityLivingBase.class, target, count, USE_COUNT);
    }
  }
}
