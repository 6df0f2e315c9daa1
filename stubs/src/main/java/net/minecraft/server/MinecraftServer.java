// Stand-in for Minecraft 1.12.2's MinecraftServer: one overworld, the players, the command manager (with the host's
// /summon and /gamerule) and the tick counter and the advancements; each tick is framed by Forge's server tick events;
// as a command sender it is the console, whose replies go to standard output.
package net.minecraft.server;

import java.io.PrintStream;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {
    public final WorldServer[] field_71305_c;
    private final CommandHandler commandManager = new CommandHandler(this);
    private final PlayerList playerList = new PlayerList();
    private int tickCounter;
    private net.minecraft.advancements.AdvancementManager advancements;
    /** Where console replies go. */
    public PrintStream console = System.out;

    public MinecraftServer() {
        this.field_71305_c = new WorldServer[] {new WorldServer(this)};
        commandManager.registerCommand(new net.minecraft.command.server.CommandSummon());
        commandManager.registerCommand(new net.minecraft.command.CommandGameRule());
    }

    public CommandHandler getCommandManager() {
        return commandManager;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public WorldServer func_71218_a(int dimension) {
        return field_71305_c[0];
    }

    public net.minecraft.advancements.AdvancementManager func_191949_aK() {
        if (advancements == null) advancements = new net.minecraft.advancements.AdvancementManager();
        return advancements;
    }

    private boolean canSpawnAnimals = true;

    public boolean func_71268_U() {
        return canSpawnAnimals;
    }

    public int func_71259_af() {
        return tickCounter;
    }

    /** Runs the task at once, as the server does for a task scheduled from its own thread (the stand-in's only one). */
    public com.google.common.util.concurrent.ListenableFuture<Object> func_152344_a(Runnable task) {
        task.run();
        return com.google.common.util.concurrent.Futures.immediateFuture(null);
    }

    public void tick() {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCounter++;
        for (WorldServer world : field_71305_c) world.tick();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        console.println(component.func_150260_c());
    }

    @Override
    public boolean canUseCommand(int permLevel, String commandName) {
        return true;
    }

    @Override
    public World func_130014_f_() {
        return field_71305_c[0];
    }

    @Override
    public MinecraftServer func_184102_h() {
        return this;
    }
}
