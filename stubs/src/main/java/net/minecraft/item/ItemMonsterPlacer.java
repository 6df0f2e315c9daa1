// Stand-in for Minecraft 1.12.2's ItemMonsterPlacer: a spawn egg, naming its entity in "EntityTag"; used on a block
// it spawns that entity on the clicked face.
package net.minecraft.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemMonsterPlacer extends Item {
    public static ResourceLocation func_190908_h(ItemStack stack) {
        if (stack.func_77978_p() == null || !stack.func_77978_p().func_150297_b("EntityTag", 10)) return null;
        String id = stack.func_77978_p().func_74775_l("EntityTag").func_74779_i("id");
        return id.isEmpty() ? null : new ResourceLocation(id);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        ResourceLocation id = func_190908_h(stack);
        Entity entity = id == null ? null : EntityList.func_188429_b(id, world);
        if (world.field_72995_K || entity == null) return EnumActionResult.SUCCESS;
        BlockPos at = pos.func_177972_a(facing);
        // This stub faces the creature along the player's yaw. Minecraft gives a spawned creature
        // a random yaw and also applies the egg's other entity data and custom name.
        entity.func_70012_b(at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5, player.field_70177_z, 0.0F);
        if (entity instanceof EntityLiving) ((EntityLiving) entity).func_180482_a(world.func_175649_E(at), null);
        world.func_72838_d(entity);
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
