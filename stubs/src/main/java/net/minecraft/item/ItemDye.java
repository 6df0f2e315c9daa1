// Stand-in for Minecraft 1.12.2's ItemDye: the dye colours' RGB, by dye damage; bone meal (15) used on a growable
// block grows it.
package net.minecraft.item;

import net.minecraft.block.IGrowable;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemDye extends Item {
    public static final int[] field_150922_c = new int[16];

    static {
        for (EnumDyeColor color : EnumDyeColor.values()) field_150922_c[color.func_176767_b()] = color.rgb();
    }

    public ItemDye() {
        hasSubtypes = true;
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        // In this stub only bone meal acts. Minecraft's dye also plants cocoa beans (dye damage 3)
        // on jungle logs and first checks that the player may edit the block.
        if (stack.func_77960_j() != 15) return EnumActionResult.PASS;
        IBlockState state = world.func_180495_p(pos);
        if (!(state.func_177230_c() instanceof IGrowable)) return EnumActionResult.PASS;
        IGrowable growable = (IGrowable) state.func_177230_c();
        if (!growable.func_176473_a(world, pos, state, world.field_72995_K)) return EnumActionResult.PASS;
        if (!world.field_72995_K) {
            if (growable.func_180670_a(world, world.field_73012_v, pos, state)) growable.func_176474_b(world, world.field_73012_v, pos, state);
            stack.func_190918_g(1);
        }
        return EnumActionResult.SUCCESS;
    }
}
