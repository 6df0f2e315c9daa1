// Stand-in for Forge's PotionEvent: posted when an effect is added to a living entity or runs out.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.PotionEffect;

/**
 * Forge also has PotionRemoveEvent and PotionApplicableEvent; this stub has only the added and
 * expiry events.
 */
public class PotionEvent extends LivingEvent {
    private final PotionEffect effect;

    public PotionEvent(EntityLivingBase entity, PotionEffect effect) {
        super(entity);
        this.effect = effect;
    }

    public PotionEffect getPotionEffect() {
        return effect;
    }

    public static class PotionAddedEvent extends PotionEvent {
        private final PotionEffect old;

        public PotionAddedEvent(EntityLivingBase entity, PotionEffect old, PotionEffect added) {
            super(entity, added);
            this.old = old;
        }

        public PotionEffect getOldPotionEffect() {
            return old;
        }
    }

    public static class PotionExpiryEvent extends PotionEvent {
        public PotionExpiryEvent(EntityLivingBase entity, PotionEffect effect) {
            super(entity, effect);
        }
    }
}
