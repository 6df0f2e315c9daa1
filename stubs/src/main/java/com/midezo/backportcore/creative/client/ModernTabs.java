// Stand-in for backportcore's ModernTabs, written from its callers: whether screens draw the creative-inventory tabs
// of newer versions (shown from 1.19.3) and their sprites (from 1.20.2), by the newest presented version.
package com.midezo.backportcore.creative.client;

import com.midezo.backportcore.presentation.GameVersion;
import com.midezo.backportcore.presentation.Presentation;

public final class ModernTabs {
    private ModernTabs() {
    }

    public static boolean active() {
        return Presentation.installedNewest().compareTo(GameVersion.parse("1.19.3")) >= 0;
    }

    public static boolean modernSprites() {
        return Presentation.installedNewest().compareTo(GameVersion.parse("1.20.2")) >= 0;
    }
}
