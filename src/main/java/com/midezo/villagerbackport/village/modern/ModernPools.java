/*
 * Loads jigsaw template pools from JSON files bundled in the jar and serves them by name from a
 * static map. The map is built on the first get call and reused after that. Each pool keeps its
 * elements twice: once per unit of weight, for weighted draws and shuffles, and once each, in file
 * order, with each top-level element's index into that distinct list. Elements are empty, feature,
 * list or single; single elements carry processor rule lists and an integrity. Rule tests and
 * integrity draw from Randoms seeded only by block position, so a given position always yields the
 * same choice; the modern flag picks a shifted seed and the modern template lookups.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.village.modern.ModernTemplate.PlacedJigsaw;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;

/**
 * Jigsaw template pools, loaded from the pool files shipped in the jar.
 */
public final class ModernPools
{
    /** The name of the empty pool. */
    public static final String EMPTY = "empty";

    /**
     * How an element's blocks meet the terrain.
     */
    public enum Projection
    {
        /**
         * The parser picks TERRAIN_MATCHING only when "projection" is exactly "terrain_matching";
         * a missing or other value gives RIGID.
         */
        RIGID, TERRAIN_MATCHING
    }

    /** One named pool of weighted elements. */
    public static final class Pool
    {
        final String name;
        /**
         * Name of the pool to fall back to, as read from the file; the built-in empty pool names
         * itself.
         */
        final String fallback;
        /**
         * Each element appears here once per unit of weight, so a uniform index draw is a weighted
         * draw: weights 3 and 1 give 3/4 and 1/4.
         */
        final List<Element> expanded = new ArrayList<Element>();
        /** Distinct elements, in file order. */
        final List<Element> distinct = new ArrayList<Element>();
        /**
         * MIN_VALUE means not computed yet; a computed height starts from 0, so it can never
         * collide with this marker.
         */
        private int maxHeight = Integer.MIN_VALUE;
        private int maxHeight118 = Integer.MIN_VALUE;

        Pool(String name, String fallback)
        {
            this.name = name;
            this.fallback = fallback;
        }

        /** Draws one element, weighted by how often it repeats in the pool. */
        Element random(Random random)
        {
            // nextInt(0) throws, so this must not be called on a pool with no entries, such as the
            // empty pool.
            return this.expanded.get(random.nextInt(this.expanded.size()));
        }

        /**
         * Every entry of this pool in a random order, using {@link Collections#shuffle}.
         */
        List<Element> shuffled(Random random)
        {
            return this.shuffled(random, false);
        }

        /**
         * @param fastutil shuffle the way fastutil does, one {@code nextInt} per slot
         *        from the end, instead of with {@link Collections#shuffle}
         */
        List<Element> shuffled(Random random, boolean fastutil)
        {
            // Works on a copy, so the pool's own weighted list keeps its order.
            List<Element> order = new ArrayList<Element>(this.expanded);

            if (!fastutil)
            {
                Collections.shuffle(order, random);
                return order;
            }

            // Walks i from size-1 down to 0 and swaps slot i with a random slot p in [0, i], so a
            // list of 3 consumes nextInt(3), nextInt(2), nextInt(1) in that order.
            for (int i = order.size(); i-- != 0;)
            {
                int p = random.nextInt(i + 1);
                // The inner set stores slot p's element at i and returns the old element at i,
                // which the outer set puts at p: a swap in one line.
                order.set(p, order.set(i, order.get(p)));
            }
            return order;
        }

        /** Number of entries, each element counted once per unit of weight. */
        int size() { return this.expanded.size(); }

        /**
         * The tallest element's height, cached separately for each mode.
         */
        int maxHeight(boolean modern)
        {
            int cached = modern ? this.maxHeight118 : this.maxHeight;

            if (cached != Integer.MIN_VALUE)
            {
                return cached;
            }

            // Starting at 0 makes a pool with no entries report a height of 0.
            int max = 0;

            for (Element element : this.expanded)
            {
                // Boxes are measured at the origin, unrotated, in the requested mode; the largest
                // func_78882_c value is kept.
                StructureBoundingBox box = element.boundingBox(BlockPos.field_177992_a, Rotation.NONE, modern);
                max = Math.max(max, box.func_78882_c());
            }

            if (modern)
            {
                this.maxHeight118 = max;
            }
            else
            {
                this.maxHeight = max;
            }
            return max;
        }
    }

