package com.midezo.villagerbackport.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityLockableLoot;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class TileEntityBarrel extends TileEntityLockableLoot
{
    private static final int SIZE = 27;
    private static final String NAME_KEY = "container.villagerbackport.barrel";

    private NonNullList<ItemStack> contents = NonNullList.func_191197_a(SIZE, ItemStack.field_190927_a);
    private int viewers;

    @Override
    public int func_70302_i_()
    {
        // 27 slots = 3 rows of 9, the same layout as Minecraft's chest.
        return SIZE;
    }

    @Override
    public boolean func_191420_l()
    {
        for (ItemStack stack : contents)
        {
            if (!stack.func_190926_b())
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected NonNullList<ItemStack> func_190576_q()
    {
        // TileEntityLockableLoot gives barrel access to loot tables and the standard inventory implementation.
        return contents;
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    @Override
    public String func_70005_c_()
    {
        // Without a custom name this returns the untranslated key.
        return func_145818_k_() ? field_190577_o : NAME_KEY;
    }

    @Override
    public ITextComponent func_145748_c_()
    {
        // Use the custom name if set, otherwise the translated barrel name with a plain fallback.
        return new TextComponentString(func_145818_k_() ? field_190577_o : Names.translateOr(NAME_KEY, "Barrel"));
    }

    @Override
    public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer player)
    {
        // Resolve any loot table for this barrel before the container reads the contents.
        func_184281_d(player);
        return new ContainerChest(playerInventory, this, player);
    }

    @Override
    public String func_174875_k()
    {
        // Reuse the vanilla chest GUI because our barrel has the same three-row layout.
        return "minecraft:chest";
    }

    @Override
    public void func_174889_b(EntityPlayer player)
    {
        // Spectators neither count as viewers nor animate or play sounds, which keeps opens and
        // closes paired.
        if (player.func_175149_v())
        {
            return;
        }

        // A close without a matching open can leave the count negative, so it restarts from zero
        // and the first real viewer still opens the barrel.
        if (viewers < 0)
        {
            viewers = 0;
        }
        viewers++;
        if (viewers == 1)
        {
            setOpen(true, ModSounds.barrelOpen);
        }
    }

    @Override
    public void func_174886_c(EntityPlayer player)
    {
        if (player.func_175149_v())
        {
            return;
        }

        // The count is clamped back to zero, so extra closes cannot drive it negative. setOpen
        // ignores them because the state is already closed.
        viewers--;
        if (viewers <= 0)
        {
            viewers = 0;
            setOpen(false, ModSounds.barrelClose);
        }
    }

    private void setOpen(boolean open, SoundEvent sound)
    {
        // Only update the block state and play the sound when the open state actually changes.
        IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        // The block check skips the OPEN lookup when the position no longer holds a barrel, since
        // that block has no such property.
        if (state.func_177230_c() instanceof BlockBarrel && state.func_177229_b(BlockBarrel.OPEN) != open)
        {
            // Flag 3 triggers a block update and sends the change to clients.
            field_145850_b.func_180501_a(field_174879_c, state.func_177226_a(BlockBarrel.OPEN, open), 3);
            // Pitch falls between 0.9 and 1.0. For example, nextFloat() of 0.5 gives 0.95.
            field_145850_b.func_184133_a(null, field_174879_c, sound, SoundCategory.BLOCKS, 0.5F,
                    field_145850_b.field_73012_v.nextFloat() * 0.1F + 0.9F);
        }
    }

    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState)
    {
        // Keep the tile entity when only the block state (e.g. open/closed) changes.
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    @Override
    public void func_145839_a(NBTTagCompound compound)
    {
        // Rebuild the inventory, then read either the loot-table reference or the stored items.
        super.func_145839_a(compound);
        // A fresh list means slots missing from the tag end up empty instead of keeping earlier
        // items.
        contents = NonNullList.func_191197_a(SIZE, ItemStack.field_190927_a);
        if (!this.func_184283_b(compound))
        {
            ItemStackHelper.func_191283_b(compound, contents);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound)
    {
        // Write the loot-table reference if one is pending, otherwise the stored items.
        super.func_189515_b(compound);
        if (!this.func_184282_c(compound))
        {
            ItemStackHelper.func_191282_a(compound, contents);
        }
        return compound;
    }
}
