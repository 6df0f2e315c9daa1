// Stand-in for Minecraft 1.12.2's EntityLlama: a llama that may be tamed, wear a carpet decor and carry a rider;
// a player's empty-handed click mounts it. Tameness and decor are read from its saved tag.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityLlama extends EntityAnimal {
    private boolean tame;
    private EnumDyeColor decor;

    public EntityLlama(World world) {
        super(world);
        func_70105_a(0.9F, 1.87F);
    }

    public boolean func_110248_bS() {
        return tame;
    }

    /** Whether it wears a carpet. */
    public boolean func_190717_dN() {
        return decor != null;
    }

    protected void func_110237_h(EntityPlayer player) {
        if (!field_70170_p.field_72995_K) player.func_184220_m(this);
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        if (player.func_184586_b(hand).func_190926_b() && !func_70631_g_() && !func_184207_aI()) {
            func_110237_h(player);
            return true;
        }
        return super.func_184645_a(player, hand);
    }

    @Override
    public EntityLlama func_90011_a(EntityAgeable mate) {
        return new EntityLlama(field_70170_p);
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74757_a("Tame", tame);
        if (decor != null) tag.func_74768_a("DecorColor", decor.func_176765_a());
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        tame = tag.func_74767_n("Tame");
        decor = tag.func_74764_b("DecorColor") ? EnumDyeColor.func_176764_b(tag.func_74762_e("DecorColor")) : null;
    }
}
