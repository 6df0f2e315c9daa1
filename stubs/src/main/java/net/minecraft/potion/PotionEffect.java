// Stand-in for Minecraft 1.12.2's PotionEffect: an effect with its remaining duration and amplifier.
package net.minecraft.potion;

public class PotionEffect {
    private final Potion potion;
    private int duration;
    private int amplifier;

    public PotionEffect(Potion potion, int duration, int amplifier) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** Whether the effect is ambient and shows particles matters only to drawing. */
    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(potion, duration, amplifier);
    }

    public PotionEffect(PotionEffect other) {
        this(other.potion, other.duration, other.amplifier);
    }

    public PotionEffect(Potion potion, int duration) {
        this(potion, duration, 0);
    }

    public Potion func_188419_a() {
        return potion;
    }

    public int getDuration() {
        return duration;
    }

    public int func_76458_c() {
        return amplifier;
    }

    /** Takes the stronger or longer of the two; the stand-in's rule for re-applied effects. */
    public void combine(PotionEffect other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
        }
    }

    /** One tick: returns whether time is left. */
    public boolean onUpdate(net.minecraft.entity.EntityLivingBase entity) {
        return --duration > 0;
    }
}
