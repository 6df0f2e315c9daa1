// Stand-in for FML's ModContainer: a loaded mod's id, name and the jar it came from.
package net.minecraftforge.fml.common;

import java.io.File;

public interface ModContainer {
    String getModId();

    String getName();

    File getSource();
}
