/*
 * Loads structure files stored as gzip-compressed NBT in the jar and parses each into a palette,
 * block entries, jigsaw connectors and entities, caching the result per location. Palette entries
 * resolve to block states lazily: the backport blocks are tried first, then the registry names,
 * and FutureMc may then adjust the state. Callers get templates through the two synchronized get
 * methods; the modern variant shares the plain cache when no v1_18 file exists. Placement code
 * then uses boundingBox and jigsaws, which both rotate template coordinates about the origin
 * before adding the world offset, so connectors and bounds always agree.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.compat.FutureMc;
import com.google.common.base.Optional;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * A parsed structure file: palette, blocks, jigsaw blocks and entities.
 * <p>
 * Templates are cached and shared, so callers must not mutate the lists
 * handed out here.
 */
public final class ModernTemplate
{
    /**
     * Keyed by the location as given. Failed loads are stored too, as EMPTY, so a missing file is
     * looked up and warned about only once per location.
     */
    private static final Map<String, ModernTemplate> CACHE = new HashMap<>();
    /** Templates that prefer the variants stored under {@code v1_18/}. */
    private static final Map<String, ModernTemplate> CACHE_118 = new HashMap<>();
    /**
     * Prepended both to the resource path and to the location recorded in a template loaded from
     * it.
     */
    private static final String V118 = "v1_18/";
    /**
     * Built from an empty compound, so it has size 1x1x1 from the fallback and no palette, blocks,
     * jigsaws or entities. Every failed load returns this same instance.
     */
    private static final ModernTemplate EMPTY = new ModernTemplate("empty", new NBTTagCompound());

    final String location;
    final BlockPos size;
    /**
     * Block entries refer to these by index.
     */
    final PaletteEntry[] palette;
    final List<BlockEntry> blocks = new ArrayList<>();
    final List<Jigsaw> jigsaws = new ArrayList<>();
    /** The jigsaws ordered by y, then x, then z. */
    private List<Jigsaw> sortedJigsaws;
    final List<EntityEntry> entities = new ArrayList<>();

    static final class PaletteEntry
    {
        /**
         * Candidate block ids in preference order; resolve uses the first one that is registered.
         */
        final String[] names;
        final NBTTagCompound props;
        final String source;
        final NBTTagCompound sourceProps;
        private IBlockState state;
        /**
         * Kept apart from state because null is a valid, memoized result; without it an
         * unresolvable entry would repeat the lookup on every call.
         */
        private boolean resolved;

        PaletteEntry(NBTTagCompound tag)
        {
            NBTTagList list = tag.func_150295_c("Names", 8);
            this.names = new String[list.func_74745_c()];
            for (int i = 0; i < this.names.length; i++)
            {
                this.names[i] = list.func_150307_f(i);
            }
            this.props = tag.func_74775_l("Props");
            this.source = tag.func_74779_i("Src");
            this.sourceProps = tag.func_74775_l("SrcProps");
            // bells take their attachment from the source properties when
            // the entry has none of its own.
            if ("minecraft:bell".equals(this.source)
                    && this.sourceProps.func_74764_b("attachment")
                    && !this.props.func_74764_b("attachment"))
            {
                // Copied only when props lacks the key, so an explicit value in props always wins
                // over the source one.
                this.props.func_74778_a("attachment", this.sourceProps.func_74779_i("attachment"));
            }
            // Same for the face of grindstones.
            if ("minecraft:grindstone".equals(this.source)
                    && this.sourceProps.func_74764_b("face")
                    && !this.props.func_74764_b("face"))
            {
                this.props.func_74778_a("face", this.sourceProps.func_74779_i("face"));
            }
        }

        @Nullable
        IBlockState state()
        {
            // The lookup runs at most once per entry; later calls return the stored state, null
            // included.
            if (!this.resolved)
            {
                // Backport blocks come first, then the listed block names;
                // FutureMc may then swap in its preferred state, given the
                // source properties.
                IBlockState backport = BackportBlocks.resolve(this.source, this.sourceProps, this.props);
                this.state = backport != null ? backport : resolve(this.names, this.props);
                if (this.state != null)
                {
                    // Source properties are flattened to string pairs for FutureMc, taking every
                    // key found in SrcProps.
                    java.util.Map<String, String> extra = new java.util.HashMap<String, String>();
                    for (String key : this.sourceProps.func_150296_c())
                    {
                        extra.put(key, this.sourceProps.func_74779_i(key));
                    }
                    // Only reached with a non-null state, so an entry that resolves to nothing
                    // stays null.
                    this.state = FutureMc.preferred(this.state, extra);
                }
                this.resolved = true;
            }
            return this.state;
        }

