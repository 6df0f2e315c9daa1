// Stand-in for Minecraft 1.12.2's EntityOcelot: a tameable ocelot whose tame skin (0 wild, 1-3 cats) is saved; an
// untamed one flees players.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityOcelot extends EntityTameable {
    private int tameSkin;

    public EntityOcelot(World world) {
        super(world);
        func_70105_a(0.6F, 0.7F);
    }

    @Override
    protected void func_184651_r() {
        // Added even when tamed; the game's ocelot keeps this task only while untamed and has
        // further tasks, such as sitting.
        field_70714_bg.func_75776_a(4, new EntityAIAvoidEntity<>(this, EntityPlayer.class, 16.0F, 0.8, 1.33));
    }

    public int func_70913_u() {
        return tameSkin;
    }

    public void func_70912_b(int skin) {
        tameSkin = skin;
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        return new EntityOcelot(field_70170_p);
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("CatType", tameSkin);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        tameSkin = tag.func_74762_e("CatType");
    }
}
