package com.midezo.villagerbackport.bamboo;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/**
 * Item form of {@link BlockScaffolding}. Used on an existing scaffold it places
 * past the scaffolds in one direction:
 * <ul>
 *   <li>sneaking: in the direction of the clicked face;</li>
 *   <li>otherwise: upwards, or in the player's horizontal facing when the top
 *       face is clicked.</li>
 * </ul>
 */
public class ItemScaffolding extends ItemBlock
{
    /**
     * Most horizontal scaffolds one use may pass over.
     */
    private static final int REACH = 7;

    public ItemScaffolding(Block block)
    {
        super(block);
    }

    /**
     * Clicking a scaffold is allowed even where the normal check would refuse.
     */
    @Override
    public boolean func_179222_a(World worldIn, BlockPos pos, EnumFacing side, EntityPlayer player,
                                 ItemStack stack)
    {
        // Clicking an existing scaffold is always allowed.
        return worldIn.func_180495_p(pos).func_177230_c() == this.field_150939_a
                || super.func_179222_a(worldIn, pos, side, player, stack);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand,
                                          EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        IBlockState clicked = worldIn.func_180495_p(pos);
        if (clicked.func_177230_c() != this.field_150939_a)
        {
            return super.func_180614_a(player, worldIn, pos, hand, facing, hitX, hitY, hitZ);
        }

        // Sneaking uses the clicked face, a click on the top uses the player's horizontal facing,
        // and anything else goes up.
        EnumFacing direction = player.func_70093_af() ? facing
                : facing == EnumFacing.UP ? player.func_174811_aO() : EnumFacing.UP;

        BlockPos target = pos.func_177972_a(direction);
        int reach = 0;
        // Only horizontal steps raise the count, so a vertical run ends at the build limit or at a
        // non-scaffold block. Placement lands at most 7 blocks from the clicked scaffold.
        while (reach < REACH)
        {
            if (worldIn.func_189509_E(target))
            {
                // Only the server warns the player.
                if (!worldIn.field_72995_K && target.func_177956_o() >= worldIn.func_72800_K())
                {
                    TextComponentTranslation message = new TextComponentTranslation("build.tooHigh", worldIn.func_72800_K());
                    message.func_150256_b().func_150238_a(TextFormatting.RED);
                    player.func_146105_b(message, true);
                }
                break;
            }
            IBlockState state = worldIn.func_180495_p(target);
            if (state.func_177230_c() == this.field_150939_a)
            {
                target = target.func_177972_a(direction);
                if (direction.func_176740_k().func_176722_c())
                {
                    // Only horizontal steps count toward the reach.
                    reach++;
                }
            }
            else if (state.func_177230_c().func_176200_f(worldIn, target))
            {
                // Places with the normal item logic at the found spot, using the walk direction as
                // the face and the original hit coordinates.
                return super.func_180614_a(player, worldIn, target, hand, direction, hitX, hitY, hitZ);
            }
            else
            {
                break;
            }
        }
        // Reached when the walk is blocked, leaves the build height or runs out of reach.
        return EnumActionResult.FAIL;
    }
}
