// Stand-in for Minecraft 1.12.2's CommandHandler: finds a command by name or alias, checks permission, asks Forge's
// CommandEvent, runs it and reports its failure to the sender.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandHandler {
    private final MinecraftServer server;
    private final Map<String, ICommand> commandMap = new HashMap<>();

    public CommandHandler(MinecraftServer server) {
        this.server = server;
    }

    public ICommand registerCommand(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        for (String alias : command.getAliases()) commandMap.putIfAbsent(alias, command);
        return command;
    }

    /** Returns 1 when the command ran, 0 when it failed or was refused. */
    public int executeCommand(ICommandSender sender, String rawCommand) {
        String line = rawCommand.trim();
        if (line.startsWith("/")) line = line.substring(1);
        // Minecraft splits on single spaces, so repeated spaces give empty arguments there; this
        // stub merges them.
        String[] words = line.split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = commandMap.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new TextComponentTranslation("commands.generic.notFound"));
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentTranslation("commands.generic.permission"));
            return 0;
        }
        net.minecraftforge.event.CommandEvent event = new net.minecraftforge.event.CommandEvent(command, sender, args);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) return 0;
        try {
            // Minecraft runs the command once for each entity an @ selector among the arguments
            // matches; this stub passes selectors through unchanged.
            command.func_184881_a(server, sender, event.getParameters());
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(new TextComponentTranslation("commands.generic.usage",
                    new TextComponentTranslation(e.getMessage(), e.getErrorObjects())));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentTranslation(e.getMessage(), e.getErrorObjects()));
        } catch (RuntimeException e) {
            sender.func_145747_a(new TextComponentTranslation("commands.generic.exception"));
            e.printStackTrace();
        }
        return 0;
    }
}