    /** One pool element. */
    public static abstract class Element
    {
        final Projection projection;
        /**
         * Set by loadFile for top-level elements only; children of a list element keep a null pool
         * and index 0.
         */
        Pool pool;
        int index;

        Element(Projection projection)
        {
            this.projection = projection;
        }

        /**
         * Every element type here returns 1; none override it.
         */
        int groundLevelDelta()
        {
            return 1;
        }

        abstract List<PlacedJigsaw> jigsaws(BlockPos pos, Rotation rotation, Random random, boolean modern);
        /**
         * The three-argument forms fix modern to false.
         */
        final List<PlacedJigsaw> jigsaws(BlockPos pos, Rotation rotation, Random random)
        {
            return this.jigsaws(pos, rotation, random, false);
        }
        abstract StructureBoundingBox boundingBox(BlockPos pos, Rotation rotation, boolean modern);
        final StructureBoundingBox boundingBox(BlockPos pos, Rotation rotation)
        {
            return this.boundingBox(pos, rotation, false);
        }

        boolean isEmpty()
        {
            return false;
        }
    }

    public static final class EmptyElement extends Element
    {
        EmptyElement()
        {
            super(Projection.RIGID);
        }

        @Override
        List<PlacedJigsaw> jigsaws(BlockPos pos, Rotation rotation, Random random, boolean modern)
        {
            return Collections.emptyList();
        }

        @Override
        StructureBoundingBox boundingBox(BlockPos pos, Rotation rotation, boolean modern)
        {
            // A box covering the single block at pos.
            return new StructureBoundingBox(pos, pos);
        }

        @Override
        boolean isEmpty() { return true; }
    }

    public static final class SingleElement extends Element
    {
        final String location;
        final List<List<Rule>> processors;
        float integrity = 1.0F;

        SingleElement(String location, List<List<Rule>> processors, Projection projection)
        {
            super(projection);
            this.location = location;
            this.processors = processors;
        }

        ModernTemplate template()
        {
            return this.template(false);
        }

        ModernTemplate template(boolean modern)
        {
            // Looks the template up again on every call, by location and mode.
            return ModernTemplate.get(this.location, modern);
        }

        @Override
        List<PlacedJigsaw> jigsaws(BlockPos pos, Rotation rotation, Random random, boolean modern)
        {
            return this.template(modern).jigsaws(pos, rotation, random, modern);
        }

        @Override
        StructureBoundingBox boundingBox(BlockPos pos, Rotation rotation, boolean modern)
        {
            return this.template(modern).boundingBox(pos, rotation);
        }
    }

    /** A feature element: a single point with one downward jigsaw. */
    public static final class FeatureElement extends Element
    {
        final String feature;
        private final ModernTemplate.Jigsaw jigsaw;

        FeatureElement(String feature, Projection projection)
        {
            super(projection);
            this.feature = feature;
            // One jigsaw built from the origin, DOWN, the empty pool name and "minecraft:bottom".
            this.jigsaw = new ModernTemplate.Jigsaw(BlockPos.field_177992_a, EnumFacing.DOWN, EMPTY,
                    "minecraft:bottom");
        }

        @Override
        List<PlacedJigsaw> jigsaws(BlockPos pos, Rotation rotation, Random random, boolean modern)
        {
            // The rotation is ignored; the jigsaw is always placed at pos facing down.
            return Collections.singletonList(new PlacedJigsaw(pos, EnumFacing.DOWN, null, this.jigsaw));
        }

        @Override
        StructureBoundingBox boundingBox(BlockPos pos, Rotation rotation, boolean modern)
        {
            return new StructureBoundingBox(pos, pos);
        }
    }

