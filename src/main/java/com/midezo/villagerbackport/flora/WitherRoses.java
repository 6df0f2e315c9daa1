package com.midezo.villagerbackport.flora;

import com.midezo.villagerbackport.ModConfig;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * When a wither kills a mob, plants a wither rose where the mob died, or drops one as
 * an item if it cannot be placed there.
 */
@Mod.EventBusSubscriber(modid = "villagerbackport")
public final class WitherRoses
{
    private WitherRoses()
    {
    }

    /**
     * Lowest priority, so this runs after every handler of higher priority.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event)
    {
        EntityLivingBase dying = event.getEntityLiving();
        World world = dying.field_70170_p;
        if (world.field_72995_K)
        {
            return;
        }
        if (!FloraContent.enabled() || !ModConfig.flora.witherKillsPlantRoses
        || FloraContent.witherRose == null)
        {
            return;
        }

        Entity killer = event.getSource().func_76346_g();
        // A kill not credited to a wither falls back to the dying mob's func_94060_bK, so either
        // one can identify the wither.
        if (!(killer instanceof EntityWither))
        {
            killer = dying.func_94060_bK();
        }
        if (!(killer instanceof EntityWither))
        {
            return;
        }

        // The BlockPos constructor floors each coordinate, so a mob at x = -0.5 gives block -1.
        BlockPos site = new BlockPos(dying.field_70165_t, dying.field_70163_u, dying.field_70161_v);
        if (ForgeEventFactory.getMobGriefingEvent(world, killer)
        && world.func_175623_d(site)
        && FloraContent.witherRose.func_176196_c(world, site))
        {
            world.func_180501_a(site, FloraContent.witherRose.func_176223_P(), 3);
        }
        else
        {
            // Griefing is off, or there is nowhere to put it: drop the item where the
            // mob fell.
            world.func_72838_d(new EntityItem(world, dying.field_70165_t, dying.field_70163_u,
                    dying.field_70161_v, new ItemStack(FloraContent.witherRose)));
        }
    }
}
