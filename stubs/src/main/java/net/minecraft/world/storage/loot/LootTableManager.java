// Stand-in for Minecraft 1.12.2's LootTableManager: loot tables read from assets/<namespace>/loot_tables/<path>.json
// on the classpath, as the game reads them from a mod jar; a missing one is the empty table.
package net.minecraft.world.storage.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;

public class LootTableManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTable func_186521_a(ResourceLocation id) {
        return tables.computeIfAbsent(id, LootTableManager::load);
    }

    private static LootTable load(ResourceLocation id) {
        String path = "/assets/" + id.func_110624_b() + "/loot_tables/" + id.func_110623_a() + ".json";
        try (InputStream in = LootTableManager.class.getResourceAsStream(path)) {
            if (in == null) return LootTable.field_186464_a;
            JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new LootTable(json.getAsJsonArray("pools"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Couldn't read loot table " + id, e);
        }
    }
}