    /**
     * A list element: every child's bounding box merged, and the FIRST child's
     * jigsaws drawn.
     */
    public static final class ListElement extends Element
    {
        final List<Element> elements;

        ListElement(List<Element> elements, Projection projection)
        {
            super(projection);
            this.elements = elements;
        }

        @Override
        List<PlacedJigsaw> jigsaws(BlockPos pos, Rotation rotation, Random random, boolean modern)
        {
            // Only the first child supplies connections, so a list element needs at least one
            // child or this throws.
            return this.elements.get(0).jigsaws(pos, rotation, random, modern);
        }

        @Override
        StructureBoundingBox boundingBox(BlockPos pos, Rotation rotation, boolean modern)
        {
            // Stays null, and is returned as null, when the list has no children.
            StructureBoundingBox box = null;

            for (Element element : this.elements)
            {
                StructureBoundingBox child = element.boundingBox(pos, rotation, modern);

                if (box == null)
                {
                    // The first child's box is copied so merging later children into it leaves
                    // that child's box unchanged.
                    box = new StructureBoundingBox(child);
                }
                else
                {
                    box.func_78888_b(child);
                }
            }
            return box;
        }
    }

    /** One processor rule: an input test and a location test, both required, and an output block. */
    static final class Rule
    {
        final JsonObject input;
        final JsonObject location;
        final String[] outputNames;
        final NBTTagCompound outputProps;
        private IBlockState output;
        private boolean resolved;

        Rule(JsonObject json)
        {
            // Needs input, location, and an output holding a names array and a props object; a
            // missing part throws during loading, which loadFile catches.
            this.input = json.getAsJsonObject("input");
            this.location = json.getAsJsonObject("location");
            JsonObject out = json.getAsJsonObject("output");
            JsonArray names = out.getAsJsonArray("names");
            this.outputNames = new String[names.size()];

            for (int i = 0; i < names.size(); i++)
            {
                this.outputNames[i] = names.get(i).getAsString();
            }

            this.outputProps = new NBTTagCompound();

            for (Entry<String, JsonElement> e : out.getAsJsonObject("props").entrySet())
            {
                // Property values are kept as strings in an NBT compound for the resolve call.
                this.outputProps.func_74778_a(e.getKey(), e.getValue().getAsString());
            }
        }

        @Nullable
        IBlockState output()
        {
            // The separate flag caches a null result too, so a failed resolve is not retried.
            if (!this.resolved)
            {
                this.output = ModernTemplate.resolve(this.outputNames, this.outputProps);
                this.resolved = true;
            }
            return this.output;
        }

        boolean matches(ModernTemplate.PaletteEntry source, World world, BlockPos pos, Random random)
        {
            // Input is tested against the template's palette entry only and location against the
            // world only; if input fails, location is not evaluated and consumes no random
            // numbers.
            return test(this.input, source, null, null, random) && test(this.location, null, world, pos, random);
        }
    }

    /**
     * Evaluates one rule test. Tests other than {@code always} and
     * {@code world_block} fail when there is no source entry.
     */
    private static boolean test(JsonObject test, @Nullable ModernTemplate.PaletteEntry source,
            @Nullable World world, @Nullable BlockPos pos, Random random)
    {
        String kind = test.get("kind").getAsString();

        if ("always".equals(kind))
        {
            return true;
        }

        if ("world_block".equals(kind))
        {
            // Reads the live block at pos, so world and pos must be non-null, as they are for
            // location tests. It passes when its registry name matches any listed name.
            ResourceLocation here = world.func_180495_p(pos).func_177230_c().getRegistryName();

            for (JsonElement name : test.getAsJsonArray("blocks"))
            {
                if (here != null && here.toString().equals(name.getAsString()))
                {
                    return true;
                }
            }
            return false;
        }

        // Location tests pass a null source, so every kind below fails there.
        if (source == null)
        {
            return false;
        }

        if ("block".equals(kind))
        {
            return source.source.equals(test.get("block").getAsString());
        }

        if ("random_block".equals(kind))
        {
            // nextFloat is drawn only when the name matches; a probability of 0.3 passes about
            // three draws in ten.
            return source.source.equals(test.get("block").getAsString()) && random.nextFloat() < test.get("probability").getAsFloat();
        }

        if ("tag".equals(kind))
        {
            // Only the "doors" tag is recognised, matched by a source name ending in "_door"; any
            // other tag fails.
            return "doors".equals(test.get("tag").getAsString()) && source.source.endsWith("_door");
        }

        if ("state".equals(kind))
        {
            JsonObject state = test.getAsJsonObject("state");

            // The name must match and each listed property must equal the source's; an empty props
            // object leaves only the name check.
            if (!source.source.equals(state.get("name").getAsString()))
            {
                return false;
            }

            for (Entry<String, JsonElement> e : state.getAsJsonObject("props").entrySet())
            {
                if (!e.getValue().getAsString().equals(source.sourceProps.func_74779_i(e.getKey())))
                {
                    return false;
                }
            }
            return true;
        }

        // Unknown kinds fail.
        return false;
    }

