/*
 * Provides the wanderingtrader server command, which always acts on the world of dimension 0.
 * status prints TraderSpawner's clock and game rule, then scans loaded entities and reports every
 * living trader with its llamas and the mobs targeting it. spawn asks TraderSpawner.spawnNear for
 * one trader at given coordinates, the sender's position or the world spawn, and reports where it
 * stands and where it heads. timer passes a non-negative tick count to TraderSpawner.setDelay.
 * Missing or unknown arguments throw WrongUsageException with the usage text.
 */
package com.midezo.villagerbackport.trader;

import com.midezo.villagerbackport.ModConfig;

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
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;

/**
 * /wanderingtrader: status shows the spawn clock and every living trader,
 * spawn places one near a position, and timer sets the next spawn attempt.
 */
public final class TraderCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "wanderingtrader";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/wanderingtrader status | spawn [x y z] | timer <ticks>";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {
        // With no subcommand there is nothing to switch on, so the usage is shown.
        if (args.length == 0) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // Uses dimension 0 whatever dimension the sender is in.
        WorldServer world = server.func_71218_a(0);
        switch (args[0]) {
            case "status":
                status(world, sender);
                break;
            case "spawn":
                BlockPos at = position(world, sender, args);
                // A null result means no spot was found; it becomes a CommandException, so nothing
                // is reported as spawned.
                EntityWanderingTrader trader = TraderSpawner.spawnNear(world, at, false);
                if (trader == null) {
                    throw new CommandException("No spot within " + ModConfig.trader.spawnRadius
                            + " blocks of " + describe(at) + " would do (ten tries).");
                }
                say(sender, "Wandering trader at " + describe(new BlockPos(trader))
                        + ", heading for " + describe(trader.getWanderTarget()) + ".");
                break;
            case "timer":
                if (args.length < 2) {
                    throw new WrongUsageException(func_71518_a(sender));
                }
                // Numbers below 0 or text that is not a number throw before the delay changes; the
                // reply echoes the argument as typed.
                TraderSpawner.setDelay(world, func_180528_a(args[1], 0));
                say(sender, "Next spawn attempt in " + args[1]
                        + " ticks (checked once a minute).");
                break;
            default:
                throw new WrongUsageException(func_71518_a(sender));
        }
    }

    private static BlockPos position(WorldServer world, ICommandSender sender, String[] args)
            throws CommandException {
        // Four or more arguments take x y z from positions 1 to 3. Otherwise a sender with an
        // entity uses its position, and one without, such as the console, gets the world spawn.
        if (args.length >= 4) return func_175757_a(sender, args, 1, false);
        return sender.func_174793_f() != null ? sender.func_180425_c() : world.func_175694_M();
    }

    private static void status(WorldServer world, ICommandSender sender) {
        // Index 0 holds ticks to the next attempt and index 1 the chance in percent.
        int[] timer = TraderSpawner.status(world);
        say(sender, "Next attempt in " + timer[0] + " ticks at " + timer[1]
                + "% (then 1 in 10). Last trader may still be around: "
                + TraderSpawner.previousStillAround(world)
                + ". doTraderSpawning=" + world.func_82736_K().func_82767_a("doTraderSpawning"));

        for (Entity entity : world.field_72996_f) {
            // Dead traders still in the loaded list are skipped.
            if (!(entity instanceof EntityWanderingTrader) || !entity.func_70089_S()) continue;
            EntityWanderingTrader trader = (EntityWanderingTrader) entity;

            // Llamas led by this trader and what they are targeting.
            int llamas = 0;
            StringBuilder llamaTargets = new StringBuilder();
            // Llamas within 16 blocks count only when this trader holds the lead, so a llama near
            // two traders is counted once, under its holder.
            for (EntityTraderLlama llama : world.func_72872_a(EntityTraderLlama.class,
                    trader.func_174813_aQ().func_186662_g(16.0D))) {
                if (llama.func_110166_bE() == trader) {
                    llamas++;
                    if (llama.func_70638_az() != null) {
                        llamaTargets.append(' ').append(entityName(llama.func_70638_az()));
                    }
                }
            }

            // Mobs within 32 blocks that are targeting the trader.
            StringBuilder hunters = new StringBuilder();
            // Any living mob within 32 blocks whose attack target is this trader is listed.
            for (EntityLiving mob : world.func_72872_a(EntityLiving.class,
                    trader.func_174813_aQ().func_186662_g(32.0D))) {
                if (mob.func_70638_az() == trader) {
                    hunters.append(' ').append(entityName(mob));
                }
            }

            say(sender, "Trader " + describe(new BlockPos(trader))
                    + " leaves in " + trader.getDespawnDelay() + " ticks; invisible="
                    + trader.func_82150_aj() + " holding=" + trader.func_184614_ca().func_82833_r()
                    + " drinking=" + trader.func_184587_cr() + " day=" + world.func_72935_r()
                    + " target=" + describe(trader.getWanderTarget())
                    + " home=" + describe(trader.func_180486_cf())
                    + " llamas=" + llamas + " (targeting:"
                    + (llamaTargets.length() == 0 ? " nothing" : llamaTargets.toString()) + ")"
                    + " hp=" + trader.func_110143_aJ()
                    + " trades=" + trader.getOffers().size()
                    + " hunted by:" + (hunters.length() == 0 ? " nothing" : hunters.toString()));
        }
    }

    private static String entityName(Entity entity) {
        ResourceLocation key = EntityList.func_191301_a(entity);
        // Unregistered entities fall back to the simple class name.
        return key == null ? entity.getClass().getSimpleName() : key.toString();
    }

    private static String describe(BlockPos pos) {
        // Returns "nowhere" for null, since wander target and home can both be unset.
        return pos == null ? "nowhere"
                : pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p();
    }

    private static void say(ICommandSender sender, String text) {
        sender.func_145747_a(new TextComponentString(text));
    }
}
