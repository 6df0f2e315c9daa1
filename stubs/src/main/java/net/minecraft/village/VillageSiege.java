// Stand-in for Minecraft 1.12.2's VillageSiege: the overworld's nightly zombie siege, ticked by the server world; the
// stand-in's own 1.12.2 siege sends no zombies.
package net.minecraft.village;

import net.minecraft.world.World;

public class VillageSiege {
    public VillageSiege(World world) {
    }

    public void func_75528_a() {
    }
}
