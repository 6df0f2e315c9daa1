// Stand-in for Antique Atlas's MarkerAPI: markers put on every atlas of a world.
package hunternif.mc.atlas.api;

import java.util.ArrayList;
import java.util.List;

import hunternif.mc.atlas.registry.MarkerType;
import net.minecraft.world.World;

public class MarkerAPI {
    /** One global marker: its type, label and block position. */
    public static final class Marker {
        public final MarkerType type;
        public final String label;
        public final int x;
        public final int z;

        Marker(MarkerType type, String label, int x, int z) {
            this.type = type;
            this.label = label;
            this.x = x;
            this.z = z;
        }
    }

    public final List<Marker> globalMarkers = new ArrayList<>();

    public void putGlobalMarker(World world, boolean visibleAhead, MarkerType type, String label, int x, int z) {
        globalMarkers.add(new Marker(type, label, x, z));
    }
}
