// Stand-in for Minecraft 1.12.2's CommandSummon: /summon <entity> [x y z] makes the named entity, newly spawned, at the
// block given (its centre) or at the sender.
package net.minecraft.command.server;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class CommandSummon extends CommandBase {
    @Override
    public String func_71517_b() {
        return "summon";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/summon <entity> [x y z]";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Minecraft also takes NBT after the coordinates; this stub refuses it.
        if (args.length != 1 && args.length != 4) throw new WrongUsageException(func_71518_a(sender));
        World world = sender.func_130014_f_();
        Vec3d at = sender.func_174791_d();
        if (args.length == 4) {
            BlockPos pos = func_175757_a(sender, args, 1, false);
            // Minecraft keeps fractional and relative coordinates as given and centres only whole
            // numbers; this stub always uses the block centre.
            at = new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
        }
        Entity entity = EntityList.func_188429_b(new ResourceLocation(args[0]), world);
        if (entity == null) throw new CommandException("Unable to summon %s", args[0]);
        entity.func_70012_b(at.field_72450_a, at.field_72448_b, at.field_72449_c, entity.field_70177_z, entity.field_70125_A);
        if (entity instanceof EntityLiving) {
            ((EntityLiving) entity).func_180482_a(world.func_175649_E(new BlockPos(entity)), null);
        }
        world.func_72838_d(entity);
        sender.func_145747_a(new TextComponentString("Object successfully summoned"));
    }
}
