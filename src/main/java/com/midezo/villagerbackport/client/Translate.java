package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.Names;

/** Client-side translations with a readable fallback. */
public final class Translate {

    private Translate() {}

    public static String of(String key, String fallback) {
        return Names.translateOr(key, fallback);
    }
}
