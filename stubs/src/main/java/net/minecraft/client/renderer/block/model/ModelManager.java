// Stand-in for Minecraft 1.12.2's ModelManager: the client's baked models by name. Baking reads each item model that
// ModelLoader was told of, and the models its overrides name, from assets/<domain>/models/item/<path>.json on the class
// path, then posts Forge's ModelBakeEvent.
package net.minecraft.client.renderer.block.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.IRegistry;
import net.minecraft.util.registry.RegistrySimple;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;

public class ModelManager {
    private IRegistry<ModelResourceLocation, IBakedModel> modelRegistry = new RegistrySimple<>();

    /**
     * An unknown name gives null here, where Minecraft's falls back to its missing model.
     */
    public IBakedModel func_174953_a(ModelResourceLocation location) {
        return modelRegistry.func_82594_a(location);
    }

    public void bake() {
        modelRegistry = new RegistrySimple<>();
        for (ModelResourceLocation location : ModelLoader.itemModels()) bake(location);
        MinecraftForge.EVENT_BUS.post(new ModelBakeEvent(this, modelRegistry));
    }

    private void bake(ModelResourceLocation location) {
        if (modelRegistry.func_82594_a(location) != null) return;
        String path = location.func_110623_a().startsWith("item/") ? location.func_110623_a() : "item/" + location.func_110623_a();
        List<ItemOverride> overrides = new ArrayList<>();
        JsonObject json = read("assets/" + location.func_110624_b() + "/models/" + path + ".json");
        if (json != null && json.has("overrides")) {
            for (JsonElement element : json.getAsJsonArray("overrides")) {
                JsonObject override = element.getAsJsonObject();
                Map<ResourceLocation, Float> values = new HashMap<>();
                for (Map.Entry<String, JsonElement> entry : override.getAsJsonObject("predicate").entrySet()) {
                    values.put(new ResourceLocation(entry.getKey()), entry.getValue().getAsFloat());
                }
                overrides.add(new ItemOverride(new ResourceLocation(override.get("model").getAsString()), values));
            }
        }
        // A model whose JSON is not found is still registered here, with no overrides, where
        // Minecraft would use its missing model.
        modelRegistry.func_82595_a(location, new SimpleBakedModel(new ItemOverrideList(overrides)));
        for (ItemOverride override : overrides) bake(new ModelResourceLocation(override.func_188026_a(), "inventory"));
    }

    private static JsonObject read(String resource) {
        InputStream in = ModelManager.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) return null;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read " + resource, e);
        }
    }
}
