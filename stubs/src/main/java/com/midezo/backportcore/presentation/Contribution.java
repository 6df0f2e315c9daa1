// Stand-in for backportcore's Contribution, written from its callers: what one game version brings to the title
// screen (its panorama path prefix and overlay texture).
package com.midezo.backportcore.presentation;

import net.minecraft.util.ResourceLocation;

public final class Contribution {
    private String panorama;
    private ResourceLocation panoramaOverlay;

    Contribution() {
    }

    /** Sets the panorama: a texture path prefix, to which the six faces' "0.png" to "5.png" are added. */
    public Contribution panorama(String prefix) {
        this.panorama = prefix;
        return this;
    }

    public Contribution panoramaOverlay(ResourceLocation overlay) {
        this.panoramaOverlay = overlay;
        return this;
    }

    public String panorama() {
        return panorama;
    }

    public ResourceLocation panoramaOverlay() {
        return panoramaOverlay;
    }
}
