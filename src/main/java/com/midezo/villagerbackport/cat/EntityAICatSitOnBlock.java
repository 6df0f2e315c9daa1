package com.midezo.villagerbackport.cat;

import com.midezo.villagerbackport.home.HomeSite;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.ai.EntityAIMoveToBlock;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A tamed cat that was not ordered to sit walks to a chest, a lit furnace or a bed nearby and sits on it; it gets
 *  up when the task ends. A cat sitting on a chest keeps it shut ({@link CatFear#onChestOpen}). */
public class EntityAICatSitOnBlock extends EntityAIMoveToBlock
{

    /** Blocks out from the cat searched for a seat. */
    private static final int SEARCH_RANGE = 8;

    private final EntityCat cat;

    public EntityAICatSitOnBlock(EntityCat cat, double speed)
    {
        super(cat, speed, SEARCH_RANGE);
        this.cat = cat;
    }

    @Override
    public boolean func_75250_a()
    {
        return this.cat.func_70909_n() && !this.cat.isOrderedToSit() && super.func_75250_a();
    }

    @Override
    public void func_75249_e()
    {
        super.func_75249_e();
        this.cat.func_70904_g(false);
    }

    @Override
    public void func_75251_c()
    {
        super.func_75251_c();
        this.cat.func_70904_g(false);
    }

    @Override
    public void func_75246_d()
    {
        super.func_75246_d();
        // Sits only once on the block, standing again if pushed off it.
        this.cat.func_70904_g(this.func_179487_f());
    }

    @Override
    protected boolean func_179488_a(World world, BlockPos pos)
    {
        if (!world.func_175623_d(pos.func_177984_a()))
        {
            return false;
        }
        IBlockState state = world.func_180495_p(pos);
        Block block = state.func_177230_c();
        return block instanceof BlockChest || block == Blocks.field_150470_am || HomeSite.isBed(state);
    }
}
