package com.midezo.villagerbackport.item;

import net.minecraft.item.Item;
import net.minecraft.tileentity.BannerPattern;

/** A banner pattern item: in the loom it gives its one pattern. */
public class ItemBannerPattern extends Item {

    private final BannerPattern pattern;

    public ItemBannerPattern(BannerPattern pattern, String name) {
        this.pattern = pattern;
        func_77655_b("villagerbackport.banner_pattern." + name.toLowerCase(java.util.Locale.ROOT));
        func_77625_d(1);
    }

    public BannerPattern pattern() {
        return pattern;
    }
}
