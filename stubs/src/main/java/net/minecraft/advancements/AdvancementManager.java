// Stand-in for Minecraft 1.12.2's AdvancementManager: the advancements read, as the game reads them from mod jars, from
// assets/<namespace>/advancements/**.json on the class path; each names its criteria under "criteria".
package net.minecraft.advancements;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.util.ResourceLocation;

public class AdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public AdvancementManager() {
        try {
            for (URL url : Collections.list(AdvancementManager.class.getClassLoader().getResources("assets"))) {
                // Jar entries are skipped, so only advancements under plain directories load,
                // unlike the game.
                if (!"file".equals(url.getProtocol())) continue;
                try (Stream<Path> namespaces = Files.list(Paths.get(url.toURI()))) {
                    for (Path namespace : (Iterable<Path>) namespaces::iterator) load(namespace);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Couldn't load advancements", e);
        }
    }

    private void load(Path namespace) throws IOException {
        Path root = namespace.resolve("advancements");
        if (!Files.isDirectory(root)) return;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String path = root.relativize(file).toString().replace('\\', '/');
                ResourceLocation id = new ResourceLocation(namespace.getFileName().toString(), path.substring(0, path.length() - 5));
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    // Only criterion names are kept, each on a row of its own; "requirements",
                    // triggers, parent, rewards and display are not read, unlike the game.
                    advancements.put(id, new Advancement(id, criteria(json)));
                }
            }
        }
    }

    private static java.util.Set<String> criteria(JsonObject json) {
        java.util.Set<String> names = new LinkedHashSet<>();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) names.add(entry.getKey());
        return names;
    }

    public Advancement func_192778_a(ResourceLocation id) {
        return advancements.get(id);
    }
}
