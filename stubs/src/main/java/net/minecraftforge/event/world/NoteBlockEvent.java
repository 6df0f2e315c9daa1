// Stand-in for Forge's NoteBlockEvent: Play is posted as a note block is about to sound its note; cancelled, it is
// silent.
package net.minecraftforge.event.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

public class NoteBlockEvent extends BlockEvent {
    private final int noteId;

    protected NoteBlockEvent(World world, BlockPos pos, IBlockState state, int note) {
        super(world, pos, state);
        this.noteId = note;
    }

    public int getVanillaNoteId() {
        return noteId;
    }

    @Cancelable
    public static class Play extends NoteBlockEvent {
        public Play(World world, BlockPos pos, IBlockState state, int note, int instrument) {
            super(world, pos, state, note);
        }
    }
}
