// Stand-in for Minecraft 1.12.2's TileEntityNote: the note a note block plays.
package net.minecraft.tileentity;

public class TileEntityNote extends TileEntity {
    public byte field_145879_a;
}
