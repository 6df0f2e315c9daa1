package com.midezo.villagerbackport.cat;

import com.midezo.villagerbackport.ModConfig;

import java.util.List;

import net.minecraft.block.BlockChest;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Cat-related fear: creepers flee cats ({@code cats.creepersFearCats}), phantoms with a target
 *  near cats drop it and climb away ({@code cats.phantomsFearCats}), and cats sitting on a chest
 *  keep it from opening. */
public final class CatFear
{

    /**
     * Distance added on every side of a phantom's box when looking for cats.
     */
    private static final double PHANTOM_RANGE = 16.0;

    /** Gives each creeper a task to flee cats when it joins the world, unless it already has one. */
    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent event)
    {
        // Only the server adds tasks.
        if (event.getWorld().field_72995_K
                || !ModConfig.cats.creepersFearCats
                || !(event.getEntity() instanceof EntityCreeper))
        {
            return;
        }
        EntityCreeper creeper = (EntityCreeper) event.getEntity();
        // A creeper rejoins the world each time its chunk reloads. Without this check the avoid
        // task would stack up.
        for (EntityAITasks.EntityAITaskEntry entry : creeper.field_70714_bg.field_75782_a)
        {
            if (entry.field_75733_a instanceof AvoidCats) return;
        }
        // Task priority 3.
        creeper.field_70714_bg.func_75776_a(3, new AvoidCats(creeper));
    }

    /** Own subclass so an already added task can be recognized. */
    static final class AvoidCats extends EntityAIAvoidEntity<EntityCat>
    {
        AvoidCats(EntityCreeper creeper)
        {
            // Flees cats within 6 blocks, at speed 1.0 when far and 1.2 when near.
            super(creeper, EntityCat.class, 6.0F, 1.0D, 1.2D);
        }
    }

    /** Every 10th tick, a phantom with a target and cats in range makes the cats hiss, drops its
     *  target and climbs. */
    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event)
    {
        if (!(event.getEntityLiving() instanceof EntityLiving)
                || event.getEntityLiving().field_70170_p.field_72995_K
                || !ModConfig.cats.phantomsFearCats)
        {
            return;
        }
        EntityLiving mob = (EntityLiving) event.getEntityLiving();
        // Runs every 10 ticks of the phantom's age, and only while it has a target.
        if (mob.field_70173_aa % 10 != 0 || mob.func_70638_az() == null || !isPhantom(mob))
        {
            return;
        }
        List<EntityCat> cats = mob.field_70170_p.func_72872_a(EntityCat.class,
                mob.func_174813_aQ().func_186662_g(PHANTOM_RANGE));
        if (cats.isEmpty())
        {
            return;
        }
        for (EntityCat cat : cats)
        {
            cat.hiss();
        }
        // Every cat in range hisses, even if the phantom is near just one of them.
        mob.func_70624_b(null);
        mob.field_70181_x = Math.max(mob.field_70181_x, 0.3D); // climb away
        // Marks the velocity as changed so the upward push reaches clients.
        mob.field_70133_I = true;
    }

    /** Matches any entity whose registry path is "phantom". */
    static boolean isPhantom(EntityLiving mob)
    {
        ResourceLocation id = EntityList.func_191301_a(mob);
        return id != null && "phantom".equals(id.func_110623_a());
    }

    /** A sitting cat on a chest, or on a neighboring block of the same kind, cancels opening it
     *  unless the player is sneaking. */
    @SubscribeEvent
    public void onChestOpen(PlayerInteractEvent.RightClickBlock event)
    {
        // Sneaking always opens the chest, cats or not.
        if (event.getEntityPlayer().func_70093_af()
                || !(event.getWorld().func_180495_p(event.getPos()).func_177230_c() instanceof BlockChest))
        {
            return;
        }
        if (catSittingOn(event, event.getPos()))
        {
            return;
        }
        for (EnumFacing side : EnumFacing.Plane.HORIZONTAL)
        {
            BlockPos other = event.getPos().func_177972_a(side);
            // A neighbor of the same block is checked, so a cat on either half of a double chest
            // blocks it.
            if (event.getWorld().func_180495_p(other).func_177230_c() == event.getWorld().func_180495_p(event.getPos()).func_177230_c()
                    && catSittingOn(event, other))
            {
                return;
            }
        }
    }

    private static boolean catSittingOn(PlayerInteractEvent.RightClickBlock event, BlockPos pos)
    {
        // Box covering the one block space directly above the chest.
        AxisAlignedBB above = new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o() + 1, pos.func_177952_p(),
                pos.func_177958_n() + 1, pos.func_177956_o() + 2, pos.func_177952_p() + 1);
        for (EntityCat cat : event.getWorld().func_72872_a(EntityCat.class, above))
        {
            // Only sitting cats block the chest. Standing or lying cats don't.
            if (cat.func_70906_o())
            {
                event.setCanceled(true);
                // Cancelled with SUCCESS, so the click counts as handled and neither the chest nor
                // the held item reacts.
                event.setCancellationResult(EnumActionResult.SUCCESS);
                return true;
            }
        }
        return false;
    }
}
