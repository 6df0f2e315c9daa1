/*
 * Appends a gray, translated "Locked" line to the tooltip of any map item stack that MapLocking
 * reports as locked; other items and unlocked maps leave the tooltip unchanged.
 */
package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.block.MapLocking;

import net.minecraft.item.ItemMap;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Adds a "Locked" line to the tooltip of locked maps.
 */
@SideOnly(Side.CLIENT)
public final class MapLockTooltip {
    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        if (!(event.getItemStack().func_77973_b() instanceof ItemMap)) return;
        if (!MapLocking.isLocked(event.getItemStack(), null)) return;
        // Inserting at index 1 places the line directly under the first tooltip line rather than
        // at the end of the list.
        event.getToolTip().add(1, TextFormatting.GRAY
                + Translate.of("filled_map.villagerbackport.locked", "Locked"));
    }
}
