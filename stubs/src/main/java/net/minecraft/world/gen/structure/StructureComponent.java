// Stand-in for Minecraft 1.12.2's StructureComponent: one piece of a structure, its box and facing, placing its
// blocks relative to its box as the game does.
package net.minecraft.world.gen.structure;

import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.template.TemplateManager;

public abstract class StructureComponent {
    protected StructureBoundingBox field_74887_e;
    protected int field_74886_g;
    private EnumFacing coordBaseMode;

    public StructureComponent() {
    }

    protected StructureComponent(int type) {
        this.field_74886_g = type;
    }

    protected abstract void func_143012_a(NBTTagCompound tag);

    protected abstract void func_143011_b(NBTTagCompound tag, TemplateManager templates);

    public abstract boolean func_74875_a(World world, Random random, StructureBoundingBox area);

    /** The piece as saved: its id, box, facing and type, then its own data. */
    public NBTTagCompound writeToNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("id", MapGenStructureIO.componentName(this));
        StructureBoundingBox b = field_74887_e;
        tag.func_74783_a("BB", new int[] {b.field_78897_a, b.field_78895_b, b.field_78896_c, b.field_78893_d, b.field_78894_e, b.field_78892_f});
        tag.func_74768_a("O", coordBaseMode == null ? -1 : coordBaseMode.func_176736_b());
        tag.func_74768_a("GD", field_74886_g);
        func_143012_a(tag);
        return tag;
    }

    public StructureBoundingBox func_74874_b() {
        return field_74887_e;
    }

    public void func_181138_a(int dx, int dy, int dz) {
        field_74887_e.func_78886_a(dx, dy, dz);
    }

    public EnumFacing func_186165_e() {
        return coordBaseMode;
    }

    public void func_186164_a(EnumFacing facing) {
        // Only the facing is kept here; the game also sets a mirror and a rotation from it, which
        // it applies to the block states it places.
        coordBaseMode = facing;
    }

    public static StructureComponent func_74883_a(List<StructureComponent> pieces, StructureBoundingBox box) {
        for (StructureComponent piece : pieces) {
            if (piece.func_74874_b() != null && piece.func_74874_b().func_78884_a(box)) return piece;
        }
        return null;
    }

    protected int func_74865_a(int x, int z) {
        if (coordBaseMode == null) return x;
        switch (coordBaseMode) {
            case WEST: return field_74887_e.field_78893_d - z;
            case EAST: return field_74887_e.field_78897_a + z;
            default: return field_74887_e.field_78897_a + x;
        }
    }

    protected int func_74862_a(int y) {
        return coordBaseMode == null ? y : y + field_74887_e.field_78895_b;
    }

    protected int func_74873_b(int x, int z) {
        if (coordBaseMode == null) return z;
        switch (coordBaseMode) {
            case NORTH: return field_74887_e.field_78892_f - z;
            case SOUTH: return field_74887_e.field_78896_c + z;
            default: return field_74887_e.field_78896_c + x;
        }
    }

    private BlockPos at(int x, int y, int z) {
        return new BlockPos(func_74865_a(x, z), func_74862_a(y), func_74873_b(x, z));
    }

    protected void func_175811_a(World world, IBlockState state, int x, int y, int z, StructureBoundingBox box) {
        BlockPos pos = at(x, y, z);
        // The state is placed as given; the game first mirrors and rotates it to match the piece's
        // facing.
        if (box.func_175898_b(pos)) world.func_180501_a(pos, state, 2);
    }

    protected IBlockState func_175807_a(World world, int x, int y, int z, StructureBoundingBox box) {
        BlockPos pos = at(x, y, z);
        return box.func_175898_b(pos) ? world.func_180495_p(pos) : Blocks.field_150350_a.func_176223_P();
    }

    protected void func_175804_a(World world, StructureBoundingBox box, int x1, int y1, int z1, int x2, int y2, int z2,
            IBlockState edge, IBlockState inside, boolean existingOnly) {
        for (int y = y1; y <= y2; y++) {
            for (int x = x1; x <= x2; x++) {
                for (int z = z1; z <= z2; z++) {
                    if (existingOnly && func_175807_a(world, x, y, z, box).func_177230_c() == Blocks.field_150350_a) continue;
                    boolean onEdge = y == y1 || y == y2 || x == x1 || x == x2 || z == z1 || z == z2;
                    func_175811_a(world, onEdge ? edge : inside, x, y, z, box);
                }
            }
        }
    }

    protected void func_74871_b(World world, int x, int y, int z, StructureBoundingBox box) {
        BlockPos pos = at(x, y, z);
        if (!box.func_175898_b(pos)) return;
        while (!world.func_175623_d(pos) && pos.func_177956_o() < 255) {
            world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
            pos = pos.func_177984_a();
        }
    }

    protected void func_175808_b(World world, IBlockState state, int x, int y, int z, StructureBoundingBox box) {
        BlockPos pos = at(x, y, z);
        if (!box.func_175898_b(pos)) return;
        while ((world.func_175623_d(pos) || world.func_180495_p(pos).func_185904_a().func_76224_d()) && pos.func_177956_o() > 1) {
            world.func_180501_a(pos, state, 2);
            pos = pos.func_177977_b();
        }
    }
}
