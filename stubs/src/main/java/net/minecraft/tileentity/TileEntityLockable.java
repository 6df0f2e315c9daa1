// Stand-in for Minecraft 1.12.2's TileEntityLockable: a tile entity that is an inventory and makes its container.
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;
import net.minecraft.world.IInteractionObject;

public abstract class TileEntityLockable extends TileEntity implements IInventory, IInteractionObject {
}
