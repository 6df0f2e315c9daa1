// Stand-in for Minecraft 1.12.2's EntityFallingBlock: a block falling one block a tick, set down where it lands.
package net.minecraft.entity.item;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityFallingBlock extends Entity {
    private final IBlockState fallTile;

    public EntityFallingBlock(World world, double x, double y, double z, IBlockState state) {
        super(world);
        this.fallTile = state;
        func_70107_b(x, y, z);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        BlockPos pos = new BlockPos(this);
        if (field_70173_aa == 1) field_70170_p.func_175698_g(pos);
        // Minecraft's block falls under gravity and can drop as an item where it cannot be placed.
        // Here it moves one block a tick and always sets the block.
        if (pos.func_177956_o() > 0 && field_70170_p.func_175623_d(pos.func_177977_b())) {
            func_70107_b(field_70165_t, field_70163_u - 1.0D, field_70161_v);
        } else {
            field_70170_p.func_180501_a(pos, fallTile, 3);
            func_70106_y();
        }
    }
}
