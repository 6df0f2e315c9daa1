// Stand-in for Forge's ModelLoader: the state mappers and item models mods set; the client's ModelManager bakes the
// item models; nothing is drawn.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.IStateMapper;
import net.minecraft.item.Item;

/**
 * Unlike Forge's, loads nothing; it records settings in static maps keyed by block, or item and
 * meta, a later call replacing the earlier.
 */
public class ModelLoader {
    private static final Map<Block, IStateMapper> STATE_MAPPERS = new HashMap<>();
    private static final Map<Item, Map<Integer, ModelResourceLocation>> ITEM_MODELS = new HashMap<>();

    public static void setCustomStateMapper(Block block, IStateMapper mapper) {
        STATE_MAPPERS.put(block, mapper);
    }

    public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation model) {
        ITEM_MODELS.computeIfAbsent(item, key -> new HashMap<>()).put(meta, model);
    }

    public static IStateMapper stateMapper(Block block) {
        return STATE_MAPPERS.get(block);
    }

    /** Every item model set, for baking. */
    public static java.util.Set<ModelResourceLocation> itemModels() {
        java.util.Set<ModelResourceLocation> all = new java.util.LinkedHashSet<>();
        for (Map<Integer, ModelResourceLocation> models : ITEM_MODELS.values()) all.addAll(models.values());
        return all;
    }

    public static ModelResourceLocation itemModel(Item item, int meta) {
        return ITEM_MODELS.getOrDefault(item, new HashMap<>()).get(meta);
    }
}
