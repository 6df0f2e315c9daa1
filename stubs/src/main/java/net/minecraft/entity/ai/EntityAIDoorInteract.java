// Stand-in for Minecraft 1.12.2's EntityAIDoorInteract: a walking mob stopped by a wooden door beside it (within 1.5
// blocks of its feet) takes that door as the one to act on.
package net.minecraft.entity.ai;

import net.minecraft.block.BlockDoor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;

public abstract class EntityAIDoorInteract extends EntityAIBase {
    protected EntityLiving field_75356_a;
    protected BlockPos field_179507_b = BlockPos.field_177992_a;
    protected BlockDoor field_151504_e;

    public EntityAIDoorInteract(EntityLiving entity) {
        this.field_75356_a = entity;
    }

    @Override
    public boolean func_75250_a() {
        if (!field_75356_a.field_70123_F) return false;
        BlockPos feet = new BlockPos(field_75356_a);
        // Minecraft finds the door along the mob's ground path, not in the blocks around its feet.
        for (BlockPos pos : BlockPos.func_177980_a(feet.func_177982_a(-1, 0, -1), feet.func_177982_a(1, 1, 1))) {
            IBlockState state = field_75356_a.field_70170_p.func_180495_p(pos);
            if (state.func_177230_c() instanceof BlockDoor && state.func_185904_a() == Material.field_151575_d
                    && field_75356_a.func_70092_e(pos.func_177958_n() + 0.5, field_75356_a.field_70163_u, pos.func_177952_p() + 0.5) < 2.25) {
                field_179507_b = pos.func_185334_h();
                field_151504_e = (BlockDoor) state.func_177230_c();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean func_75253_b() {
        // Minecraft keeps running until the mob passes the door; here the task stops at once.
        return false;
    }

    @Override
    public void func_75249_e() {
    }

    @Override
    public void func_75246_d() {
    }
}
