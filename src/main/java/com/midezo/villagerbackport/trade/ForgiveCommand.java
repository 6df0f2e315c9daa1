package com.midezo.villagerbackport.trade;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Makes the villager you are looking at, or every villager within a radius, drop its grudges
 * against you.
 *
 * <pre>
 *   /forgive            -> the villager you are looking at
 *   /forgive 32         -> every villager within 32 blocks
 * </pre>
 */
public final class ForgiveCommand extends CommandBase {

  /** How far the look check reaches. */
  private static final double LOOK_REACH = 8.0D;

  @Override
  public String func_71517_b() {
    return "forgive";
  }

  @Override
  public String func_71518_a(ICommandSender sender) {
    return "/forgive [radius] - the villager you are looking at, or every villager within radius,"
        + " drops its grudges against you";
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
      // The radius must be 1 to 256. The player's box is grown by it on every side.
      final int radius = func_175764_a(args[0], 1, 256);
      villagers =
          player.field_70170_p.func_72872_a(
              EntityVillager.class, player.func_174813_aQ().func_186662_g(radius));
    } else {
      // Null when no villager is within reach along the look direction.
      EntityVillager seen = lookedAt(player);
      if (seen == null) {
        throw new CommandException("Look at a villager, or give a radius: /forgive 32", new Object[0]);
      }
      villagers = Collections.singletonList(seen);
    }

    int forgiven = 0;
    for (EntityVillager villager : villagers) {
      // Only villagers whose grudge was actually dropped are counted.
      if (Gossip.forgive(villager, player.func_110124_au())) {
        forgiven++;
      }
    }

    // The total is every villager found, so the message shows how many of them held a grudge.
    final TextComponentString line =
        new TextComponentString(
            forgiven == 0
                ? "[forgive] no grudges against you among " + villagers.size() + " villager(s)"
                : "[forgive] " + forgiven + " of " + villagers.size() + " villager(s) dropped a grudge against you");
    line.func_150256_b().func_150238_a(TextFormatting.DARK_AQUA);
    player.func_145747_a(line);
  }

  /**
   * The nearest villager within reach whose box the player's line of sight from the eyes hits or
   * contains the eyes; blocks in between are not checked.
   */
  @Nullable
  static EntityVillager lookedAt(EntityPlayerMP player) {
    // The eye position is taken at partial tick 1.0.
    Vec3d eyes = player.func_174824_e(1.0F);
    // The ray runs LOOK_REACH blocks from the eyes along the look direction.
    Vec3d end = eyes.func_178787_e(player.func_70040_Z().func_186678_a(LOOK_REACH));
    // The player's box grown by LOOK_REACH covers every point the ray can reach, so no villager on
    // the ray is missed.
    AxisAlignedBB reach = player.func_174813_aQ().func_186662_g(LOOK_REACH);

    EntityVillager nearest = null;
    double nearestDistance = Double.MAX_VALUE;
    for (EntityVillager villager :
        player.field_70170_p.func_72872_a(EntityVillager.class, reach)) {
      // A small margin around the villager; a box holding the eyes counts too.
      AxisAlignedBB box = villager.func_174813_aQ().func_186662_g(0.3D);
      // A villager is skipped only when the eyes are outside its box and the ray misses the box.
      if (!box.func_72318_a(eyes) && box.func_72327_a(eyes, end) == null) {
        continue;
      }
      // The squared distance between entities is compared, not the distance along the ray. Of
      // several villagers the ray hits, the one nearest the player wins.
      double distance = villager.func_70068_e(player);
      if (distance < nearestDistance) {
        nearest = villager;
        nearestDistance = distance;
      }
    }
    return nearest;
  }
}
