package com.midezo.villagerbackport.block;

import java.util.Locale;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;

/** Display names that fall back to readable text where no lang entry exists; usable on both sides. */
public final class Names {

    private Names() {}

    /** The registry path in title case: {@code villagerbackport:smithing_table} gives "Smithing Table". */
    public static String titleCase(ResourceLocation name) {
        StringBuilder text = new StringBuilder();
        for (String word : name.func_110623_a().split("_")) {
            if (word.isEmpty()) continue;
            if (text.length() > 0) text.append(' ');
            text.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return text.toString();
    }

    /** The translation of the key, or the fallback when the key has none. */
    public static String translateOr(String key, String fallback) {
        return I18n.func_94522_b(key) ? I18n.func_74838_a(key) : fallback;
    }
}
