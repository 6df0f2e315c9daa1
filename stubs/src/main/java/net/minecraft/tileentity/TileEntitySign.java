// Stand-in for Minecraft 1.12.2's TileEntitySign: four lines of text, saved as Text1..Text4, and the player who may
// edit them.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class TileEntitySign extends TileEntity {
    public final ITextComponent[] field_145915_a = {new TextComponentString(""), new TextComponentString(""),
            new TextComponentString(""), new TextComponentString("")};
    private EntityPlayer player;

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        // Stores each line as plain text in this stub, unlike Minecraft, which saves it as a JSON
        // text component.
        for (int i = 0; i < 4; i++) tag.func_74778_a("Text" + (i + 1), field_145915_a[i].func_150260_c());
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        for (int i = 0; i < 4; i++) field_145915_a[i] = new TextComponentString(tag.func_74779_i("Text" + (i + 1)));
    }

    public void func_145912_a(EntityPlayer player) {
        this.player = player;
    }

    public EntityPlayer func_145911_b() {
        return player;
    }
}
