// Stand-in for backportcore's StandInItem, written from its callers: an item kept under another mod's old name until
// the real item it stands for exists, which real() gives.
package com.midezo.backportcore.migrate;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public abstract class StandInItem extends Item {
    private final String oldName;

    protected StandInItem(String oldModid, String oldName) {
        this.oldName = oldName;
    }

    public String oldName() {
        return oldName;
    }

    /** The real stack this stand-in becomes, or empty while there is none. */
    public abstract ItemStack real(int damage, int count);
}
