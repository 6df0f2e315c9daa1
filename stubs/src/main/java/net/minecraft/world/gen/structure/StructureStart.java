// Stand-in for Minecraft 1.12.2's StructureStart: a structure's pieces and their joint box, placed chunk by chunk.
package net.minecraft.world.gen.structure;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

public abstract class StructureStart {
    protected List<StructureComponent> field_75075_a = new LinkedList<>();
    protected StructureBoundingBox field_75074_b;
    private int chunkX;
    private int chunkZ;

    public StructureStart() {
    }

    public StructureStart(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public StructureBoundingBox func_75071_a() {
        return field_75074_b;
    }

    public List<StructureComponent> func_186161_c() {
        return field_75075_a;
    }

    /** Places the pieces that reach into the area; a piece that fails is dropped. */
    public void generateStructure(World world, Random random, StructureBoundingBox area) {
        for (Iterator<StructureComponent> it = field_75075_a.iterator(); it.hasNext();) {
            StructureComponent piece = it.next();
            if (piece.func_74874_b().func_78884_a(area) && !piece.func_74875_a(world, random, area)) it.remove();
        }
    }

    protected void func_75072_c() {
        field_75074_b = null;
        for (StructureComponent piece : field_75075_a) {
            if (field_75074_b == null) field_75074_b = new StructureBoundingBox(piece.func_74874_b());
            else field_75074_b.func_78888_b(piece.func_74874_b());
        }
        // With no pieces the box here is the start's chunk at height 0; the game's box is then
        // empty, each min at Integer.MAX_VALUE and each max at Integer.MIN_VALUE.
        if (field_75074_b == null) field_75074_b = new StructureBoundingBox(chunkX << 4, 0, chunkZ << 4, (chunkX << 4) + 15, 0, (chunkZ << 4) + 15);
    }

    public boolean func_75069_d() {
        return true;
    }

    public void func_143022_a(NBTTagCompound tag) {
    }

    /** The start as saved: its id, chunk, box and pieces, then its own data. */
    public NBTTagCompound writeStructureComponentsToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("id", MapGenStructureIO.startName(this));
        tag.func_74768_a("ChunkX", chunkX);
        tag.func_74768_a("ChunkZ", chunkZ);
        StructureBoundingBox b = field_75074_b;
        tag.func_74783_a("BB", new int[] {b.field_78897_a, b.field_78895_b, b.field_78896_c, b.field_78893_d, b.field_78894_e, b.field_78892_f});
        NBTTagList children = new NBTTagList();
        for (StructureComponent piece : field_75075_a) children.func_74742_a(piece.writeToNBT());
        tag.func_74782_a("Children", children);
        func_143022_a(tag);
        return tag;
    }
}
