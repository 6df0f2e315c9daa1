// Stand-in for Minecraft 1.12.2's CompressedStreamTools: writes a compound and reads it back in NBT's binary form,
// and reads gzipped NBT files.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class CompressedStreamTools {
    /**
     * Writes only the entries and the end byte, without the root type byte and empty name that
     * Minecraft writes first.
     */
    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        writeCompound(tag, out);
    }

    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        // Expects no root type byte or name, unlike Minecraft, which reads both before the
        // entries.
        return (NBTTagCompound) read((byte) 10, in);
    }

    /** Reads a gzipped NBT file: a named compound at its root. */
    public static NBTTagCompound func_74796_a(java.io.InputStream in) throws IOException {
        java.io.DataInputStream data = new java.io.DataInputStream(new java.util.zip.GZIPInputStream(in));
        if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (NBTTagCompound) read((byte) 10, data);
    }

    private static void writeCompound(NBTTagCompound tag, DataOutput out) throws IOException {
        for (String key : tag.func_150296_c()) {
            NBTBase value = tag.func_74781_a(key);
            out.writeByte(value.getId());
            out.writeUTF(key);
            write(value, out);
        }
        out.writeByte(0);
    }

    private static void write(NBTBase tag, DataOutput out) throws IOException {
        if (tag instanceof NBTTagCompound) {
            writeCompound((NBTTagCompound) tag, out);
        } else if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            out.writeByte(list.func_74745_c() == 0 ? 0 : list.get(0).getId());
            out.writeInt(list.func_74745_c());
            for (int i = 0; i < list.func_74745_c(); i++) write(list.get(i), out);
        } else if (tag instanceof NBTTagString) {
            out.writeUTF(((NBTTagString) tag).getString());
        } else {
            Object value = ((NBTPrimitive) tag).value;
            switch (tag.getId()) {
            case 1: out.writeByte((Byte) value); break;
            case 2: out.writeShort((Short) value); break;
            case 3: out.writeInt((Integer) value); break;
            case 4: out.writeLong((Long) value); break;
            case 5: out.writeFloat((Float) value); break;
            case 6: out.writeDouble((Double) value); break;
            case 7: out.writeInt(((byte[]) value).length); out.write((byte[]) value); break;
            default:
                out.writeInt(((int[]) value).length);
                for (int v : (int[]) value) out.writeInt(v);
            }
        }
    }

    private static NBTBase read(byte id, DataInput in) throws IOException {
        switch (id) {
        case 1: return new NBTPrimitive(1, in.readByte());
        case 2: return new NBTPrimitive(2, in.readShort());
        case 3: return new NBTPrimitive(3, in.readInt());
        case 4: return new NBTPrimitive(4, in.readLong());
        case 5: return new NBTPrimitive(5, in.readFloat());
        case 6: return new NBTPrimitive(6, in.readDouble());
        case 7: {
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return new NBTPrimitive(7, bytes);
        }
        case 8: return new NBTTagString(in.readUTF());
        case 9: {
            byte type = in.readByte();
            NBTTagList list = new NBTTagList();
            for (int i = in.readInt(); i > 0; i--) list.func_74742_a(read(type, in));
            return list;
        }
        case 10: {
            NBTTagCompound tag = new NBTTagCompound();
            for (byte type = in.readByte(); type != 0; type = in.readByte()) tag.func_74782_a(in.readUTF(), read(type, in));
            return tag;
        }
        // Any id not handled above, including 12 for a long array, is read as an int array here,
        // while Minecraft reads id 12 as longs.
        default: {
            int[] ints = new int[in.readInt()];
            for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
            return new NBTPrimitive(11, ints);
        }
        }
    }
}
