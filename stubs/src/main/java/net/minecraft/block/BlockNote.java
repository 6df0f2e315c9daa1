// Stand-in for Minecraft 1.12.2's BlockNote: a note block keeping its note (0-24, in TileEntityNote); used, it
// steps the note and plays it through a block event, which posts Forge's Play first and sounds the harp if that
// is not cancelled.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityNote;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.NoteBlockEvent;

public class BlockNote extends Block {
    public BlockNote() {
        super(Material.field_151575_d);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityNote();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.func_175625_s(pos);
        if (world.field_72995_K || !(tile instanceof TileEntityNote)) return true;
        TileEntityNote note = (TileEntityNote) tile;
        note.field_145879_a = (byte) ((note.field_145879_a + 1) % 25);
        world.func_175641_c(pos, this, 0, note.field_145879_a);
        return true;
    }

    @Override
    public boolean func_189539_a(IBlockState state, World world, BlockPos pos, int id, int param) {
        if (MinecraftForge.EVENT_BUS.post(new NoteBlockEvent.Play(world, pos, state, param, id))) return false;
        world.func_184133_a(null, pos, SoundEvents.BLOCK_NOTE_HARP, SoundCategory.RECORDS, 3.0F,
                (float) Math.pow(2.0, (param - 12) / 12.0));
        return true;
    }
}
