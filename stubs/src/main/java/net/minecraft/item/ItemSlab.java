// Stand-in for Minecraft 1.12.2's ItemSlab: places a half slab, or joins it with the matching half it is used on
// into the double slab.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemSlab extends ItemBlock {
    private final BlockSlab singleSlab;
    private final BlockSlab doubleSlab;

    public ItemSlab(Block block, BlockSlab singleSlab, BlockSlab doubleSlab) {
        super(block);
        this.singleSlab = singleSlab;
        this.doubleSlab = doubleSlab;
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b() || !player.func_175151_a(pos.func_177972_a(facing), facing, stack)) {
            return EnumActionResult.FAIL;
        }
        IBlockState clicked = world.func_180495_p(pos);
        // This joins any variant of the slab, whether or not it matches the held stack's. It also
        // places the double slab with no entity check and no sound. Minecraft joins only matching
        // variants, and only where no entity is in the way.
        if (clicked.func_177230_c() == singleSlab) {
            BlockSlab.EnumBlockHalf half = clicked.func_177229_b(BlockSlab.field_176554_a);
            if (facing == EnumFacing.UP && half == BlockSlab.EnumBlockHalf.BOTTOM
                    || facing == EnumFacing.DOWN && half == BlockSlab.EnumBlockHalf.TOP) {
                return join(world, pos, clicked, stack);
            }
        }
        BlockPos next = pos.func_177972_a(facing);
        IBlockState there = world.func_180495_p(next);
        if (there.func_177230_c() == singleSlab) return join(world, next, there, stack);
        return super.func_180614_a(player, world, pos, hand, facing, hitX, hitY, hitZ);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private EnumActionResult join(World world, BlockPos pos, IBlockState half, ItemStack stack) {
        IProperty variant = singleSlab.func_176551_l();
        world.func_180501_a(pos, doubleSlab.func_176223_P().func_177226_a(variant, half.func_177229_b(variant)), 11);
        stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
