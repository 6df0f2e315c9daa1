/*
 * Tames a cat for the only player, puts a north-facing bed on a 25 by 25 grass floor, then plays
 * out up to twenty nights. Each night the time is set to evening of the current day, the owner
 * right-clicks the bed to sleep, and the world ticks while they sleep; the test records whether
 * the cat lay on the bed's foot block. Then it checks that morning came, ticks a few more times
 * and stops once any item entity appears within 8 blocks of the bed head, which must happen by the
 * end.
 */
package com.midezo.villagerbackport.cat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.block.BlockBed;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

import standin.ModHost;

/** A tamed cat and its owner, the only player, sleeping night after night. */
class CatOwnerSleepTest {

    @Test
    void whileItsOwnerSleepsTheCatLiesAtTheFootOfTheBedAndSometimesLeavesAMorningGift() {
        ModHost.start(Side.SERVER);
        World world = ModHost.world();
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12))) {
            world.func_180501_a(pos, Blocks.field_150349_c.func_176223_P(), 3);
        }
        BlockPos head = new BlockPos(0, 64, 0);
        // Head at (0, 64, 0) and foot one block south, both facing north, so the foot is the block
        // the cat should lie on.
        world.func_180501_a(head, Blocks.field_150324_C.func_176223_P().func_177226_a(BlockBed.field_185512_D, EnumFacing.NORTH)
                .func_177226_a(BlockBed.field_176472_a, BlockBed.EnumPartType.HEAD), 3);
        world.func_180501_a(head.func_177972_a(EnumFacing.SOUTH), Blocks.field_150324_C.func_176223_P().func_177226_a(BlockBed.field_185512_D, EnumFacing.NORTH)
                .func_177226_a(BlockBed.field_176472_a, BlockBed.EnumPartType.FOOT), 3);
        EntityPlayerMP owner = ModHost.player("Sleeper");
        owner.func_70012_b(2.5, 64, 0.5, 0, 0);
        EntityCat cat = new EntityCat(world);
        cat.func_70012_b(4.5, 64, 3.5, 0, 0);
        world.func_72838_d(cat);
        // Cod is fed until the cat counts as tamed.
        owner.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151115_aP, 64));
        while (!cat.func_70909_n()) owner.func_190775_a(cat, EnumHand.MAIN_HAND);
        owner.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        // An empty-hand click on a freshly tamed cat makes it stand, so it is free to move to the
        // bed.
        owner.func_190775_a(cat, EnumHand.MAIN_HAND);

        AxisAlignedBB around = new AxisAlignedBB(head).func_186662_g(8);
        // The loop ends early as soon as an item entity shows up around the bed, so the final
        // check needs at least one night to produce one.
        for (int night = 0; night < 20 && world.func_72872_a(EntityItem.class, around).isEmpty(); night++) {
            // Keeps the day and sets the hour to 14000; for example a time of 30000 becomes 24000
            // + 14000 = 38000.
            world.setWorldTime(world.func_72820_D() - world.func_72820_D() % 24000 + 14000);
            owner.interactionManager.processRightClickBlock(EnumHand.MAIN_HAND, head, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
            assertTrue(owner.func_70608_bn(), "the owner sleeps at night");
            boolean lay = false;
            // At most 400 ticks per night; the loop ends as soon as the owner stops sleeping.
            for (int tick = 0; tick < 400 && owner.func_70608_bn(); tick++) {
                world.tick();
                lay |= cat.isLying() && new BlockPos(cat).equals(head.func_177972_a(EnumFacing.SOUTH));
            }
            assertTrue(lay, "the cat lay at the foot of the bed");
            assertTrue(world.func_72935_r(), "morning came");
            // Five extra ticks after waking give a morning gift time to appear before the loop
            // checks for items.
            for (int tick = 0; tick < 5; tick++) world.tick();
        }
        assertTrue(!world.func_72872_a(EntityItem.class, around).isEmpty(), "a gift in twenty mornings");
    }
}
