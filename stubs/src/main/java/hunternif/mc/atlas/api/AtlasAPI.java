// Stand-in for Antique Atlas's AtlasAPI: where mods reach its tile and marker APIs.
package hunternif.mc.atlas.api;

public class AtlasAPI {
    public static final TileAPI tiles = new TileAPI();
    public static final MarkerAPI markers = new MarkerAPI();
}
