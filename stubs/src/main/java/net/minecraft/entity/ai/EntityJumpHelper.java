// Stand-in for Minecraft 1.12.2's EntityJumpHelper: a jump asked for is made on the mob's next update.
package net.minecraft.entity.ai;

public class EntityJumpHelper {
    private boolean jumping;

    public void func_75660_a() {
        jumping = true;
    }

    /** Whether a jump was asked for since the last update; the ask is used up. */
    public boolean takeJump() {
        boolean asked = jumping;
        jumping = false;
        return asked;
    }
}
