// Stand-in for Minecraft 1.12.2's PacketBuffer: a byte buffer that also writes and reads NBT compounds.
package net.minecraft.network;

import java.io.IOException;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public PacketBuffer writeInt(int value) {
        buf.writeInt(value);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public PacketBuffer readBytes(byte[] into) {
        buf.readBytes(into);
        return this;
    }

    public PacketBuffer func_150786_a(NBTTagCompound tag) {
        try {
            CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Writes a stack: item id, count, metadata, then its tag (an empty compound when it has none). */
    public PacketBuffer func_150788_a(net.minecraft.item.ItemStack stack) {
        buf.writeShort(net.minecraft.item.Item.func_150891_b(stack.func_77973_b()));
        buf.writeByte(stack.func_190916_E());
        buf.writeShort(stack.func_77960_j());
        return func_150786_a(stack.func_77978_p() == null ? new NBTTagCompound() : stack.func_77978_p());
    }

    public NBTTagCompound func_150793_b() throws IOException {
        return CompressedStreamTools.func_74794_a(new ByteBufInputStream(buf));
    }
}