    /**
     * Runs an element's processor lists over one placement.
     *
     * <p>Each list gets its own Random seeded from the position, and the first
     * matching rule in it replaces the state.
     */
    @Nullable
    static IBlockState process(List<List<Rule>> processors, ModernTemplate.PaletteEntry source,
            @Nullable IBlockState current, World world, BlockPos pos, boolean modern)
    {
        for (List<Rule> group : processors)
        {
            // Each group gets a fresh Random with the same position seed, so every group sees the
            // same number sequence at a given position.
            Random random = new Random(positionSeed(pos, modern));

            for (Rule rule : group)
            {
                // Matching tests the original palette entry, not current, so a later group that
                // also matches overwrites an earlier group's replacement. With no match anywhere,
                // current is returned unchanged.
                if (rule.matches(source, world, pos, random))
                {
                    current = rule.output();
                    break;
                }
            }
        }
        return current;
    }

    /**
     * Whether an element keeps the block at a position, given its integrity;
     * drawn from a Random seeded from the position.
     */
    static boolean keeps(SingleElement element, BlockPos pos, boolean modern)
    {
        // Full integrity keeps the block without drawing; integrity 0.25 keeps about a quarter of
        // positions, and the same position always gives the same answer.
        return element.integrity >= 1.0F || new Random(positionSeed(pos, modern)).nextFloat() <= element.integrity;
    }

    private static long positionSeed(BlockPos pos, boolean modern)
    {
        // Multiplication binds before XOR; x * 3129871 is computed in int and may wrap before
        // widening, while the z product is long. For (0, 5, 0) seed becomes 5.
        long seed = pos.func_177958_n() * 3129871 ^ pos.func_177952_p() * 116129781L ^ pos.func_177956_o();
        // For seed 5: 25 * 42317861 + 55 = 1057946580.
        seed = seed * seed * 42317861L + seed * 11L;
        // The modern mode drops the low 16 bits: 1057946580 >> 16 = 16142.
        return modern ? seed >> 16 : seed;
    }

    private static Map<String, Pool> pools;

    /** @return the pool behind {@code name}, or {@code null} when this mod lacks it */
    @Nullable
    public static synchronized Pool get(String name)
    {
        // The class lock makes the first caller load the map once; load never returns null, so
        // later calls skip this.
        if (pools == null)
        {
            pools = load();
        }

        // Strips only this namespace, so "minecraft:x" and "x" reach the same key; other
        // namespaces are looked up as given.
        if (name.startsWith("minecraft:"))
        {
            name = name.substring("minecraft:".length());
        }

        return pools.get(name);
    }

    private static Map<String, Pool> load()
    {
        Map<String, Pool> out = new HashMap<String, Pool>();
        // The empty pool has no elements and falls back to itself; a file pool keyed "empty" would
        // replace it, as put overwrites.
        Pool empty = new Pool(EMPTY, EMPTY);
        out.put(EMPTY, empty);

        // Files load in KINDS order, so a pool name repeated in a later file replaces the earlier
        // one.
        for (String kind : KINDS)
        {
            loadFile(kind, out);
        }

        return out;
    }

