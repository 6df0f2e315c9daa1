/*
 * Runs a cat AI task that starts when the cat's owner player and the block at the owner's position
 * pass a set of checks. While it runs, it walks the cat to the block beside that bed and keeps it
 * relaxed, then lying. When it ends, it may drop a morning gift. func_75250_a fills owner and
 * goalPos, which func_75253_b, func_75249_e and func_75246_d then rely on. onBedTicks counts ticks
 * spent near the owner until func_75251_c resets it. The gift is either a phantom membrane, found
 * once by registry path and cached in static fields, or the stacks rolled from
 * EntityCat.MORNING_GIFT.
 */
package com.midezo.villagerbackport.cat;

import com.midezo.villagerbackport.home.HomeSite;

import java.lang.reflect.Field;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class EntityAICatRelaxOnOwner extends EntityAIBase {
    // A morning gift is a phantom membrane with a chance of 2 in 62, otherwise from the loot table.
    private static final int MEMBRANE_WEIGHT = 2;
    private static final int TABLE_WEIGHT = 62;

    @Nullable
    private static Item membrane;
    /**
     * Static, so the lookup state is shared by every instance of this task.
     */
    private static boolean membraneLooked;

    private final EntityCat cat;
    @Nullable
    private EntityPlayer owner;
    @Nullable
    private BlockPos goalPos;
    /**
     * Counts ticks spent near the owner and is not reset when the cat strays; after 16 such ticks
     * the cat switches from relaxed to lying.
     */
    private int onBedTicks;

    public EntityAICatRelaxOnOwner(EntityCat cat) {
        this.cat = cat;
        func_75248_a(0);
    }

    @Override
    public boolean func_75250_a() {
        if (!cat.func_70909_n() || cat.func_70906_o()) {
            return false;
        }
        EntityLivingBase found = cat.func_70902_q();
        if (!(found instanceof EntityPlayer)) {
            return false;
        }
        // owner is stored before the remaining checks, so it can stay set even when this method
        // then returns false.
        owner = (EntityPlayer) found;
        if (!owner.func_70608_bn() || cat.func_70068_e(owner) > 100.0D) {
            return false;
        }
        // The owner's block position is treated as the bed; a non-bed block, or one without
        // BlockHorizontal.field_185512_D, stops the task from starting.
        BlockPos bed = new BlockPos(owner);
        IBlockState state = cat.field_70170_p.func_180495_p(bed);
        if (!HomeSite.isBed(state) || !state.func_177227_a().contains(BlockHorizontal.field_185512_D)) {
            return false;
        }
        EnumFacing facing = state.func_177229_b(BlockHorizontal.field_185512_D);
        // goalPos is the neighbour of the bed block in the direction func_176734_d derives from
        // the bed's facing.
        goalPos = bed.func_177972_a(facing.func_176734_d());
        return !spaceIsOccupied();
    }

    private boolean spaceIsOccupied() {
        // Any other cat in the box around goalPos widened by func_186662_g(2.0D) that is lying or
        // relaxed blocks this one; the cat itself is skipped.
        List<EntityCat> cats = cat.field_70170_p.func_72872_a(EntityCat.class, new AxisAlignedBB(goalPos).func_186662_g(2.0D));
        for (EntityCat other : cats) {
            if (other != cat && (other.isLying() || other.isRelaxed())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean func_75253_b() {
        // Uses the owner and goalPos stored at start and skips the distance and bed checks;
        // another cat taking the spot still ends the task.
        return cat.func_70909_n() && !cat.func_70906_o() && owner != null && owner.func_70608_bn()
                && goalPos != null && !spaceIsOccupied();
    }

    @Override
    public void func_75249_e() {
        if (goalPos != null) {
            cat.orderSit(false);
            cat.func_70661_as().func_75492_a(goalPos.func_177958_n(), goalPos.func_177956_o(), goalPos.func_177952_p(), 1.1D);
        }
    }

    @Override
    public void func_75246_d() {
        if (owner == null || goalPos == null) {
            return;
        }
        // The path order is renewed every tick, not only at start.
        cat.orderSit(false);
        cat.func_70661_as().func_75492_a(goalPos.func_177958_n(), goalPos.func_177956_o(), goalPos.func_177952_p(), 1.1D);
        // Within 2.5 by func_70068_e, ticks 1 to 16 keep the cat relaxed and facing the owner, and
        // from tick 17 it lies instead; farther away, lying is cleared but the count is kept.
        if (cat.func_70068_e(owner) < 2.5D) {
            onBedTicks++;
            if (onBedTicks > 16) {
                cat.setLying(true);
                cat.setRelaxed(false);
            } else {
                cat.func_70671_ap().func_75651_a(owner, 45.0F, 45.0F);
                cat.setRelaxed(true);
            }
        } else {
            cat.setLying(false);
        }
    }

    @Override
    public void func_75251_c() {
        cat.setLying(false);
        float sun = cat.field_70170_p.func_72826_c(1.0F);
        // A gift needs the owner's sleep timer at 100 or more, a func_72826_c value strictly
        // between 0.77 and 0.8, and a roll below 0.7.
        if (owner != null && sleepTimer(owner) >= 100 && sun > 0.77F && sun < 0.8F && cat.field_70170_p.field_73012_v.nextFloat() < 0.7F) {
            giveMorningGift();
        }
        // Reset so the next run again starts relaxed before lying.
        onBedTicks = 0;
        cat.setRelaxed(false);
        cat.func_70661_as().func_75499_g();
    }

    private static final Field SLEEP_TIMER =
            ObfuscationReflectionHelper.findField(EntityPlayer.class, "field_71076_b");

    /**
     * Reads the private field through the Field looked up once in SLEEP_TIMER.
     */
    private static int sleepTimer(EntityPlayer player) {
        try {
            return SLEEP_TIMER.getInt(player);
        } catch (IllegalAccessException e) {
            // An unreadable timer counts as not having slept.
            return 0;
        }
    }

    public void giveMorningGift() {
        giveMorningGift(cat);
    }

    /**
     * Static so any cat can be passed; outside a WorldServer nothing happens, not even the hop.
     */
    static void giveMorningGift(EntityCat cat) {
        if (!(cat.field_70170_p instanceof WorldServer)) {
            return;
        }
        WorldServer world = (WorldServer) cat.field_70170_p;
        BlockPos at = new BlockPos(cat);
        // Hop to a random spot nearby before dropping the gift.
        cat.func_184595_k(at.func_177958_n() + cat.func_70681_au().nextInt(11) - 5,
                at.func_177956_o() + cat.func_70681_au().nextInt(5) - 2,
                at.func_177952_p() + cat.func_70681_au().nextInt(11) - 5);
        // Re-read after the hop, which offsets by -5 to 5 on x and z and -2 to 2 on y, so items
        // drop where the cat now stands.
        at = new BlockPos(cat);
        Item phantomMembrane = membrane();
        // The membrane branch returns early, so the loot table is rolled only when the item is
        // missing or nextInt(62) gives 2 or more.
        if (phantomMembrane != null && cat.func_70681_au().nextInt(TABLE_WEIGHT) < MEMBRANE_WEIGHT) {
            drop(cat, at, new ItemStack(phantomMembrane));
            return;
        }
        LootTable table = world.func_184146_ak().func_186521_a(EntityCat.MORNING_GIFT);
        LootContext context = new LootContext.Builder(world).func_186472_a(cat).func_186471_a();
        for (ItemStack stack : table.func_186462_a(cat.func_70681_au(), context)) {
            drop(cat, at, stack);
        }
    }

    private static void drop(EntityCat cat, BlockPos at, ItemStack stack) {
        // Multiplying by 0.017453292 (pi/180) turns degrees into radians; the item is then offset
        // from at on x and z by func_76126_a and func_76134_b of that angle.
        float yaw = cat.field_70761_aq * 0.017453292F;
        cat.field_70170_p.func_72838_d(new EntityItem(cat.field_70170_p, at.func_177958_n() - MathHelper.func_76126_a(yaw), at.func_177956_o(),
                at.func_177952_p() + MathHelper.func_76134_b(yaw), stack));
    }

    /** Finds the item whose registry path is {@code phantom_membrane}. Looked up only once and
     * cached, also when nothing is found. */
    @Nullable
    private static Item membrane() {
        if (membraneLooked) {
            return membrane;
        }
        membraneLooked = true;
        // Takes the first key whose path matches, whatever its namespace.
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            if ("phantom_membrane".equals(id.func_110623_a())) {
                membrane = ForgeRegistries.ITEMS.getValue(id);
                break;
            }
        }
        return membrane;
    }
}
