// Stand-in for Minecraft 1.12.2's SoundType: the sounds a block makes when broken, stepped on, placed, hit and fallen on.
package net.minecraft.block;

import net.minecraft.init.SoundEvents;
import net.minecraft.util.SoundEvent;

/**
 * Holds a block's volume, pitch and five sounds, with four shared presets.
 */
public class SoundType {
    public static final SoundType field_185848_a = new SoundType(1.0F, 1.0F, SoundEvents.field_187881_gQ,
            SoundEvents.field_187897_gY, SoundEvents.BLOCK_WOOD_PLACE, SoundEvents.field_187889_gU, SoundEvents.field_187887_gT);
    public static final SoundType field_185850_c = new SoundType(1.0F, 1.0F, SoundEvents.BLOCK_GRASS_BREAK,
            SoundEvents.field_187579_bV, SoundEvents.BLOCK_GRASS_PLACE, SoundEvents.field_187575_bT, SoundEvents.field_187573_bS);
    public static final SoundType field_185851_d = new SoundType(1.0F, 1.0F, SoundEvents.BLOCK_STONE_BREAK,
            SoundEvents.field_187902_gb, SoundEvents.BLOCK_STONE_PLACE, SoundEvents.field_187843_fX, SoundEvents.field_187841_fW);
    public static final SoundType field_185852_e = new SoundType(1.0F, 1.5F, SoundEvents.field_187766_dk,
            SoundEvents.field_187778_dq, SoundEvents.field_187772_dn, SoundEvents.field_187770_dm, SoundEvents.field_187768_dl);

    public final float volume;
    public final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
            SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    public float func_185843_a() {
        return volume;
    }

    public float func_185847_b() {
        return pitch;
    }

    public SoundEvent func_185845_c() {
        return breakSound;
    }

    public SoundEvent func_185844_d() {
        return stepSound;
    }

    public SoundEvent func_185841_e() {
        return placeSound;
    }

    public SoundEvent func_185846_f() {
        return hitSound;
    }

    public SoundEvent func_185842_g() {
        return fallSound;
    }
}