    /** The structure kinds whose pool files ship in this jar. */
    private static final String[] KINDS = new String[] {"village", "pillager_outpost"};

    private static void loadFile(String kind, Map<String, Pool> out)
    {
        String path = "/assets/villagerbackport/structures/" + kind + "/pools.json";
        InputStream in = ModernPools.class.getResourceAsStream(path);

        if (in == null)
        {
            // Pools from a missing file are simply absent, so get returns null for them.
            VillagerBackport.LOGGER.error("The 1.14 {} pools are missing from the jar; they will be empty.", kind);
            return;
        }

        try
        {
            // The root object maps each pool name to an object with a "fallback" string and an
            // "elements" array of element-and-weight entries.
            JsonObject root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();

            for (Entry<String, JsonElement> entry : root.entrySet())
            {
                JsonObject json = entry.getValue().getAsJsonObject();
                // A pool enters the map only after all its elements parse; an error drops that
                // pool and the rest of the file, keeping pools already added.
                Pool pool = new Pool(entry.getKey(), json.get("fallback").getAsString());

                for (JsonElement raw : json.getAsJsonArray("elements"))
                {
                    JsonObject declaration = raw.getAsJsonObject();
                    Element element = element(declaration.getAsJsonObject("element"));
                    // The index is the element's position among the pool's distinct elements.
                    element.pool = pool;
                    element.index = pool.distinct.size();
                    pool.distinct.add(element);
                    // A weight of 0 or less leaves the element in the distinct list but never in
                    // the weighted one, so it is never drawn or shuffled in.
                    int weight = declaration.get("weight").getAsInt();

                    for (int i = 0; i < weight; i++)
                    {
                        pool.expanded.add(element);
                    }
                }
                out.put(entry.getKey(), pool);
            }
        }
        catch (Exception e)
        {
            VillagerBackport.LOGGER.error("Could not read the 1.14 {} pools.", kind, e);
        }
        finally
        {
            // Closing is attempted after success or failure; close errors are ignored.
            try { in.close(); } catch (Exception ignored) { }
        }
    }

    /**
     * Parses one element, with its processors and integrity.
     */
    private static Element element(JsonObject json)
    {
        String type = json.get("type").getAsString();
        // Read before the type is known; empty elements ignore it and are always RIGID.
        Projection projection = json.has("projection") && "terrain_matching".equals(json.get("projection").getAsString())
                ? Projection.TERRAIN_MATCHING : Projection.RIGID;

        if ("empty".equals(type))
        {
            return new EmptyElement();
        }

        if ("feature".equals(type))
        {
            return new FeatureElement(json.get("feature").getAsString(), projection);
        }

        if ("list".equals(type))
        {
            List<Element> elements = new ArrayList<Element>();

            for (JsonElement child : json.getAsJsonArray("elements"))
            {
                elements.add(element(child.getAsJsonObject()));
            }
            return new ListElement(elements, projection);
        }

        // Any other type, unknown ones included, is parsed as a single element and needs a
        // "processors" array and a "location" string.
        List<List<Rule>> processors = new ArrayList<List<Rule>>();
        float integrity = 1.0F;

        for (JsonElement processor : json.getAsJsonArray("processors"))
        {
            // integrity arrives as an object of its own, among the rule lists.
            if (processor.isJsonObject() && processor.getAsJsonObject().has("integrity"))
            {
                integrity = processor.getAsJsonObject().get("integrity").getAsFloat();
                continue;
            }

            List<Rule> rules = new ArrayList<Rule>();

            // Any other non-array entry throws here, failing the whole pool.
            for (JsonElement rule : processor.getAsJsonArray())
            {
                rules.add(new Rule(rule.getAsJsonObject()));
            }
            processors.add(rules);
        }

        SingleElement single = new SingleElement(json.get("location").getAsString(), processors, projection);
        // Set after construction because the constructor takes no integrity.
        single.integrity = integrity;
        return single;
    }
}
