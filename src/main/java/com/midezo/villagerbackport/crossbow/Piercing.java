/*
 * Holds per-arrow piercing state: the level, the ids of entities already struck and a count of
 * ticks in the air. onHit wraps the arrow's own hit. With a positive level it lowers any raised
 * shield around the hit. If that hit left the arrow dead while the struck count is still within
 * the level, it revives the arrow with its saved motion and searches the rest of this tick's path
 * for the next entity, recursing through onHit.
 */
package com.midezo.villagerbackport.crossbow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EntitySelectors;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.event.ForgeEventFactory;

public final class Piercing {

  private final EntityArrow arrow;
  private int level;
  private final Set<Integer> pierced = new HashSet<>();
  private int ticksInAir;

  Piercing(EntityArrow arrow) {
    this.arrow = arrow;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public int level() {
    return level;
  }

  void tick(boolean inGround) {
    ticksInAir = inGround ? 0 : ticksInAir + 1;
  }

  void onHit(RayTraceResult result) {
    Entity target = result.field_72308_g;
    // Block hits and level 0 go straight to the arrow's normal hit.
    if (level <= 0 || target == null) {
      ((Arrow) arrow).hit(result);
      return;
    }
    // An entity already struck is ignored, which also bounds the recursion through hitNextOnPath.
    if (!pierced.add(target.func_145782_y())) {
      return;
    }
    double mx = arrow.field_70159_w;
    double my = arrow.field_70181_x;
    double mz = arrow.field_70179_y;
    ShieldPass pass = ShieldPass.lower(target);
    try {
      ((Arrow) arrow).hit(result);
    } finally {
      pass.restore();
    }
    // Level N lets N+1 entities be struck: at level 1 the first hit leaves size 1 and continues,
    // and the second makes size 2 so the arrow stays dead.
    if (arrow.field_70128_L && pierced.size() <= level) {
      arrow.field_70128_L = false;
      arrow.field_70159_w = mx;
      arrow.field_70181_x = my;
      arrow.field_70179_y = mz;
      hitNextOnPath();
    }
  }

  private void hitNextOnPath() {
    Vec3d start = new Vec3d(arrow.field_70165_t, arrow.field_70163_u, arrow.field_70161_v);
    Vec3d end = start.func_72441_c(arrow.field_70159_w, arrow.field_70181_x, arrow.field_70179_y);
    RayTraceResult block = arrow.field_70170_p.func_147447_a(start, end, false, true, false);
    if (block != null) {
      end = block.field_72307_f;
    }
    Entity next = findEntityOnPath(start, end);
    if (next == null) {
      return;
    }
    // The search stops at a player the shooter may not harm according to func_96122_a.
    if (next instanceof EntityPlayer && arrow.field_70250_c instanceof EntityPlayer
        && !((EntityPlayer) arrow.field_70250_c).func_96122_a((EntityPlayer) next)) {
      return;
    }
    RayTraceResult hit = new RayTraceResult(next);
    // A cancelled Forge impact event skips the hit.
    if (!ForgeEventFactory.onProjectileImpact(arrow, hit)) {
      onHit(hit);
    }
  }

  @Nullable
  Entity findEntityOnPath(Vec3d start, Vec3d end) {
    Entity nearest = null;
    double best = 0.0;
    AxisAlignedBB sweep = arrow.func_174813_aQ()
        .func_72321_a(arrow.field_70159_w, arrow.field_70181_x, arrow.field_70179_y).func_186662_g(1.0);
    List<Entity> candidates = arrow.field_70170_p.func_175674_a(arrow, sweep,
        e -> EntitySelectors.field_180132_d.apply(e) && e.func_70089_S()
            && e.func_70067_L());
    for (Entity candidate : candidates) {
      // The shooter is skipped for the first 5 air ticks so a freshly fired arrow does not strike
      // it.
      if (pierced.contains(candidate.func_145782_y())
          || (candidate == arrow.field_70250_c && ticksInAir < 5)) {
        continue;
      }
      // Boxes are grown by 0.3 so the ray need not meet the exact hitbox.
      RayTraceResult hit = candidate.func_174813_aQ().func_186662_g(0.30000001192092896)
          .func_72327_a(start, end);
      if (hit != null) {
        double distance = start.func_72436_e(hit.field_72307_f);
        if (nearest == null || distance < best) {
          nearest = candidate;
          best = distance;
        }
      }
    }
    return nearest;
  }

  void write(NBTTagCompound compound) {
    compound.func_74774_a("PierceLevel", (byte) level);
  }

  void read(NBTTagCompound compound) {
    level = compound.func_74771_c("PierceLevel");
  }

  /**
   * Implemented by arrows that can pierce; {@link #hit} runs the arrow's normal impact.
   */
  public interface Arrow {

    Piercing piercing();

    void hit(RayTraceResult result);
  }
}