        boolean isAir()
        {
            IBlockState s = this.state();
            // An unresolved entry answers false, so missing blocks are never mistaken for air.
            return s != null && s.func_177230_c() == Blocks.field_150350_a;
        }
    }

    static final class BlockEntry
    {
        final BlockPos pos;
        /**
         * Index into the template's palette array.
         */
        final int state;
        @Nullable
        final NBTTagCompound nbt;

        BlockEntry(BlockPos pos, int state, @Nullable NBTTagCompound nbt)
        {
            this.pos = pos;
            this.state = state;
            this.nbt = nbt;
        }
    }

    static final class Jigsaw
    {
        final BlockPos pos;
        final EnumFacing facing;
        final String pool;
        final String name;
        final String target;
        /** The "top orientation" of the jigsaw, which a non-rollable
         *  connection must keep pointing the same way. Null when unknown,
         *  as for vertical jigsaws stored without one. */
        @Nullable
        final EnumFacing top;
        /** Rollable connections ignore the top orientation. */
        final boolean rollable;

        Jigsaw(BlockPos pos, EnumFacing facing, String pool, String attachment)
        {
            // Name and target are the same attachment, so two such connectors with equal
            // attachments match each other. A horizontal facing gets top UP and a vertical one
            // gets null, and the empty joint makes only vertical connectors rollable.
            this(pos, facing, pool, attachment, attachment,
                    facing.func_176740_k().func_176722_c() ? EnumFacing.UP : null, "");
        }

        Jigsaw(BlockPos pos, EnumFacing facing, String pool,
                String name, String target, @Nullable EnumFacing top, String joint)
        {
            this.pos = pos;
            this.facing = facing;
            this.pool = pool;
            this.name = name;
            this.target = target;
            this.top = top;
            // With no joint, rollability follows the axis: facing UP gives true, facing NORTH
            // gives false. With a joint, only the exact string "rollable" gives true; any other
            // value gives false.
            this.rollable = joint.isEmpty() ? !facing.func_176740_k().func_176722_c() : "rollable".equals(joint);
        }
    }

    static final class EntityEntry
    {
        final double x;
        final double y;
        final double z;
        final BlockPos block;
        final NBTTagCompound tag;

        EntityEntry(NBTTagCompound tag)
        {
            // The position is a list of three doubles (NBT type 6) and the block position an int
            // array; both are read at indexes 0 to 2.
            NBTTagList pos = tag.func_150295_c("pos", 6);
            this.x = pos.func_150309_d(0);
            this.y = pos.func_150309_d(1);
            this.z = pos.func_150309_d(2);
            int[] b = tag.func_74759_k("block");
            this.block = new BlockPos(b[0], b[1], b[2]);
            this.tag = tag;
        }
    }

    /**
     * A jigsaw connector transformed into world space.
     */
    static final class PlacedJigsaw
    {
        final BlockPos pos;
        final EnumFacing facing;
        @Nullable
        final EnumFacing top;
        final Jigsaw source;

        PlacedJigsaw(BlockPos pos, EnumFacing facing, @Nullable EnumFacing top, Jigsaw source)
        {
            this.pos = pos;
            this.facing = facing;
            this.top = top;
            this.source = source;
        }

        boolean attachesTo(PlacedJigsaw other)
        {
            // Opposite facings, the same top unless rollable, and a target
            // naming the other jigsaw; positions are not compared.
            return this.facing == other.facing.func_176734_d()
                    && (this.source.rollable || this.top == other.top)
                    && this.source.target.equals(other.source.name);
        }
    }

