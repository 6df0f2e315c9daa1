// Stand-in for Minecraft 1.12.2's CommandBase: permission level check and argument parse helpers.
package net.minecraft.command;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() {
        return 4;
    }

    @Override
    public List<String> getAliases() {
        return Collections.emptyList();
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.canUseCommand(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        return Collections.emptyList();
    }

    public static int func_180528_a(String input, int min) throws NumberInvalidException {
        return func_175764_a(input, min, Integer.MAX_VALUE);
    }

    public static int func_175764_a(String input, int min, int max) throws NumberInvalidException {
        int value;
        try {
            value = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
        if (value < min) throw new NumberInvalidException("commands.generic.num.tooSmall", value, min);
        if (value > max) throw new NumberInvalidException("commands.generic.num.tooBig", value, max);
        return value;
    }

    /** Three coordinates from args[start]; "~" counts from the sender's position, block centres when asked. */
    public static BlockPos func_175757_a(ICommandSender sender, String[] args, int start, boolean centerBlock)
            throws NumberInvalidException {
        BlockPos origin = sender.func_180425_c();
        return new BlockPos(coordinate(origin.func_177958_n(), args[start], centerBlock),
                coordinate(origin.func_177956_o(), args[start + 1], false), coordinate(origin.func_177952_p(), args[start + 2], centerBlock));
    }

    /**
     * Minecraft also rejects values that are not finite, x and z beyond 30,000,000 either way, and
     * y outside 0 to 256; this stub checks none of these.
     */
    private static double coordinate(double base, String arg, boolean center) throws NumberInvalidException {
        boolean relative = arg.startsWith("~");
        String number = relative ? arg.substring(1) : arg;
        double value;
        try {
            value = number.isEmpty() ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", arg);
        }
        if (!relative && center && !number.contains(".")) value += 0.5;
        return relative ? base + value : value;
    }

    public static List<String> func_175762_a(String[] args, java.util.Collection<?> possibilities) {
        List<String> names = new java.util.ArrayList<>();
        for (Object possible : possibilities) names.add(possible.toString());
        return func_71530_a(args, names.toArray(new String[0]));
    }

    public static List<String> func_71530_a(String[] args, String... possibilities) {
        String last = args[args.length - 1].toLowerCase(java.util.Locale.ROOT);
        List<String> matching = new java.util.ArrayList<>();
        for (String possible : possibilities) {
            if (possible.toLowerCase(java.util.Locale.ROOT).startsWith(last)) matching.add(possible);
        }
        return matching;
    }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws PlayerNotFoundException {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new PlayerNotFoundException("commands.generic.player.unspecified");
    }

    @Override
    public int compareTo(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }
}
