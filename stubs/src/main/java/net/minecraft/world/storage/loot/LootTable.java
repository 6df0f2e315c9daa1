// Stand-in for Minecraft 1.12.2's LootTable: pools rolled a number of times, each roll picking one weighted entry,
// an item (with set_count and set_data) or nothing.
package net.minecraft.world.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class LootTable {
    public static final LootTable field_186464_a = new LootTable(new JsonArray());

    private final JsonArray pools;

    LootTable(JsonArray pools) {
        this.pools = pools;
    }

    public List<ItemStack> func_186462_a(Random random, LootContext context) {
        List<ItemStack> loot = new ArrayList<>();
        for (JsonElement poolElement : pools) {
            JsonObject pool = poolElement.getAsJsonObject();
            int rolls = range(pool.get("rolls"), random);
            for (int i = 0; i < rolls; i++) {
                JsonObject entry = pick(pool.getAsJsonArray("entries"), random);
                // Only item entries give loot; the game rolls the table named by a loot_table
                // entry.
                if (entry == null || entry.has("type") && !entry.get("type").getAsString().endsWith("item")) continue;
                int count = 1, data = 0;
                // Only set_count and set_data apply; the game runs every function, each under its
                // conditions.
                for (JsonElement function : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray()) {
                    JsonObject f = function.getAsJsonObject();
                    if (f.get("function").getAsString().endsWith("set_count")) count = range(f.get("count"), random);
                    if (f.get("function").getAsString().endsWith("set_data")) data = range(f.get("data"), random);
                }
                Item item = Item.getByNameOrId(entry.get("name").getAsString());
                // Stacks are not split; the game splits counts above the stack limit into several
                // stacks.
                if (count > 0) loot.add(new ItemStack(item, count, data));
            }
        }
        return loot;
    }

    private static JsonObject pick(JsonArray entries, Random random) {
        int total = 0;
        for (JsonElement entry : entries) total += number(entry.getAsJsonObject(), "weight", 1);
        if (total <= 0) return null;
        int roll = random.nextInt(total);
        for (JsonElement entry : entries) {
            roll -= number(entry.getAsJsonObject(), "weight", 1);
            if (roll < 0) return entry.getAsJsonObject();
        }
        return null;
    }

    private static int number(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    /** A number, or a {min, max} range rolled evenly. */
    private static int range(JsonElement value, Random random) {
        if (value == null) return 1;
        if (value.isJsonPrimitive()) return value.getAsInt();
        int min = value.getAsJsonObject().get("min").getAsInt(), max = value.getAsJsonObject().get("max").getAsInt();
        return min + random.nextInt(max - min + 1);
    }
}
