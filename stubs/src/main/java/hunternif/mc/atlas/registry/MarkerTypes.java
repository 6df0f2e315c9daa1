// Stand-in for Antique Atlas's MarkerTypes: its own marker kinds.
package hunternif.mc.atlas.registry;

public class MarkerTypes {
    public static final MarkerType VILLAGE = new MarkerType("antiqueatlas:village");
}
