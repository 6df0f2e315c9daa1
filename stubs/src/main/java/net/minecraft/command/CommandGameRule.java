// Stand-in for Minecraft 1.12.2's CommandGameRule: /gamerule <rule> [value] tells or sets a game rule of the sender's
// world.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.GameRules;

public class CommandGameRule extends CommandBase {
    @Override
    public String func_71517_b() {
        return "gamerule";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/gamerule <rule> [value]";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // With no arguments Minecraft lists every game rule; this stub answers with the usage
        // instead.
        if (args.length < 1 || args.length > 2) throw new WrongUsageException(func_71518_a(sender));
        GameRules rules = sender.func_130014_f_().func_82736_K();
        if (!rules.func_82765_e(args[0])) throw new CommandException("No game rule called '%s' is available", args[0]);
        String reply = args[0] + " = " + rules.func_82767_a(args[0]);
        if (args.length == 2) {
            rules.func_82764_b(args[0], args[1]);
            reply = "Game rule " + args[0] + " has been updated to " + args[1];
        }
        sender.func_145747_a(new TextComponentString(reply));
    }
}
