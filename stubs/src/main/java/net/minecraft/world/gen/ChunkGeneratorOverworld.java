// Stand-in for Minecraft 1.12.2's ChunkGeneratorOverworld: the overworld's generator; it keeps the corners of the
// structures placed in the world by name ("Temple", "Village"...).
package net.minecraft.world.gen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ChunkGeneratorOverworld implements IChunkGenerator {
    private final Map<String, List<BlockPos[]>> structures = new HashMap<>();

    /** Records a structure generated between the two corners. */
    public void addStructure(String structureName, BlockPos min, BlockPos max) {
        structures.computeIfAbsent(structureName, name -> new ArrayList<>()).add(new BlockPos[] {min, max});
    }

    @Override
    public boolean func_193414_a(World world, String structureName, BlockPos pos) {
        for (BlockPos[] box : structures.getOrDefault(structureName, new ArrayList<>())) {
            if (pos.func_177958_n() >= box[0].func_177958_n() && pos.func_177958_n() <= box[1].func_177958_n()
                    && pos.func_177956_o() >= box[0].func_177956_o() && pos.func_177956_o() <= box[1].func_177956_o()
                    && pos.func_177952_p() >= box[0].func_177952_p() && pos.func_177952_p() <= box[1].func_177952_p()) {
                return true;
            }
        }
        return false;
    }
}
