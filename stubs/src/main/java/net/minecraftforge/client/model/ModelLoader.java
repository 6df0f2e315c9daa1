// Stand-in for Forge's ModelLoader: which model each item and metadata is drawn with.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    private static final Map<Item, Map<Integer, ModelResourceLocation>> ITEM_MODELS = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation model) {
        ITEM_MODELS.computeIfAbsent(item, i -> new HashMap<>()).put(meta, model);
    }

    /** The model set for an item and metadata, or null. */
    public static ModelResourceLocation getModel(Item item, int meta) {
        return ITEM_MODELS.getOrDefault(item, new HashMap<>()).get(meta);
    }
}
