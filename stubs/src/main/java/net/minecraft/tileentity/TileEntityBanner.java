// Stand-in for Minecraft 1.12.2's TileEntityBanner: reads a banner stack's patterns ("BlockEntityTag"/"Patterns").
package net.minecraft.tileentity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class TileEntityBanner extends TileEntity {
    public static int func_175113_c(ItemStack stack) {
        NBTTagCompound tag = stack.func_179543_a("BlockEntityTag");
        return tag != null && tag.func_74764_b("Patterns") ? tag.func_150295_c("Patterns", 10).func_74745_c() : 0;
    }
}
