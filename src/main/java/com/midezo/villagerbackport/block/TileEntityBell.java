package com.midezo.villagerbackport.block;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;

/** The bell's swing after a ring: which way it swings and for how many ticks it has been swinging. */
public class TileEntityBell extends TileEntity implements ITickable {

    /** The block event id of a ring; its parameter is the index of the face that was struck. */
    public static final int EVENT_RING = 1;

    /** How long one swing lasts. */
    public static final int SWING_TICKS = 50;

    public boolean isRinging;
    public int ringTicks;
    public EnumFacing ringDirection = EnumFacing.NORTH;

    @Override
    public boolean func_145842_c(int id, int type) {
        if (id != EVENT_RING) {
            return super.func_145842_c(id, type);
        }
        ringDirection = EnumFacing.values()[Math.abs(type) % EnumFacing.values().length];
        ringTicks = 0;
        isRinging = true;
        return true;
    }

    @Override
    public void func_73660_a() {
        if (isRinging && ++ringTicks >= SWING_TICKS) {
            isRinging = false;
            ringTicks = 0;
        }
    }
}
