package com.midezo.villagerbackport.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/** The book on a lectern and the page it is open at, saved with the block and sent to clients. */
public class TileEntityLectern extends TileEntity {

    private ItemStack book = ItemStack.field_190927_a;
    private int page;

    public boolean hasBook() {
        return !book.func_190926_b();
    }

    public ItemStack getBook() {
        return book;
    }

    public void setBook(ItemStack stack) {
        book = stack;
        page = 0;
        changed();
    }

    /** The number of pages of the book; at least one. */
    public int pageCount() {
        NBTTagCompound tag = book.func_77978_p();
        return tag == null ? 1 : Math.max(1, tag.func_150295_c("pages", 8).func_74745_c());
    }

    public int getPage() {
        return page;
    }

    /** Turns to the page, kept within the book; whether it changed. */
    public boolean setPage(int wanted) {
        int next = Math.max(0, Math.min(pageCount() - 1, wanted));
        if (next == page) return false;
        page = next;
        changed();
        return true;
    }

    /** Saved, and sent to the clients by a block update, so they draw the book and show the page. */
    private void changed() {
        func_70296_d();
        if (field_145850_b == null) return;
        IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        field_145850_b.func_184138_a(field_174879_c, state, state, 3);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        book = tag.func_150297_b("Book", 10) ? new ItemStack(tag.func_74775_l("Book")) : ItemStack.field_190927_a;
        page = tag.func_74762_e("Page");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        if (hasBook()) {
            tag.func_74782_a("Book", book.func_77955_b(new NBTTagCompound()));
            tag.func_74768_a("Page", page);
        }
        return tag;
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        func_145839_a(packet.func_148857_g());
    }
}
