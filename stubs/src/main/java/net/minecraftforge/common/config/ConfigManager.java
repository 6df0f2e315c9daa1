// Stand-in for Forge's ConfigManager: fills a @Config class from config/<modid>.cfg in the game directory (the
// working directory, or the system property standin.gameDir), read as Forge writes it
// ("category {", "B:key=value", "S:list <" one value a line ">", "}").
package net.minecraftforge.common.config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {
    private static final Map<String, Class<?>> CONFIGS = new HashMap<>();

    /** Called by the launcher for each @Config class it finds. */
    public static void register(Class<?> type) {
        CONFIGS.put(type.getAnnotation(Config.class).modid(), type);
    }

    /**
     * Forge's sync creates the file if it is absent and writes the current values back to it; this
     * stub only reads, and returns with the fields unchanged when the file or the registered class
     * is absent.
     */
    public static void sync(String modid, Config.Type type) {
        Class<?> config = CONFIGS.get(modid);
        Path file = Paths.get(System.getProperty("standin.gameDir", "."), "config", modid + ".cfg");
        if (config == null || !Files.exists(file)) return;
        try {
            apply(config, read(Files.readAllLines(file, StandardCharsets.UTF_8)));
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException("Could not read " + file, e);
        }
    }

    /** "category.key" (or "key" at the top) to its value lines. */
    static Map<String, List<String>> read(List<String> lines) {
        Map<String, List<String>> values = new HashMap<>();
        List<String> path = new ArrayList<>();
        List<String> list = null;
        for (String raw : lines) {
            String line = raw.trim();
            if (list != null) {
                if (line.equals(">")) list = null;
                else if (!line.isEmpty()) list.add(line);
                continue;
            }
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.endsWith("{")) {
                path.add(unquote(line.substring(0, line.length() - 1).trim()));
            } else if (line.equals("}")) {
                if (!path.isEmpty()) path.remove(path.size() - 1);
            } else {
                String name = line.replaceFirst("^[A-Z]:", "");
                boolean isList = name.endsWith("<");
                int eq = name.indexOf('=');
                String key = unquote((isList ? name.substring(0, name.length() - 1) : eq < 0 ? name : name.substring(0, eq)).trim());
                String full = path.isEmpty() ? key : String.join(".", path) + "." + key;
                List<String> value = new ArrayList<>();
                if (isList) list = value;
                else if (eq >= 0) value.add(name.substring(eq + 1).trim());
                values.put(full.toLowerCase(), value);
            }
        }
        return values;
    }

    private static String unquote(String s) {
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static void apply(Class<?> config, Map<String, List<String>> values) throws ReflectiveOperationException {
        for (Field category : config.getFields()) {
            if (!Modifier.isStatic(category.getModifiers())) continue;
            Object holder = category.get(null);
            if (isValue(category.getType())) {
                set(category, null, values.get(("general." + name(category)).toLowerCase()));
                continue;
            }
            for (Field field : holder.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                set(field, holder, values.get((name(category) + "." + name(field)).toLowerCase()));
            }
        }
    }

    private static String name(Field field) {
        Config.Name name = field.getAnnotation(Config.Name.class);
        return name != null ? name.value() : field.getName();
    }

    private static boolean isValue(Class<?> type) {
        return type.isPrimitive() || type.isEnum() || type == String.class || type == String[].class;
    }

    /**
     * Forge also fills fields such as int arrays and maps; here any type other than boolean, int,
     * double, float, String, String[] or an enum is left as it was.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void set(Field field, Object holder, List<String> value) throws IllegalAccessException {
        if (value == null) return;
        Class<?> type = field.getType();
        if (type == String[].class) {
            field.set(holder, value.toArray(new String[0]));
            return;
        }
        if (value.isEmpty()) return;
        String text = value.get(0);
        if (type == boolean.class) field.setBoolean(holder, Boolean.parseBoolean(text));
        else if (type == int.class) field.setInt(holder, clamp(field, Integer.parseInt(text)));
        else if (type == double.class) field.setDouble(holder, clamp(field, Double.parseDouble(text)));
        else if (type == float.class) field.setFloat(holder, (float) clamp(field, Double.parseDouble(text)));
        else if (type == String.class) field.set(holder, text);
        else if (type.isEnum()) field.set(holder, Enum.valueOf((Class) type, text));
    }

    private static int clamp(Field field, int value) {
        Config.RangeInt range = field.getAnnotation(Config.RangeInt.class);
        return range == null ? value : Math.max(range.min(), Math.min(range.max(), value));
    }

    private static double clamp(Field field, double value) {
        Config.RangeDouble range = field.getAnnotation(Config.RangeDouble.class);
        return range == null ? value : Math.max(range.min(), Math.min(range.max(), value));
    }
}
