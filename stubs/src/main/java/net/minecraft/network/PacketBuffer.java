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

    public NBTTagCompound func_150793_b() throws IOException {
        return CompressedStreamTools.func_74794_a(new ByteBufInputStream(buf));
    }
}
