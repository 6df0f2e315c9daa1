// Stand-in for Antique Atlas's MarkerType: a kind of atlas marker by name.
package hunternif.mc.atlas.registry;

public class MarkerType {
    public final String name;

    public MarkerType(String name) {
        this.name = name;
    }
}
