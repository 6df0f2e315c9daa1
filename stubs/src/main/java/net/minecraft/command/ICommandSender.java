// Stand-in for Minecraft 1.12.2's ICommandSender: who runs a command and gets its replies.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    String func_70005_c_();

    default void func_145747_a(ITextComponent component) {
    }

    boolean canUseCommand(int permLevel, String commandName);

    default BlockPos func_180425_c() {
        return BlockPos.field_177992_a;
    }

    World func_130014_f_();

    default Entity func_174793_f() {
        return null;
    }

    MinecraftServer func_184102_h();

    /**
     * Minecraft's default gives the zero vector; this stub gives the block centre.
     */
    default net.minecraft.util.math.Vec3d func_174791_d() {
        BlockPos pos = func_180425_c();
        return new net.minecraft.util.math.Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5);
    }
}
