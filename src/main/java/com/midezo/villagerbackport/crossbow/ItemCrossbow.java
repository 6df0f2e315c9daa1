/*
 * Implements a crossbow whose loaded state lives in the stack's NBT as a Charged flag and a
 * ChargedProjectiles list. Holding use starts a charge. onUsingTick plays progress sounds, and
 * func_77615_a, once chargeTicks have elapsed, calls load to copy one ammo item into the list and
 * consume it. The next use on a charged stack calls fire, which clears the tag and passes each
 * stored stack to launch, where an arrow or firework entity is built, aimed by spread and spawned.
 * The property lambdas read the same tag.
 */
package com.midezo.villagerbackport.crossbow;

import com.midezo.villagerbackport.block.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Items;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArrow;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public final class ItemCrossbow extends Item {

  private static final String CHARGED = "Charged";
  private static final String PROJECTILES = "ChargedProjectiles";
  /**
   * Elapsed hold time is derived everywhere as USE_TIME minus the remaining count, e.g. a
   * remaining count of 71975 means 25 ticks held.
   */
  private static final int USE_TIME = 72000;
  private static final float ARROW_SPEED = 3.15f;
  private static final float FIREWORK_SPEED = 1.6f;
  private static final float INACCURACY = 1.0f;

  public ItemCrossbow() {
    func_77625_d(1);
    func_77656_e(465);
    // Each lambda yields 1.0 or 0.0 except pull, which is elapsed ticks over chargeTicks, e.g. 10
    // of 25 gives 0.4; pulling also requires that this exact stack is the one in use.
    func_185043_a(id("pulling"), (stack, world, entity) ->
        entity != null && entity.func_184587_cr()
            && entity.func_184607_cu() == stack
            && !isCharged(stack) ? 1.0f : 0.0f);
    func_185043_a(id("pull"), (stack, world, entity) ->
        entity != null && !isCharged(stack)
            ? (float) (USE_TIME - entity.func_184605_cv()) / chargeTicks(stack) : 0.0f);
    func_185043_a(id("charged"), (stack, world, entity) -> isCharged(stack) ? 1.0f : 0.0f);
    func_185043_a(id("firework"), (stack, world, entity) ->
        isCharged(stack) && holds(stack, Items.field_151152_bP) ? 1.0f : 0.0f);
  }

  private static ResourceLocation id(String name) {
    return new ResourceLocation("villagerbackport", name);
  }

  @Override
  public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
    ItemStack stack = player.func_184586_b(hand);
    if (isCharged(stack)) {
      if (!world.field_72995_K) {
        fire(world, player, stack, holds(stack, Items.field_151152_bP) ? FIREWORK_SPEED : ARROW_SPEED,
            INACCURACY);
      }
      return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }
    // Players without the creative flag need ammo in a hand or the inventory to start a charge;
    // creative players may charge empty, and load then supplies an arrow.
    if (!player.field_71075_bZ.field_75098_d && findAmmo(player).func_190926_b()) {
      return new ActionResult<>(EnumActionResult.FAIL, stack);
    }
    player.func_184598_c(hand);
    return new ActionResult<>(EnumActionResult.SUCCESS, stack);
  }

  @Override
  public void onUsingTick(ItemStack stack, EntityLivingBase user, int count) {
    if (user.field_70170_p.field_72995_K || isCharged(stack)) {
      return;
    }
    int quick = CrossbowContent.level(CrossbowContent.quickCharge, stack);
    int charge = chargeTicks(stack);
    int used = USE_TIME - count;
    SoundEvent sound = null;
    // Quick Charge levels above 3 reuse the third sound: level 1 picks index 0 and level 5 picks
    // index 2. The middle sound plays only without Quick Charge.
    if (crossed(used, charge, 0.2f)) {
      sound = quick == 0 ? ModSounds.crossbowLoadingStart
          : ModSounds.crossbowQuickCharge[Math.min(quick, 3) - 1];
    } else if (quick == 0 && crossed(used, charge, 0.5f)) {
      sound = ModSounds.crossbowLoadingMiddle;
    }
    if (sound != null) {
      user.field_70170_p.func_184148_a(null, user.field_70165_t, user.field_70163_u, user.field_70161_v,
          sound, category(user), 0.5f, 1.0f);
    }
  }

  /**
   * True on exactly one tick: with charge 25 and point 0.2 the threshold is 5.0, so used 5 passes
   * (5 >= 5, 4 < 5) and used 6 fails; point 0.5 gives 12.5 and triggers at used 13.
   */
  private static boolean crossed(int used, int charge, float point) {
    return used >= point * charge && used - 1 < point * charge;
  }

  @Override
  public void func_77615_a(ItemStack stack, World world, EntityLivingBase user,
      int timeLeft) {
    if (world.field_72995_K || isCharged(stack)) {
      return;
    }
    if (USE_TIME - timeLeft < drawNeeded(stack, user)) {
      return;
    }
    // The sound plays only if load found ammo; its pitch, 1/(r*0.5+1)+0.2 for r in [0,1), lies
    // between about 0.87 and 1.2.
    if (load(user, stack)) {
      world.func_184148_a(null, user.field_70165_t, user.field_70163_u, user.field_70161_v,
          ModSounds.crossbowLoadingEnd, category(user), 1.0f,
          1.0f / (world.field_73012_v.nextFloat() * 0.5f + 1.0f) + 0.2f);
    }
  }

  private static int drawNeeded(ItemStack stack, EntityLivingBase user) {
    return user instanceof FakePlayer ? 0 : chargeTicks(stack);
  }

  @Override
  public int func_77626_a(ItemStack stack) {
    return USE_TIME;
  }

  @Override
  public EnumAction func_77661_b(ItemStack stack) {
    return EnumAction.BOW;
  }

  @Override
  public int func_77619_b() {
    return 1;
  }

  @Override
  public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack,
      boolean slotChanged) {
    // Comparing only the slot and the item means charging or firing, which only rewrite the tag,
    // does not replay the re-equip animation.
    return slotChanged || oldStack.func_77973_b() != newStack.func_77973_b();
  }

  /**
   * Each Quick Charge level removes 5 ticks from a 25-tick base: level 0 gives 25, level 3 gives
   * 10, and level 5 or more is clamped to 0.
   */
  public static int chargeTicks(ItemStack stack) {
    return Math.max(0, 25 - 5 * CrossbowContent.level(CrossbowContent.quickCharge, stack));
  }

  private static SoundCategory category(EntityLivingBase user) {
    return user instanceof EntityPlayer ? SoundCategory.PLAYERS : SoundCategory.HOSTILE;
  }

  /**
   * The off hand is checked before the main hand, and both accept arrows or fireworks; the
   * inventory fallback, for players only, accepts only ItemArrow stacks. The live stack is
   * returned so load can shrink it.
   */
  private static ItemStack findAmmo(EntityLivingBase user) {
    for (EnumHand hand : new EnumHand[]{EnumHand.OFF_HAND, EnumHand.MAIN_HAND}) {
      ItemStack held = user.func_184586_b(hand);
      if (held.func_77973_b() instanceof ItemArrow || held.func_77973_b() == Items.field_151152_bP) {
        return held;
      }
    }
    if (user instanceof EntityPlayer) {
      EntityPlayer player = (EntityPlayer) user;
      for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
        ItemStack stack = player.field_71071_by.func_70301_a(slot);
        if (stack.func_77973_b() instanceof ItemArrow) {
          return stack;
        }
      }
    }
    return ItemStack.field_190927_a;
  }

  private static boolean load(EntityLivingBase user, ItemStack crossbow) {
    boolean creative = user instanceof EntityPlayer && ((EntityPlayer) user).field_71075_bZ.field_75098_d;
    ItemStack ammo = findAmmo(user);
    // A copy is stored so that later shrinking does not alter the loaded entries; creative users
    // without ammo get a new Items.field_151032_g stack.
    ItemStack one = ammo.func_190926_b()
        ? creative ? new ItemStack(Items.field_151032_g) : ItemStack.field_190927_a
        : ammo.func_77946_l();
    if (one.func_190926_b()) {
      return false;
    }
    one.func_190920_e(1);
    // Multishot stores three copies of the one item, but only one is consumed below, which is why
    // fire makes the two extra arrows unpickable.
    int copies = CrossbowContent.level(CrossbowContent.multishot, crossbow) > 0 ? 3 : 1;
    NBTTagList projectiles = new NBTTagList();
    for (int i = 0; i < copies; i++) {
      projectiles.func_74742_a(one.func_77955_b(new NBTTagCompound()));
    }
    tag(crossbow).func_74782_a(PROJECTILES, projectiles);
    tag(crossbow).func_74757_a(CHARGED, true);
    if (!creative && !ammo.func_190926_b()) {
      ammo.func_190918_g(1);
      if (ammo.func_190926_b() && user instanceof EntityPlayer) {
        ((EntityPlayer) user).field_71071_by.func_184437_d(ammo);
      }
    }
    return true;
  }

  public static boolean isCharged(ItemStack stack) {
    return stack.func_77942_o() && stack.func_77978_p().func_74767_n(CHARGED);
  }

  private static List<ItemStack> projectiles(ItemStack stack) {
    List<ItemStack> list = new ArrayList<>();
    if (stack.func_77942_o()) {
      // Type 10 selects compound entries. Entries that decode to an empty stack are dropped, so
      // the list can be shorter than the stored one.
      NBTTagList tags = stack.func_77978_p().func_150295_c(PROJECTILES, 10);
      for (int i = 0; i < tags.func_74745_c(); i++) {
        ItemStack projectile = new ItemStack(tags.func_150305_b(i));
        if (!projectile.func_190926_b()) {
          list.add(projectile);
        }
      }
    }
    return list;
  }

  private static boolean holds(ItemStack stack, Item item) {
    for (ItemStack projectile : projectiles(stack)) {
      if (projectile.func_77973_b() == item) {
        return true;
      }
    }
    return false;
  }

  private static NBTTagCompound tag(ItemStack stack) {
    if (!stack.func_77942_o()) {
      stack.func_77982_d(new NBTTagCompound());
    }
    return stack.func_77978_p();
  }

  private static void fire(World world, EntityLivingBase shooter, ItemStack crossbow,
      float speed, float inaccuracy) {
    List<ItemStack> loaded = projectiles(crossbow);
    tag(crossbow).func_74782_a(PROJECTILES, new NBTTagList());
    tag(crossbow).func_74757_a(CHARGED, false);
    boolean creative = shooter instanceof EntityPlayer && ((EntityPlayer) shooter).field_71075_bZ.field_75098_d;
    // Index 0 is the centre shot at pitch 1.0 and angle 0, and indices 1 and 2 go 10 degrees to
    // either side. The loop stops at three even if more entries were stored.
    float[] pitches = pitches(shooter.func_70681_au());
    float[] angles = {0.0f, -10.0f, 10.0f};
    int shot = CrossbowAdvancements.newShot();
    for (int i = 0; i < loaded.size() && i < 3; i++) {
      launch(world, shooter, crossbow, loaded.get(i), pitches[i],
          creative || i > 0, speed, inaccuracy, angles[i], shot);
    }
    if (shooter instanceof EntityPlayerMP) {
      CrossbowAdvancements.shot((EntityPlayerMP) shooter);
      StatBase stat = StatList.func_188057_b(crossbow.func_77973_b());
      if (stat != null) {
        ((EntityPlayerMP) shooter).func_71029_a(stat);
      }
    }
  }

  private static void launch(World world, EntityLivingBase shooter, ItemStack crossbow,
      ItemStack ammo, float pitch, boolean noPickup, float speed, float inaccuracy, float angle,
      int shot) {
    boolean firework = ammo.func_77973_b() == Items.field_151152_bP;
    Entity projectile;
    if (firework) {
      projectile = new EntityCrossbowFirework(world, ammo, shooter);
    } else {
      EntityArrow arrow = arrow(world, shooter, crossbow, ammo);
      if (noPickup) {
        arrow.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
      }
      projectile = arrow;
    }
    Vec3d direction = spread(shooter, angle);
    ((IProjectile) projectile).func_70186_c(direction.field_72450_a, direction.field_72448_b,
        direction.field_72449_c, speed, inaccuracy);
    CrossbowAdvancements.tag(projectile, shot);
    // Passes 3 for a firework and 1 for an arrow, per projectile, so a multishot arrow volley
    // passes 1 three times.
    crossbow.func_77972_a(firework ? 3 : 1, shooter);
    world.func_72838_d(projectile);
    world.func_184148_a(null, shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v,
        ModSounds.crossbowShoot, SoundCategory.PLAYERS, 1.0f, pitch);
  }

  public static EntityArrow arrow(World world, EntityLivingBase shooter, ItemStack crossbow,
      ItemStack ammo) {
    Item item = ammo.func_77973_b();
    EntityArrow arrow;
    // Spectral ammo gets EntityCrossbowSpectralArrow. Other ItemArrow types build their own entity
    // through func_185052_a. Items.field_151032_g, Items.field_185167_i and non-arrow stacks
    // become an EntityCrossbowArrow given the ammo, or a fresh Items.field_151032_g stack for
    // non-arrows.
    if (item == Items.field_185166_h) {
      arrow = new EntityCrossbowSpectralArrow(world, shooter);
    } else if (item != Items.field_151032_g && item != Items.field_185167_i && item instanceof ItemArrow) {
      arrow = ((ItemArrow) item).func_185052_a(world, ammo, shooter);
    } else {
      EntityCrossbowArrow tipped = new EntityCrossbowArrow(world, shooter);
      tipped.func_184555_a(item instanceof ItemArrow ? ammo : new ItemStack(Items.field_151032_g));
      arrow = tipped;
    }
    if (shooter instanceof EntityPlayer) {
      arrow.func_70243_d(true);
    }
    int pierce = CrossbowContent.level(CrossbowContent.piercing, crossbow);
    // Piercing applies only when the entity implements Piercing.Arrow, so arrows built by other
    // ItemArrow types ignore the enchantment.
    if (pierce > 0 && arrow instanceof Piercing.Arrow) {
      ((Piercing.Arrow) arrow).piercing().setLevel(pierce);
    }
    return arrow;
  }

  private static Vec3d spread(EntityLivingBase shooter, float angle) {
    Vec3d look = shooter.func_70676_i(1.0f);
    if (angle == 0.0f) {
      return look;
    }
    // Pitch minus 90 degrees gives a unit vector perpendicular to the look. Rotating look about it
    // is look*cos + (up x look)*sin, with no third term because the two are perpendicular. For 10
    // degrees that is about 0.985 look plus 0.174 sideways.
    Vec3d up = direction(shooter.field_70125_A - 90.0f, shooter.field_70177_z);
    double radians = Math.toRadians(angle);
    return look.func_186678_a(Math.cos(radians))
        .func_178787_e(up.func_72431_c(look).func_186678_a(Math.sin(radians)));
  }

  private static Vec3d direction(float pitch, float yaw) {
    // The factor is pi/180, turning degrees into radians. Pitch 0 and yaw 0 give cosYaw -1, sinYaw
    // about 0, cosPitch -1 and sinPitch 0, so about (0, 0, 1).
    float cosYaw = MathHelper.func_76134_b(-yaw * 0.017453292F - (float) Math.PI);
    float sinYaw = MathHelper.func_76126_a(-yaw * 0.017453292F - (float) Math.PI);
    float cosPitch = -MathHelper.func_76134_b(-pitch * 0.017453292F);
    float sinPitch = MathHelper.func_76126_a(-pitch * 0.017453292F);
    return new Vec3d(sinYaw * cosPitch, sinPitch, cosYaw * cosPitch);
  }

  private static float[] pitches(Random random) {
    boolean high = random.nextBoolean();
    return new float[]{1.0f, sidePitch(high, random), sidePitch(!high, random)};
  }

  private static float sidePitch(boolean high, Random random) {
    // The term 1/(r*0.5+1.8) lies between about 0.435 and 0.556, so high pitches fall roughly in
    // 1.06 to 1.19 and low ones in 0.86 to 0.99.
    return 1.0f / (random.nextFloat() * 0.5f + 1.8f) + (high ? 0.63f : 0.43f);
  }

  @Override
  @SideOnly(Side.CLIENT)
  public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
      ITooltipFlag flag) {
    List<ItemStack> loaded = projectiles(stack);
    if (!isCharged(stack) || loaded.isEmpty()) {
      return;
    }
    ItemStack first = loaded.get(0);
    tooltip.add(I18n.func_135052_a("item.villagerbackport.crossbow.projectile", first.func_82833_r()));
    // When flag.func_194127_a() is true and the ammo is a firework, the firework's own tooltip
    // lines follow, indented and grey.
    if (flag.func_194127_a() && first.func_77973_b() == Items.field_151152_bP) {
      List<String> lines = new ArrayList<>();
      Items.field_151152_bP.func_77624_a(first, world, lines, flag);
      for (String line : lines) {
        tooltip.add("  " + TextFormatting.GRAY + line);
      }
    }
  }
}
