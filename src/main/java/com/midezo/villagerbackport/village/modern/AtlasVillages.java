/*
 * At the end of a server world's tick, on ticks where func_82737_E is a multiple of INTERVAL, it
 * scans the structure data stored under "Village" and "OTGVillage" for starts with id
 * VBP_ModernVillage and sends their pieces to Antique Atlas through reflected API calls. The
 * reflection is resolved once in available() and kept in static fields that draw uses. draw groups
 * child pieces by chunk, keeps one tile per chunk by PRIORITY, and may add a village marker at the
 * first modern piece's centre. A per-world Drawn record holds the ids already handled, so each
 * start is sent once.
 */
package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.structure.MapGenStructureData;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Draws 1.14 villages onto Antique Atlas maps, straight from the pieces stored in the structure
 * save data. Antique Atlas is an optional dependency; without it nothing happens.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class AtlasVillages {

    private static final String ATLAS = "antiqueatlas";
    private static final int INTERVAL = 200;

    // When two buildings land in one chunk, keep the more specific image - index 0 is top priority.
    private static final String[] PRIORITY = {
        "npcVillageChurch", "npcVillageLibrary", "npcVillageSmithy", "npcVillageButchersShop",
        "npcVillageLHouse", "npcVillageSmallHouse", "npcVillageHut",
        "npcVillageFarmlandLarge", "npcVillageFarmlandSmall", "npcVillageWell", "npcVillageTorch"};

    /**
     * Null until available() first runs, then FALSE or TRUE for the rest of the run; the five
     * fields below are set only on the path that ends in TRUE.
     */
    private static Boolean available;
    private static Object tiles;
    private static Method putTile;
    private static Object markers;
    private static Method putMarker;
    private static Object villageMarker;

    private AtlasVillages() {
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        // available() comes last in the condition, so the reflection lookup happens only on an
        // end-phase server tick that falls on the interval.
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof WorldServer)
                || event.world.func_82737_E() % INTERVAL != 0 || !available()) {
            return;
        }

        WorldServer world = (WorldServer) event.world;
        Drawn drawn = Drawn.of(world);

        // Both the vanilla and the OTG village structure data are scanned.
        for (String feature : new String[] {"Village", "OTGVillage"}) {
            MapGenStructureData data = (MapGenStructureData) world.getPerWorldStorage()
                    .func_75742_a(MapGenStructureData.class, feature);

            if (data == null) {
                continue;
            }

            for (String chunk : data.func_143041_a().func_150296_c()) {
                NBTBase start = data.func_143041_a().func_74781_a(chunk);

                if (!(start instanceof NBTTagCompound)
                        || !"VBP_ModernVillage".equals(((NBTTagCompound) start).func_74779_i("id"))) {
                    continue;
                }

                NBTTagCompound tag = (NBTTagCompound) start;

                // Mark the stored start as valid and save it.
                if (!tag.func_74764_b("Valid")) {
                    tag.func_74757_a("Valid", true);
                    data.func_76185_a();
                }

                // Dimension, feature and chunk key together, so starts sharing a chunk key in
                // different dimensions or features are tracked apart.
                String id = world.field_73011_w.getDimension() + ":" + feature + ":" + chunk;

                if (drawn.has(id)) {
                    continue;
                }

                try {
                    draw(world, tag);
                } catch (Exception e) {
                    VillagerBackport.LOGGER.warn("Could not draw a 1.14 village on the atlas.", e);
                }

                // Recorded even when draw threw, so a failing start is not retried every interval.
                drawn.add(id);
            }
        }
    }

    private static void draw(World world, NBTTagCompound start) throws Exception {
        NBTTagList children = start.func_150295_c("Children", 10);
        Map<Long, String> chunkTiles = new HashMap<Long, String>();
        Integer centreX = null;
        Integer centreZ = null;

        for (int i = 0; i < children.func_74745_c(); i++) {
            NBTTagCompound child = children.func_150305_b(i);
            int[] bb = child.func_74759_k("BB");

            // BB needs six ints; the code pairs index 0 with 3 and 2 with 5 as the ends of the two
            // horizontal spans.
            if (bb.length < 6) {
                continue;
            }

            // Span midpoint shifted right by 4 to a chunk coordinate: 100 and 110 give 105, then
            // 6; -20 and -10 give -15, then -1, since the shift rounds toward negative infinity.
            int cx = ((bb[0] + bb[3]) / 2) >> 4;
            int cz = ((bb[2] + bb[5]) / 2) >> 4;
            String tile = tileFor(child);

            // Only a modern piece in first place sets the centre, and its tile is then forced to
            // the well image whatever tileFor returned.
            if (i == 0 && "VBP_ModernPiece".equals(child.func_74779_i("id"))) {
                centreX = (bb[0] + bb[3]) / 2;
                centreZ = (bb[2] + bb[5]) / 2;
                tile = "npcVillageWell";
            }

            if (tile == null) {
                continue;
            }

            // cx fills the high 32 bits and cz the low 32; the mask stops a negative cz from
            // overwriting cx, so cx 1 and cz -1 give 0x00000001FFFFFFFF, which the loop below
            // splits back into 1 and -1.
            long key = (((long) cx) << 32) | (cz & 0xffffffffL);
            String current = chunkTiles.get(key);

            // A lower rank wins; on a tie the tile already stored stays.
            if (current == null || rank(tile) < rank(current)) {
                chunkTiles.put(key, tile);
            }
        }

        for (Map.Entry<Long, String> tile : chunkTiles.entrySet()) {
            int cx = (int) (tile.getKey().longValue() >> 32);
            int cz = (int) tile.getKey().longValue();
            putTile.invoke(tiles, world, tile.getValue(), cx, cz);
        }

        // The marker needs both a centre from the first child and a true result from autoMarkers,
        // which is looked up on every draw.
        if (centreX != null && autoMarkers()) {
            putMarker.invoke(markers, world, false, villageMarker, "gui.antiqueatlas.marker.village",
                    centreX, centreZ);
        }
    }

    private static String tileFor(NBTTagCompound child) {
        String id = child.func_74779_i("id");

        if (id.startsWith("Rc:")) {
            return "npcVillageLHouse";
        }

        if (!"VBP_ModernPiece".equals(id)) {
            return null;
        }

        String location = location(child.func_74779_i("Pool"), child.func_74762_e("Element"));

        if (location == null) {
            return null;
        }

        // Last path segment; a location with no slash gives lastIndexOf -1, so the whole string.
        String name = location.substring(location.lastIndexOf('/') + 1);

        // Lamps are matched before the /houses/ filter, so a lamp from any pool becomes a torch.
        if (name.contains("lamp")) {
            return "npcVillageTorch";
        }

        if (!location.contains("/houses/")) {
            return null;
        }

        if (name.contains("temple")) {
            return "npcVillageChurch";
        }

        if (name.contains("library")) {
            return "npcVillageLibrary";
        }

        if (name.contains("smith") || name.contains("armorer")) {
            return "npcVillageSmithy";
        }

        if (name.contains("butcher")) {
            return "npcVillageButchersShop";
        }

        // large_farm is tested before farm, since every name containing large_farm also contains
        // farm.
        if (name.contains("large_farm")) {
            return "npcVillageFarmlandLarge";
        }

        if (name.contains("farm")) {
            return "npcVillageFarmlandSmall";
        }

        if (name.contains("big_house") || name.contains("medium_house")) {
            return "npcVillageLHouse";
        }

        if (name.contains("small_house")) {
            return "npcVillageSmallHouse";
        }

        if (name.contains("accessory") || name.contains("decoration")) {
            return null;
        }

        return "npcVillageHut";
    }

    /** The location of the element a pool entry points at, following the first entry of list elements. */
    private static String location(String pool, int index) {
        ModernPools.Pool p = ModernPools.get(pool);

        // Element indexes the pool's distinct list; an unknown pool or an index outside that list
        // yields null.
        if (p == null || index < 0 || index >= p.distinct.size()) {
            return null;
        }

        ModernPools.Element element = p.distinct.get(index);

        // Descends through nested lists by first entry; an empty list stops the walk and, not
        // being a single element, gives null.
        while (element instanceof ModernPools.ListElement
                && !((ModernPools.ListElement) element).elements.isEmpty()) {
            element = ((ModernPools.ListElement) element).elements.get(0);
        }

        return element instanceof ModernPools.SingleElement
                ? ((ModernPools.SingleElement) element).location : null;
    }

    private static int rank(String tile) {
        // Linear search; a tile not in the table ranks PRIORITY.length (11), below every listed
        // tile.
        for (int i = 0; i < PRIORITY.length; i++) {
            if (PRIORITY[i].equals(tile)) {
                return i;
            }
        }

        return PRIORITY.length;
    }

    /** Antique Atlas's API by reflection, so it never becomes a hard dependency. */
    private static boolean available() {
        if (available != null) {
            return available;
        }

        // Set to FALSE before trying, so a missing mod or a failed lookup is cached and never
        // retried.
        available = Boolean.FALSE;

        if (!Loader.isModLoaded(ATLAS)) {
            return false;
        }

        try {
            Class<?> api = Class.forName("hunternif.mc.atlas.api.AtlasAPI");
            tiles = api.getField("tiles").get(null);
            markers = api.getField("markers").get(null);
            Class<?> markerType = Class.forName("hunternif.mc.atlas.registry.MarkerType");
            putTile = Class.forName("hunternif.mc.atlas.api.TileAPI").getMethod("putCustomGlobalTile",
                    World.class, String.class, int.class, int.class);
            putMarker = Class.forName("hunternif.mc.atlas.api.MarkerAPI").getMethod("putGlobalMarker",
                    World.class, boolean.class, markerType, String.class, int.class, int.class);
            villageMarker = Class.forName("hunternif.mc.atlas.registry.MarkerTypes")
                    .getField("VILLAGE").get(null);
            available = Boolean.TRUE;
            VillagerBackport.LOGGER.info(
                    "Antique Atlas is installed; 1.14 villages will be drawn on atlas maps.");
        } catch (Exception e) {
            VillagerBackport.LOGGER.warn(
                    "Could not reach Antique Atlas's API; 1.14 villages will not show on atlas maps.", e);
        }

        return available;
    }

    /**
     * Reads the atlas setting by reflection on each call; any failure on the way, such as a
     * missing class or field, counts as true.
     */
    private static boolean autoMarkers() {
        try {
            Object gameplay = Class.forName("hunternif.mc.atlas.SettingsConfig")
                    .getField("gameplay").get(null);

            Field field = gameplay.getClass().getField("autoVillageMarkers");
            return field.getBoolean(gameplay);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Per-world saved set of the start ids already handled, read and written as a string list
     * under the key Drawn.
     */
    public static final class Drawn extends WorldSavedData {

        private static final String NAME = "villagerbackport_atlas";

        private final Set<String> ids = new HashSet<String>();

        public Drawn(String name) {
            super(name);
        }

        /**
         * Returns the record kept by func_175693_T, or creates one under NAME and registers it
         * with func_75745_a so later calls get the same object.
         */
        static Drawn of(WorldServer world) {
            Drawn data = (Drawn) world.func_175693_T().func_75742_a(Drawn.class, NAME);

            if (data == null) {
                data = new Drawn(NAME);
                world.func_175693_T().func_75745_a(NAME, data);
            }

            return data;
        }

        boolean has(String id) {
            return ids.contains(id);
        }

        void add(String id) {
            ids.add(id);
            func_76185_a();
        }

        @Override
        public void func_76184_a(NBTTagCompound tag) {
            // Clears first so a reload replaces the set rather than adding to it; list type 8
            // selects string entries.
            ids.clear();
            NBTTagList list = tag.func_150295_c("Drawn", 8);

            for (int i = 0; i < list.func_74745_c(); i++) {
                ids.add(list.func_150307_f(i));
            }
        }

        @Override
        public NBTTagCompound func_189551_b(NBTTagCompound tag) {
            NBTTagList list = new NBTTagList();

            for (String id : ids) {
                list.func_74742_a(new NBTTagString(id));
            }

            tag.func_74782_a("Drawn", list);
            return tag;
        }
    }
}
