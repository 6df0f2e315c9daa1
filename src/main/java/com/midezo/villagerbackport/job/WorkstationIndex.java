/*
 * Identifies villager blocks by their registry name or block type: workstations mapped to careers,
 * bed heads and bells. A workstation's career is looked up in a fixed table first, then in mapping
 * strings from FutureMc. workstationsNear scans a box and sorts the hits by distance. bedsIn and
 * bellsIn scan whole chunks, section by section. All searches share one scan loop, which skips air
 * before testing a block.
 */
package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.compat.FutureMc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.BlockBed;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

/**
 * Finds the blocks villagers use: workstations with the career each stands for, beds and bells,
 * by looking at the blocks themselves.
 */
public final class WorkstationIndex {

    /** Workstation block and the career it gives; this mod's blocks and the vanilla ones 1.14 uses. */
    private static final String[][] CAREERS = {
            {"villagerbackport:barrel", "fisherman"},
            {"villagerbackport:composter", "farmer"},
            {"villagerbackport:cartography_table", "cartographer"},
            {"villagerbackport:fletching_table", "fletcher"},
            {"villagerbackport:smithing_table", "tool"},
            {"villagerbackport:loom", "shepherd"},
            {"villagerbackport:blast_furnace", "armor"},
            {"villagerbackport:smoker", "butcher"},
            {"villagerbackport:grindstone", "weapon"},
            {"villagerbackport:stonecutter", "mason"},
            {"villagerbackport:lectern", "librarian"},
            {"minecraft:brewing_stand", "cleric"},
            {"minecraft:cauldron", "leather"}};

    /**
     * Bells are recognised by this registry name alone.
     */
    private static final ResourceLocation BELL = new ResourceLocation("villagerbackport", "bell");

    private WorkstationIndex() {}

    /** The career a workstation block stands for, or null for any other block. */
    @Nullable
    public static String careerAt(IBlockState state) {
        ResourceLocation name = state.func_177230_c().getRegistryName();
        for (String[] pair : CAREERS) {
            // String.valueOf turns a block without a registry name into "null", which matches no
            // table entry.
            if (pair[0].equals(String.valueOf(name))) return pair[1];
        }
        for (String mapping : FutureMc.mappings()) {
            // Mappings have the form "block=career"; the prefix check includes the '=' so one name
            // cannot match a longer name that starts with it. The first '=' splits off the career.
            if (mapping.startsWith(name + "=")) return mapping.substring(mapping.indexOf('=') + 1);
        }
        return null;
    }

    public static boolean isWorkstation(IBlockState state) {
        return careerAt(state) != null;
    }

    /** The workstations within the box around the centre, nearest first. */
    public static List<BlockPos> workstationsNear(World world, BlockPos centre, int horizontal, int vertical) {
        // The box spans 2h+1 by 2v+1 by 2h+1 blocks. The claim search's 16 and 4 give 33 by 9 by
        // 33, 9801 blocks read per call.
        List<BlockPos> found = scan(world, centre.func_177982_a(-horizontal, -vertical, -horizontal),
                centre.func_177982_a(horizontal, vertical, horizontal), WorkstationIndex::isWorkstation);
        // Sorted by squared distance to the centre block. List.sort is stable, so equal distances
        // keep scan order.
        found.sort((a, b) -> Double.compare(a.func_177951_i(centre), b.func_177951_i(centre)));
        return found;
    }

    /** The beds (their head halves) in a chunk. */
    public static Iterable<BlockPos> bedsIn(World world, int chunkX, int chunkZ) {
        // Only head halves match, so each two-block bed is listed once.
        return inChunk(world, chunkX, chunkZ, state -> state.func_177230_c() instanceof BlockBed
                && state.func_177229_b(BlockBed.field_176472_a) == BlockBed.EnumPartType.HEAD);
    }

    /** The bells in a chunk. */
    public static Iterable<BlockPos> bellsIn(World world, int chunkX, int chunkZ) {
        return inChunk(world, chunkX, chunkZ, state -> BELL.equals(state.func_177230_c().getRegistryName()));
    }

    /** Only the chunk's sections that hold blocks are scanned. */
    private static List<BlockPos> inChunk(World world, int chunkX, int chunkZ, Predicate<IBlockState> wanted) {
        List<BlockPos> found = new ArrayList<>();
        // Getting the chunk by coordinates loads it when it is not loaded.
        for (ExtendedBlockStorage section : world.func_72964_e(chunkX, chunkZ).func_76587_i()) {
            // Missing and all-air sections hold nothing to find, so their 4096 blocks are not
            // read.
            if (section == Chunk.field_186036_a || section.func_76663_a()) continue;
            int y = section.func_76662_d();
            // Shifting by 4 turns chunk coordinates into block coordinates: chunk 3 covers x 48 to
            // 63. The section's base y spans 16 blocks upward.
            found.addAll(scan(world, new BlockPos(chunkX << 4, y, chunkZ << 4),
                    new BlockPos((chunkX << 4) + 15, y + 15, (chunkZ << 4) + 15), wanted));
        }
        return found;
    }

    private static List<BlockPos> scan(World world, BlockPos from, BlockPos to, Predicate<IBlockState> wanted) {
        List<BlockPos> found = new ArrayList<>();
        for (BlockPos pos : BlockPos.func_177980_a(from, to)) {
            IBlockState state = world.func_180495_p(pos);
            if (state.func_177230_c() != net.minecraft.init.Blocks.field_150350_a && wanted.test(state)) {
                // Immutable copies, because the box iteration may reuse its position objects.
                found.add(pos.func_185334_h());
            }
        }
        return found;
    }
}
