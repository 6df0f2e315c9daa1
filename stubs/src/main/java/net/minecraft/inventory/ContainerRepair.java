// Stand-in for Minecraft 1.12.2's ContainerRepair: the anvil's container; the stand-in has no anvil to open it.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public class ContainerRepair extends Container {
    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
