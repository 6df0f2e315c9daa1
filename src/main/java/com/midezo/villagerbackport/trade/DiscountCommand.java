/*
 * Op command that adds positive gossip about the player to villagers, either the one being looked
 * at or every villager within a radius, and then reports how many were affected.
 */
package com.midezo.villagerbackport.trade;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Gives villagers the cure discount for the player on demand, by adding major and minor positive
 * gossip about the player.
 *
 * <pre>
 *   /discount           -> the villager you are looking at gets the discount
 *   /discount 16        -> every villager within 16 blocks gets the discount
 * </pre>
 */
public final class DiscountCommand extends CommandBase {

  @Override
  public String func_71517_b() {
    return "discount";
  }

  @Override
  public String func_71518_a(ICommandSender sender) {
    return "/discount [radius] - the villager you are looking at, or every villager within radius,"
        + " gives you the cure discount";
  }

  // Op-only (permission level 2).
  @Override
  public int func_82362_a() {
    return 2;
  }

  @Override
  public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
      throws CommandException {
    EntityPlayerMP player = func_71521_c(sender);

    List<EntityVillager> villagers;
    if (args.length > 0) {
      // The first argument becomes the radius, with 1 and 256 passed as bounds. The search box is
      // the player's box grown by that amount.
      final int radius = func_175764_a(args[0], 1, 256);
      villagers =
          player.field_70170_p.func_72872_a(
              EntityVillager.class, player.func_174813_aQ().func_186662_g(radius));
    } else {
      // lookedAt gives the nearest villager within 8 blocks whose widened box the line of sight
      // hits or that contains the eyes. Blocks in between are not checked.
      EntityVillager seen = ForgiveCommand.lookedAt(player);
      if (seen == null) {
        // Nothing gets gossip when no villager is seen.
        throw new CommandException("Look at a villager, or give a radius: /discount 8", new Object[0]);
      }
      villagers = Collections.singletonList(seen);
    }

    // Each villager in the list gets both entries, MAJOR_POSITIVE 20 and MINOR_POSITIVE 25. An
    // empty radius search adds nothing.
    for (EntityVillager villager : villagers) {
      Gossip.add(villager, player.func_110124_au(), GossipType.MAJOR_POSITIVE, 20);
      Gossip.add(villager, player.func_110124_au(), GossipType.MINOR_POSITIVE, 25);
    }

    final TextComponentString line =
        new TextComponentString(
            "[discount] " + villagers.size() + " villager(s) now give you the cure discount");
    line.func_150256_b().func_150238_a(TextFormatting.DARK_AQUA);
    player.func_145747_a(line);
  }
}