    private ModernTemplate(String location, NBTTagCompound tag)
    {
        this.location = location;
        int[] s = tag.func_74759_k("size");
        // An array of any other length falls back to a single block.
        this.size = s.length == 3 ? new BlockPos(s[0], s[1], s[2]) : new BlockPos(1, 1, 1);

        NBTTagList pal = tag.func_150295_c("palette", 10);
        this.palette = new PaletteEntry[pal.func_74745_c()];
        for (int i = 0; i < this.palette.length; i++)
        {
            this.palette[i] = new PaletteEntry(pal.func_150305_b(i));
        }

        NBTTagList blockList = tag.func_150295_c("blocks", 10);
        for (int i = 0; i < blockList.func_74745_c(); i++)
        {
            NBTTagCompound b = blockList.func_150305_b(i);
            int[] p = b.func_74759_k("pos");
            // The nbt stays null when absent, so callers can tell blocks with no stored data
            // apart.
            this.blocks.add(new BlockEntry(new BlockPos(p[0], p[1], p[2]), b.func_74762_e("state"),
                    b.func_74764_b("nbt") ? b.func_74775_l("nbt") : null));
        }

        NBTTagList jigsawList = tag.func_150295_c("jigsaws", 10);
        for (int i = 0; i < jigsawList.func_74745_c(); i++)
        {
            NBTTagCompound j = jigsawList.func_150305_b(i);
            int[] p = j.func_74759_k("pos");
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            EnumFacing facing = EnumFacing.func_176739_a(j.func_74779_i("facing"));
            // The presence of a target key chooses between the full connector format and the
            // single-attachment one.
            if (j.func_74764_b("target"))
            {
                this.jigsaws.add(new Jigsaw(pos, facing, j.func_74779_i("pool"),
                        j.func_74779_i("name"), j.func_74779_i("target"),
                        EnumFacing.func_176739_a(j.func_74779_i("top")), j.func_74779_i("joint")));
            }
            else
            {
                // entries without a target carry one attachment name for both sides.
                this.jigsaws.add(new Jigsaw(pos, facing, j.func_74779_i("pool"), j.func_74779_i("attach")));
            }
        }

        NBTTagList entityList = tag.func_150295_c("entities", 10);
        for (int i = 0; i < entityList.func_74745_c(); i++)
        {
            this.entities.add(new EntityEntry(entityList.func_150305_b(i)));
        }
    }

    /**
     * The cached template for a structure location.
     * Never null: a missing or unreadable file yields an empty template.
     */
    public static synchronized ModernTemplate get(String location)
    {
        ModernTemplate template = CACHE.get(location);

        // On a miss the template is loaded and cached, whether the load succeeded or produced
        // EMPTY.
        if (template == null)
        {
            template = load(location);
            CACHE.put(location, template);
        }

        return template;
    }

    /**
     * As {@link #get(String)}, preferring the variant under
     * {@code structures/v1_18/} when {@code modern} is set and it exists.
     */
    public static synchronized ModernTemplate get(String location, boolean modern)
    {
        if (!modern)
        {
            return get(location);
        }

        ModernTemplate template = CACHE_118.get(location);

        if (template == null)
        {
            // A modern file that exists is loaded directly, and if it cannot be read that yields
            // EMPTY. Otherwise the plain template is reused as the same instance, and storing it
            // here skips the resource check next time.
            template = ModernTemplate.class.getResource(path(V118 + location)) != null
                    ? load(V118 + location)
                    : get(location);
            CACHE_118.put(location, template);
        }

        return template;
    }

    private static String path(String location)
    {
        // Example: "a/b" maps to /assets/villagerbackport/structures/a/b.nbt, and with the modern
        // prefix to .../structures/v1_18/a/b.nbt.
        return "/assets/villagerbackport/structures/" + location + ".nbt";
    }

