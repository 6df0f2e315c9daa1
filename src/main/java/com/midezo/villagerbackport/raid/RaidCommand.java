/*
 * Provides a server command that acts on its first argument: it starts or extends a raid, stops
 * one, lists every raid in the sender's dimension, or spawns a patrol. Each branch goes through
 * the world's RaidManager or PatrolSpawner and reports back through tell(). Failures are thrown as
 * CommandException so that the command system shows them to the sender. The command refuses to run
 * before any world lookup unless the mod's own raids are in use.
 */
package com.midezo.villagerbackport.raid;

import com.midezo.villagerbackport.illager.PatrolSpawner;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;

/** {@code /raid} — starts, stops and lists raids, and spawns patrols. */
public final class RaidCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "raid";
    }

    @Override
    public String func_71518_a(final ICommandSender sender) {
        return "/raid start [level 1-5] [x y z] | stop [x y z] | status | patrol [x y z]";
    }

    @Override
    public int func_82362_a() {
        return 2;   // cheats
    }

    @Override
    public void func_184881_a(final MinecraftServer server, final ICommandSender sender, final String[] args)
            throws CommandException {
        // With no subcommand, the usage text is thrown as the error.
        if (args.length == 0) { throw new WrongUsageException(func_71518_a(sender)); }

        if (!Raids.usingOwnRaids()) {
            throw new CommandException("This mod's raids are not in use (compat.raids).");
        }

        final WorldServer world = (WorldServer) sender.func_130014_f_();
        final RaidManager manager = RaidManager.get(world);

        switch (args[0]) {
            case "start": {
                // func_175764_a parses the level and rejects anything outside 1 to MAX_LEVEL;
                // without a level argument the raid starts at level 1.
                final int level = args.length > 1 ? func_175764_a(args[1], 1, VillageRaid.MAX_LEVEL) : 1;
                // Coordinates sit at args[2..4], so all three must be given; "start 3 10 64" has
                // only two and falls back to the sender's position.
                final BlockPos at = args.length > 4 ? func_175757_a(sender, args, 2, false) : sender.func_180425_c();

                if (!RaidVillages.isVillage(world, at)) {
                    throw new CommandException("There is no village at "
                            + at.func_177958_n() + " " + at.func_177956_o() + " " + at.func_177952_p() + ".");
                }
                // A null result means no raid was started or extended, and the sender gets the
                // reasons in one message.
                final VillageRaid raid = manager.startOrExtend(at, level);
                if (raid == null) {
                    throw new CommandException("No raid could start there: raids are off, or that raid is at full strength.");
                }
                tell(sender, "Raid " + raid.getId() + " at " + describe(raid.getCenter()) + ", level " + raid.getBadOmenLevel());
                break;
            }

            case "stop": {
                // For stop the coordinates start at args[1], so a length above 3 means all three
                // are present.
                final BlockPos at = args.length > 3 ? func_175757_a(sender, args, 1, false) : sender.func_180425_c();
                final VillageRaid raid = manager.findRaid(at);
                if (raid == null) { throw new CommandException("There is no raid here."); }
                raid.stop();
                tell(sender, "Raid " + raid.getId() + " stopped.");
                break;
            }

            /* Up to 20 tries at spawning a patrol around the given spot. */
            case "patrol": {
                final BlockPos around = args.length > 3 ? func_175757_a(sender, args, 1, false) : sender.func_180425_c();
                int spawned = 0;
                // The loop ends at the first try that spawns anyone, or after 20 tries, and
                // spawned keeps the count from that try.
                for (int tries = 0; tries < 20 && spawned == 0; ++tries) {
                    spawned = PatrolSpawner.spawnNear(world, around, world.field_73012_v);
                }
                if (spawned == 0) { throw new CommandException("No room for a patrol 24 to 48 blocks from here."); }
                tell(sender, "A patrol of " + spawned + " pillager(s) is out, led by a captain.");
                break;
            }

            case "status":
                if (manager.all().isEmpty()) { tell(sender, "No raids in this dimension."); }
                for (final VillageRaid raid : manager.all()) {
                    // The state word checks victory first, then loss, then whether the raid has
                    // started; "wave 2/5" means two of five groups spawned.
                    tell(sender, "Raid " + raid.getId() + " at " + describe(raid.getCenter())
                            + ": level " + raid.getBadOmenLevel()
                            + ", wave " + raid.getGroupsSpawned() + '/' + raid.getNumGroups()
                            + ", " + raid.getRaiderCount() + " raiders, "
                            + (raid.isVictory() ? "won" : raid.isLoss() ? "lost"
                                    : raid.isStarted() ? "under way" : "starting"));
                }
                break;

            default:
                throw new WrongUsageException(func_71518_a(sender));
        }
    }

    @Override
    public List<String> func_184883_a(final MinecraftServer server, final ICommandSender sender,
            final String[] args, final BlockPos target) {
        // Only the subcommand name is completed; later arguments get no suggestions.
        return args.length == 1
                ? func_71530_a(args, new String[] { "start", "stop", "status", "patrol" })
                : Collections.<String>emptyList();
    }

    private static String describe(final BlockPos pos) {
        return pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p();
    }

    private static void tell(final ICommandSender sender, final String message) {
        // Every reply carries the "[raid]" prefix and is coloured dark aqua.
        final TextComponentString line = new TextComponentString("[raid] " + message);
        line.func_150256_b().func_150238_a(TextFormatting.DARK_AQUA);
        sender.func_145747_a(line);
    }
}
