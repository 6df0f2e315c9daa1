package com.midezo.villagerbackport.building;

import net.minecraft.tileentity.TileEntitySign;

/** Separate class so the wood sign renderer can be bound to these signs. No behavior of its own. */
public class TileEntityWoodSign extends TileEntitySign
{
}
