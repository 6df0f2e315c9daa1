/*
 * Implements a player-only chat command that stores whether book roll messages are hidden, as a
 * boolean in the player's PlayerPersisted NBT compound, and lets other code read that choice
 * through wantsMessages. Running it with on or off writes the flag, then replies with a gray
 * confirmation line followed by a clickable aqua link that runs the opposite setting.
 */
package com.midezo.villagerbackport.trade;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

/**
 * Per-player opt-out for book roll chat messages, stored in the player's persisted data.
 */
public final class RollMessagesCommand extends CommandBase {
    public static final String NAME = "rollmessages";
    /**
     * The key names the hidden state rather than the wanted state, so a player with no stored flag
     * reads as false and still gets messages.
     */
    private static final String HIDDEN = "villagerbackport:hideBookRolls";

    @Override
    public String func_71517_b() {
        return NAME;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // The same string is the text of the WrongUsageException thrown for bad arguments.
        return "/" + NAME + " <on|off>";
    }

    @Override
    public int func_82362_a() {
        return 0; // anyone can toggle their own message preference
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Only player senders pass, so the console and command blocks are refused even though the
        // permission level is 0.
        return sender instanceof EntityPlayer;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP player = func_71521_c(sender);

        // Exactly one argument is accepted, on or off in any letter case; no argument, extra words
        // or any other word shows the usage.
        if (args.length != 1 || (!"on".equalsIgnoreCase(args[0]) && !"off".equalsIgnoreCase(args[0]))) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        boolean on = "on".equalsIgnoreCase(args[0]);
        // Stored inverted: on writes hidden as false, off writes it as true.
        persisted(player).func_74757_a(HIDDEN, !on);

        ITextComponent line = new TextComponentString(
                on ? "Book roll messages are on for you again. " : "Book roll messages are off for you. ");
        line.func_150256_b().func_150238_a(TextFormatting.GRAY);

        ITextComponent undo = new TextComponentString(on ? "[Turn off]" : "[Turn back on]");
        // The link runs the opposite command, e.g. after /rollmessages off it runs /rollmessages
        // on, and its hover text names that same command for typing by hand.
        undo.func_150256_b().func_150238_a(TextFormatting.AQUA)
                .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + NAME + (on ? " off" : " on")))
                .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new TextComponentString("Click, or type /" + NAME + (on ? " off" : " on"))));
        // The link is appended to the gray line, so both arrive as one chat message.
        line.func_150257_a(undo);

        player.func_145747_a(line);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        // Suggests on and off only for the first argument, filtered by what has been typed so far;
        // later positions get no suggestions.
        return args.length == 1 ? func_71530_a(args, new String[]{"on", "off"}) : Collections.<String>emptyList();
    }

    /** True unless the player has opted out via {@code /rollmessages off}. */
    public static boolean wantsMessages(EntityPlayer player) {
        // A player who never ran the command has no key, which reads as false, so messages are
        // shown by default.
        return !persisted(player).func_74767_n(HIDDEN);
    }

    private static NBTTagCompound persisted(EntityPlayer player) {
        NBTTagCompound data = player.getEntityData();
        // The compound is created when it is absent or stored under another type, so the returned
        // tag is the one held in the player's data and writes to it stay on the player.
        if (!data.func_150297_b("PlayerPersisted", 10)) {
            data.func_74782_a("PlayerPersisted", new NBTTagCompound());
        }
        return data.func_74775_l("PlayerPersisted");
    }
}
