/*
 * Lets an adult farmer villager harvest ripe crops and sow seeds in a small box around itself. It
 * only acts where mob griefing, or the config exemption, allows farming. The task looks for work
 * once every 20 checks, walks to the block it finds, and works it once within reach. While
 * walking, it gives up when the block stops being work or the path runs out. The chosen block
 * lives in target from the look until the work is done or the task is reset; it is the only state
 * the task methods share.
 */
package com.midezo.villagerbackport.job;

import com.midezo.villagerbackport.block.CropSounds;

import javax.annotation.Nullable;

import net.minecraft.block.BlockCrops;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.IPlantable;

/**
 * The farmer's farming: it walks to a ripe crop or bare farmland nearby, harvests the crop and
 * sows seeds from its inventory. It farms only where mobs may change the world, or where the
 * config lets villagers farm regardless.
 */
public class EntityAIFarm extends EntityAIBase {

    /**
     * Half-width of the search box: 8 blocks each way horizontally gives a 17 by 3 by 17 box,
     * since findWork looks only one block below and above.
     */
    private static final int RANGE = 8;
    /** Ticks between looks for work. */
    private static final int LOOK_EVERY = 20;
    /**
     * Squared reach, so a villager works a block once it is within 1.5 blocks of it.
     */
    private static final double REACH_SQ = 2.25;

    private final EntityVillager villager;
    private final double speed;
    @Nullable
    private BlockPos target;
    /**
     * Counts down on each check while the villager may farm; a baby or a villager barred by the
     * exemption does not advance it.
     */
    private int cooldown;

    public EntityAIFarm(EntityVillager villager, double speed) {
        this.villager = villager;
        this.speed = speed;
        // Mutex bit 1, so this task does not run alongside other tasks that claim the same bit.
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        if (villager.func_70631_g_() || !MobGriefingExemption.allowsFarming(villager)) return false;
        // Post-decrement. Starting from 20, the next 20 calls return false, lowering it to 0. The
        // 21st sees 0, drops it to -1 and falls through, where it is reset to 20 and a search
        // runs.
        if (cooldown-- > 0) return false;
        cooldown = LOOK_EVERY;
        target = findWork();
        return target != null;
    }

    @Override
    public void func_75249_e() {
        villager.func_70661_as().func_75492_a(target.func_177958_n() + 0.5, target.func_177956_o(),
                target.func_177952_p() + 0.5, speed);
    }

    @Override
    public boolean func_75253_b() {
        // Stops once the crop is gone or no longer ripe, the farmland is filled or seeds ran out
        // (isWork false), or the navigator has no path left.
        return target != null && isWork(target) && !villager.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75246_d() {
        if (target != null && villager.func_174831_c(target) <= REACH_SQ) {
            work(target);
            // Clearing target makes func_75253_b fail on the next check, so the task ends and
            // func_75251_c clears the path.
            target = null;
        }
    }

    @Override
    public void func_75251_c() {
        target = null;
        villager.func_70661_as().func_75499_g();
    }

    @Nullable
    private BlockPos findWork() {
        BlockPos at = new BlockPos(villager);
        for (BlockPos pos : BlockPos.func_177980_a(at.func_177982_a(-RANGE, -1, -RANGE), at.func_177982_a(RANGE, 1, RANGE))) {
            // The first matching block in the box's iteration order is taken, not the nearest; an
            // immutable copy is kept because target outlives the loop.
            if (isWork(pos)) return pos.func_185334_h();
        }
        return null;
    }

    private boolean isWork(BlockPos pos) {
        IBlockState state = villager.field_70170_p.func_180495_p(pos);
        // A crop counts only at its maximum age; an unripe crop is never work, even with seeds in
        // hand.
        if (state.func_177230_c() instanceof BlockCrops) return ((BlockCrops) state.func_177230_c()).func_185525_y(state);
        // Otherwise work means air resting on farmland, and only while the villager carries
        // something plantable to sow there.
        return state.func_177230_c() == Blocks.field_150350_a
                && villager.field_70170_p.func_180495_p(pos.func_177977_b()).func_177230_c() == Blocks.field_150458_ak
                && seedSlot() >= 0;
    }

    private int seedSlot() {
        InventoryBasic inventory = villager.func_175551_co();
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            // The first slot holding an IPlantable item; an empty slot's item is not plantable, so
            // it is skipped. Returns -1 when no slot qualifies.
            if (inventory.func_70301_a(i).func_77973_b() instanceof IPlantable) return i;
        }
        return -1;
    }

    private void work(BlockPos pos) {
        IBlockState state = villager.field_70170_p.func_180495_p(pos);
        // Breaking with drops leaves air, so the same block can be replanted just below.
        if (state.func_177230_c() instanceof BlockCrops) villager.field_70170_p.func_175655_b(pos, true);
        int slot = seedSlot();
        // Harvesting alone still counts as done when there are no seeds or the block below is not
        // farmland.
        if (slot < 0 || villager.field_70170_p.func_180495_p(pos.func_177977_b()).func_177230_c() != Blocks.field_150458_ak) {
            return;
        }
        ItemStack seeds = villager.func_175551_co().func_70301_a(slot);
        // Flag 3 makes the placement update neighbours and reach clients; the plant comes from the
        // seed item itself.
        villager.field_70170_p.func_180501_a(pos, ((IPlantable) seeds.func_77973_b()).getPlant(villager.field_70170_p, pos), 3);
        CropSounds.playVillagerPlant(villager.field_70170_p, pos);
        // One seed is used only after the plant is placed and the sound played.
        villager.func_175551_co().func_70298_a(slot, 1);
    }
}
