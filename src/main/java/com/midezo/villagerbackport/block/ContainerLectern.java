/*
 * Runs the screen for reading a lectern's book, which shares the lectern tile entity it is built
 * with. Button ids either take the book into the player's inventory or move the page by one. A
 * page turn plays a sound only after the lectern accepts the new page. The screen stays open only
 * while the book is there, the tile entity is still at its position and the player is near it.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;

/**
 * Reading the book on a lectern: buttons turn the page back (1) or on (2), or take the book (3).
 */
public class ContainerLectern extends net.minecraft.inventory.Container {
    public static final int BUTTON_PREVIOUS = 1;
    public static final int BUTTON_NEXT = 2;
    public static final int BUTTON_TAKE = 3;

    private final TileEntityLectern lectern;

    public ContainerLectern(TileEntityLectern lectern) {
        this.lectern = lectern;
    }

    public TileEntityLectern lectern() {
        return lectern;
    }

    @Override
    public boolean func_75140_a(EntityPlayer player, int id) {
        if (id == BUTTON_TAKE) {
            // Taking fails, leaving the book in place, when there is no book or the player's
            // inventory cannot take it.
            if (!lectern.hasBook() || !player.field_71071_by.func_70441_a(lectern.getBook())) return false;
            lectern.setBook(net.minecraft.item.ItemStack.field_190927_a);
            return true;
        }
        // Any other id gives -1, as does going back from page 0, so both are refused below without
        // calling setPage.
        int page = id == BUTTON_PREVIOUS ? lectern.getPage() - 1 : id == BUTTON_NEXT ? lectern.getPage() + 1 : -1;
        if (page < 0 || !lectern.setPage(page)) return false;
        lectern.func_145831_w().func_184133_a(null, lectern.func_174877_v(), ModSounds.bookPageTurn, SoundCategory.BLOCKS,
                1.0F, 1.0F);
        return true;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return lectern.hasBook() && lectern.func_145831_w().func_175625_s(lectern.func_174877_v()) == lectern
                && player.func_174818_b(lectern.func_174877_v()) <= 64.0;
    }
}
