// Stand-in for Minecraft 1.12.2's LayeredTexture: a texture made of image layers drawn in order; the layer names are
// kept, nothing is drawn.
package net.minecraft.client.renderer.texture;

import java.util.Arrays;
import java.util.List;

public class LayeredTexture implements ITextureObject {
    public final List<String> field_110567_b;

    public LayeredTexture(String... layers) {
        field_110567_b = Arrays.asList(layers);
    }
}
