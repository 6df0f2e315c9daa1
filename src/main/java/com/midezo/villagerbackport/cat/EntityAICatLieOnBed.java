package com.midezo.villagerbackport.cat;

import com.midezo.villagerbackport.home.HomeSite;

import net.minecraft.entity.ai.EntityAIMoveToBlock;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A tamed, standing cat walks to a bed with free space above it and lies down on it; it stops
 *  lying when it is away from the bed or the task ends. */
public class EntityAICatLieOnBed extends EntityAIMoveToBlock
{

    /**
     * Upper limit, in ticks, on the wait between bed searches.
     */
    private static final int SEARCH_INTERVAL = 40;

    private final EntityCat cat;

    public EntityAICatLieOnBed(EntityCat cat, double speed, int searchRange)
    {
        super(cat, speed, searchRange);
        this.cat = cat;
    }

    @Override
    public boolean func_75250_a()
    {
        // Only tamed cats that are neither sitting nor already lying look for a bed.
        if (this.cat.func_70909_n() && !this.cat.func_70906_o() && !this.cat.isLying())
        {
            boolean found = super.func_75250_a();
            // Keep the delay before the next bed search short.
            if (this.field_179496_a > SEARCH_INTERVAL)
            {
                this.field_179496_a = SEARCH_INTERVAL;
            }
            return found;
        }
        return false;
    }

    @Override
    public void func_75249_e()
    {
        super.func_75249_e();
        // Stands the cat up so it can walk to the bed.
        this.cat.orderSit(false);
    }

    @Override
    public void func_75251_c()
    {
        super.func_75251_c();
        // The cat always stops lying when the task ends.
        this.cat.setLying(false);
    }

    @Override
    public void func_75246_d()
    {
        super.func_75246_d();
        // Reapplied every tick to keep the cat from sitting while on its way.
        this.cat.orderSit(false);
        // The cat lies only while on the bed. Moving off it resets lying.
        if (!this.func_179487_f())
        {
            this.cat.setLying(false);
        }
        else if (!this.cat.isLying())
        {
            this.cat.setLying(true);
        }
    }

    @Override
    protected boolean func_179488_a(World world, BlockPos pos)
    {
        // A bed qualifies only with an empty block above it for the cat.
        return world.func_175623_d(pos.func_177984_a()) && HomeSite.isBed(world.func_180495_p(pos));
    }
}
