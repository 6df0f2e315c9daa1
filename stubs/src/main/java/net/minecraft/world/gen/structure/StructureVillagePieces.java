// Stand-in for Minecraft 1.12.2's StructureVillagePieces: the weights of village pieces, the village piece base
// (its ground level and biome blocks) and the piece types the mod tells apart. The pieces place no vanilla buildings:
// each settles on the ground and keeps its box.
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

public class StructureVillagePieces {
    /** The weights of other mods' pieces, as registered village creation handlers give them. */
    public static List<PieceWeight> func_75084_a(Random random, int size) {
        List<PieceWeight> weights = new ArrayList<>();
        for (VillagerRegistry.IVillageCreationHandler handler : VillagerRegistry.instance().handlers()) {
            weights.add(handler.getVillagePieceWeight(random, size));
        }
        return weights;
    }

    public static class PieceWeight {
        public Class<? extends Village> field_75090_a;
        public final int field_75088_b;
        public int field_75089_c;
        public int field_75087_d;

        public PieceWeight(Class<? extends Village> type, int weight, int limit) {
            field_75090_a = type;
            field_75088_b = weight;
            field_75087_d = limit;
        }
    }

    public abstract static class Village extends StructureComponent {
        protected int field_143015_k = -1;
        protected boolean field_189929_i;

        public Village() {
        }

        protected Village(Start start, int type) {
            super(type);
        }

        @Override
        protected void func_143012_a(NBTTagCompound tag) {
            tag.func_74768_a("HPos", field_143015_k);
        }

        @Override
        protected void func_143011_b(NBTTagCompound tag, TemplateManager templates) {
            field_143015_k = tag.func_74762_e("HPos");
        }

        /** The mean height of the ground's top over the box's columns, or -1 when none is inside the area. */
        protected int func_74889_b(World world, StructureBoundingBox area) {
            int sum = 0;
            int count = 0;
            for (int z = field_74887_e.field_78896_c; z <= field_74887_e.field_78892_f; z++) {
                for (int x = field_74887_e.field_78897_a; x <= field_74887_e.field_78893_d; x++) {
                    BlockPos pos = new BlockPos(x, 64, z);
                    if (area.func_175898_b(pos)) {
                        sum += Math.max(world.func_175645_m(pos).func_177956_o(), 63);
                        count++;
                    }
                }
            }
            return count == 0 ? -1 : sum / count;
        }

        protected IBlockState func_175847_a(IBlockState state) {
            return state;
        }

        /** Settles on the ground: the box is moved to the ground level found where it is first placed. */
        @Override
        public boolean func_74875_a(World world, Random random, StructureBoundingBox area) {
            if (field_143015_k < 0) {
                field_143015_k = func_74889_b(world, area);
                if (field_143015_k < 0) return true;
                field_74887_e.func_78886_a(0, field_143015_k - field_74887_e.field_78895_b, 0);
            }
            return true;
        }
    }

    public static class Well extends Village {
        public Well() {
        }

        public Well(Start start, int type, Random random, int x, int z) {
            super(start, type);
            func_186164_a(EnumFacing.Plane.HORIZONTAL.func_179518_a(random));
            field_74887_e = new StructureBoundingBox(x, 64, z, x + 5, 78, z + 5);
        }
    }

    public static class Start extends Well {
        public final List<PieceWeight> field_74931_h;
        public final int size;

        public Start() {
            field_74931_h = new ArrayList<>();
            size = 0;
        }

        public Start(BiomeProvider biomes, int type, Random random, int x, int z, List<PieceWeight> weights, int size) {
            super(null, 0, random, x, z);
            this.field_74931_h = weights;
            this.size = size;
        }
    }

    public static class House1 extends Village {
    }

    public static class House2 extends Village {
    }

    public static class House3 extends Village {
    }

    public static class House4Garden extends Village {
    }

    public static class WoodHut extends Village {
    }

    public static class Hall extends Village {
    }

    public static class Church extends Village {
    }

    public static class Field1 extends Village {
    }

    public static class Field2 extends Village {
    }
}