    private static ModernTemplate load(String location)
    {
        String path = path(location);
        InputStream in = ModernTemplate.class.getResourceAsStream(path);

        if (in == null)
        {
            VillagerBackport.LOGGER.warn("Village structure {} is missing from the jar.", location);
            return EMPTY;
        }

        try
        {
            // Any exception while reading or parsing, such as a short pos array, is caught below
            // and turns into EMPTY rather than a partial template.
            return new ModernTemplate(location, CompressedStreamTools.func_74796_a(in));
        }
        catch (Exception e)
        {
            VillagerBackport.LOGGER.warn("Could not read village structure {}.", location, e);
            return EMPTY;
        }
        finally
        {
            // Runs on both success and failure; an error on close is ignored, because the template
            // has already been built or replaced by EMPTY.
            try
            {
                in.close();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    /**
     * Rotates a template-space position around the origin. Minecraft rotates
     * clockwise when viewed from above: +x to +z to -x.
     */
    static BlockPos transform(BlockPos pos, Rotation rotation)
    {
        // Rotation is about the vertical axis through the origin, so y is never changed.
        int x = pos.func_177958_n();
        int z = pos.func_177952_p();

        switch (rotation)
        {
            case CLOCKWISE_90:
                // Example: (1,0,0) becomes (0,0,1) and (0,0,1) becomes (-1,0,0), matching +x to +z
                // to -x.
                return new BlockPos(-z, pos.func_177956_o(), x);
            case CLOCKWISE_180:
                return new BlockPos(-x, pos.func_177956_o(), -z);
            case COUNTERCLOCKWISE_90:
                return new BlockPos(z, pos.func_177956_o(), -x);
            case NONE:
            default:
                return pos;
        }
    }

    /**
     * The piece's bounds: the rotated corners of the template, offset by
     * {@code at}.
     */
    StructureBoundingBox boundingBox(BlockPos at, Rotation rotation)
    {
        // Both corners are rotated because the far corner can land on negative coordinates.
        // Example: size 3x2x5 with CLOCKWISE_90 turns (2,1,4) into (-4,1,2), giving x -4..0, y
        // 0..1, z 0..2 before adding at.
        BlockPos a = transform(BlockPos.field_177992_a, rotation);
        BlockPos b = transform(new BlockPos(
                this.size.func_177958_n() - 1, this.size.func_177956_o() - 1, this.size.func_177952_p() - 1), rotation);
        return new StructureBoundingBox(
                Math.min(a.func_177958_n(), b.func_177958_n()) + at.func_177958_n(),
                Math.min(a.func_177956_o(), b.func_177956_o()) + at.func_177956_o(),
                Math.min(a.func_177952_p(), b.func_177952_p()) + at.func_177952_p(),
                Math.max(a.func_177958_n(), b.func_177958_n()) + at.func_177958_n(),
                Math.max(a.func_177956_o(), b.func_177956_o()) + at.func_177956_o(),
                Math.max(a.func_177952_p(), b.func_177952_p()) + at.func_177952_p());
    }

    List<PlacedJigsaw> jigsaws(BlockPos at, Rotation rotation, Random shuffle, boolean sorted)
    {
        // The sorted order is deterministic; out is always a new list, so shuffling it never
        // disturbs the cached or stored source list.
        List<Jigsaw> source = sorted ? this.sortedJigsaws() : this.jigsaws;
        List<PlacedJigsaw> out = new ArrayList<>(source.size());

        for (Jigsaw j : source)
        {
            // Position is rotated then offset exactly as in boundingBox. Facing and top are turned
            // by the same rotation, and a null top stays null.
            out.add(new PlacedJigsaw(transform(j.pos, rotation).func_177971_a(at),
                    rotation.func_185831_a(j.facing),
                    j.top == null ? null : rotation.func_185831_a(j.top), j));
        }

        // shuffled only when a random is given; otherwise the order is kept.
        if (shuffle != null)
        {
            Collections.shuffle(out, shuffle);
        }

        return out;
    }

    /** The jigsaws ordered by y, then x, then z, computed once. */
    private synchronized List<Jigsaw> sortedJigsaws()
    {
        // Built once on first use; the method is synchronized so concurrent first calls do not
        // race on the field.
        if (this.sortedJigsaws == null)
        {
            List<Jigsaw> sorted = new ArrayList<>(this.jigsaws);
            // Example: connectors at (2,0,1) and (0,1,0) sort with (2,0,1) first, since y is
            // compared before x.
            sorted.sort(Comparator.<Jigsaw>comparingInt(j -> j.pos.func_177956_o())
                    .thenComparingInt(j -> j.pos.func_177958_n())
                    .thenComparingInt(j -> j.pos.func_177952_p()));
            this.sortedJigsaws = sorted;
        }

        return this.sortedJigsaws;
    }

    /**
     * Turns the first registered block name into its default state with the
     * given properties applied. Properties the block does not have, and
     * values it cannot parse, are skipped.
     */
    @Nullable
    static IBlockState resolve(String[] names, NBTTagCompound props)
    {
        for (String name : names)
        {
            ResourceLocation id = new ResourceLocation(name);

            // The containsKey check ensures only registered ids are accepted before the value is
            // fetched.
            if (ForgeRegistries.BLOCKS.containsKey(id))
            {
                Block block = ForgeRegistries.BLOCKS.getValue(id);

                if (block != null)
                {
                    IBlockState state = block.func_176223_P();

                    // Properties are applied one at a time, each step starting from the previous
                    // result.
                    for (String key : props.func_150296_c())
                    {
                        state = with(state, key, props.func_74779_i(key));
                    }

                    // The first registered name wins; any later names are ignored.
                    return state;
                }
            }
        }

        // Reached when no name is registered; PaletteEntry memoizes this null.
        return null;
    }

    private static IBlockState with(IBlockState state, String name, String value)
    {
        // The property is looked up by name on the block's state container; a name the block lacks
        // leaves the state unchanged.
        IProperty<?> property = state.func_177230_c().func_176194_O().func_185920_a(name);
        return property == null ? state : withValue(state, property, value);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> IBlockState withValue(
            IBlockState state, IProperty<T> property, String value)
    {
        // Example: "facing" with "north" parses to that value; a string the property cannot parse
        // leaves the state as it was.
        Optional<T> parsed = property.func_185929_b(value);
        return parsed.isPresent() ? state.func_177226_a(property, parsed.get()) : state;
    }
}
