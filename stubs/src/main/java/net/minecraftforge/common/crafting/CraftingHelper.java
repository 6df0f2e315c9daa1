// Stand-in for Forge's CraftingHelper: loads a mod's assets/<modid>/recipes/*.json from the class path into the
// recipe registry, with the condition factories its _factories.json names; a recipe whose conditions fail is skipped.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Each recipe file becomes one registry entry named after its path without .json; conditions
 * registered from _factories.json are checked first, and a recipe that fails to load is logged and
 * skipped while the others load. Unlike Forge, only file: URLs are read, not jar contents;
 * _factories.json gives only conditions, and _constants.json is ignored; recipe types are just
 * vanilla shaped and shapeless; ingredients are items or ore names, the latter copied from the ore
 * dictionary once at load time; item stacks take no nbt and need no data for items with subtypes;
 * and shaped rows are not checked for equal width.
 */
public final class CraftingHelper {
    private CraftingHelper() {
    }

    /** Reads every recipe folder of the mod on the class path, as Forge does before the recipe registry event. */
    public static void loadRecipes(String modId) {
        String folder = "assets/" + modId + "/recipes";
        try {
            for (URL url : Collections.list(CraftingHelper.class.getClassLoader().getResources(folder))) {
                if ("file".equals(url.getProtocol())) loadFolder(new JsonContext(modId), Paths.get(url.toURI()));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read " + folder, e);
        }
    }

    private static void loadFolder(JsonContext context, Path root) throws IOException {
        Path factories = root.resolve("_factories.json");
        if (Files.exists(factories)) {
            JsonObject json = read(factories);
            if (json.has("conditions")) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("conditions").entrySet()) {
                    context.conditions.put(context.appendModId(entry.getKey()), newInstance(entry.getValue().getAsString()));
                }
            }
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(f -> f.toString().endsWith(".json") && !f.getFileName().toString().startsWith("_"))
                    .sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String path = root.relativize(file).toString().replace('\\', '/');
            ResourceLocation key = new ResourceLocation(context.getModId(), path.substring(0, path.length() - 5));
            try {
                JsonObject json = read(file);
                if (json.has("conditions") && !processConditions(json, context)) continue;
                IRecipe recipe = getRecipe(json, context);
                recipe.setRegistryName(key);
                ForgeRegistries.RECIPES.register(recipe);
            } catch (RuntimeException e) {
                LogManager.getLogger("FML").error("Parsing error loading recipe {}", key, e);
            }
        }
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static IConditionFactory newInstance(String className) {
        try {
            return (IConditionFactory) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not make condition factory " + className, e);
        }
    }

    /** Every condition must hold. */
    public static boolean processConditions(JsonObject json, JsonContext context) {
        for (JsonElement element : json.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            String type = context.appendModId(condition.get("type").getAsString());
            IConditionFactory factory = context.conditions.get(type);
            if (factory == null) throw new IllegalArgumentException("Unknown condition type: " + type);
            if (!factory.parse(context, condition).getAsBoolean()) return false;
        }
        return true;
    }

    public static IRecipe getRecipe(JsonObject json, JsonContext context) {
        String type = context.appendModId(json.get("type").getAsString());
        String group = json.has("group") ? json.get("group").getAsString() : "";
        ItemStack result = getItemStack(json.getAsJsonObject("result"), context);
        NonNullList<Ingredient> ingredients = NonNullList.func_191196_a();
        if ("minecraft:crafting_shapeless".equals(type)) {
            for (JsonElement element : json.getAsJsonArray("ingredients")) ingredients.add(getIngredient(element, context));
            return new ShapelessRecipes(group, result, ingredients);
        }
        if (!"minecraft:crafting_shaped".equals(type)) throw new IllegalArgumentException("Unknown recipe type: " + type);
        List<String> pattern = new java.util.ArrayList<>();
        for (JsonElement row : json.getAsJsonArray("pattern")) pattern.add(row.getAsString());
        JsonObject key = json.getAsJsonObject("key");
        for (String row : pattern) {
            for (char c : row.toCharArray()) {
                if (c == ' ') ingredients.add(Ingredient.field_193370_a);
                else if (key.has(String.valueOf(c))) ingredients.add(getIngredient(key.get(String.valueOf(c)), context));
                else throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
            }
        }
        return new ShapedRecipes(group, pattern.get(0).length(), pattern.size(), ingredients, result);
    }

    /** An item with optional data, an ore name ("type": "forge:ore_dict"), or an array of either. */
    public static Ingredient getIngredient(JsonElement element, JsonContext context) {
        List<ItemStack> stacks = new java.util.ArrayList<>();
        for (JsonElement one : element.isJsonArray() ? element.getAsJsonArray() : Collections.singletonList(element)) {
            JsonObject json = one.getAsJsonObject();
            if (json.has("type") && "forge:ore_dict".equals(json.get("type").getAsString())) {
                stacks.addAll(OreDictionary.getOres(json.get("ore").getAsString()));
            } else {
                stacks.add(getItemStack(json, context));
            }
        }
        return Ingredient.func_193369_a(stacks.toArray(new ItemStack[0]));
    }

    public static ItemStack getItemStack(JsonObject json, JsonContext context) {
        String name = context.appendModId(json.get("item").getAsString());
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
        if (item == null) throw new IllegalArgumentException("Unknown item '" + name + "'");
        return new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1,
                json.has("data") ? json.get("data").getAsInt() : 0);
    }
}
