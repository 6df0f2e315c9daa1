package com.midezo.villagerbackport.lookfeel;

import com.midezo.backportcore.presentation.Contribution;
import com.midezo.backportcore.presentation.Presentation;

import net.minecraft.util.ResourceLocation;

/**
 * Look-and-feel for 1.14/1.14.1/1.14.2: the title-screen panorama and its overlay,
 * registered into the core's Presentation registry.
 */
public final class LookAndFeel {
    private static final String ID = "villagerbackport";
    private static boolean registered;

    private LookAndFeel() {
    }

    /** Registers the presentation once; later calls do nothing. */
    public static void preInit() {
        if (registered) {
            return;
        }
        // The flag is set before anything is registered, so every later call returns early, even
        // if the registration below throws.
        registered = true;
        Contribution presentation = Presentation.version("1.14");
        // The panorama takes a path prefix with no file extension. The overlay is given as one
        // complete file.
        presentation.panorama("villagerbackport:textures/gui/title/background/panorama_")
                .panoramaOverlay(new ResourceLocation(ID, "textures/gui/title/background/panorama_overlay.png"));
        // These versions are only passed to version(). No panorama or overlay is set for them
        // here.
        Presentation.version("1.14.1");
        Presentation.version("1.14.2");
    }
}
