// Stand-in for Minecraft 1.12.2's PlayerInteractionManager: the game's path for a player's right-click on a block
// and for breaking one, and for using the held item in the air. Forge's event is posted first; then the block is used, or else the held item; a block placed
// by the item is announced with Forge's place event, the stack in hand as it was before the use (cancelled: undone,
// the stack kept). Breaking posts Forge's break event, then
// breaks the block and, outside creative, drops what it drops.
package net.minecraft.server.management;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

public class PlayerInteractionManager {
    private final EntityPlayer player;

    public PlayerInteractionManager(EntityPlayer player) {
        this.player = player;
    }

    public EnumActionResult processRightClickBlock(EnumHand hand, BlockPos pos, EnumFacing facing, float hitX,
            float hitY, float hitZ) {
        World world = player.field_70170_p;
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, facing);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack held = player.func_184586_b(hand);
        if (!player.func_70093_af() || held.func_190926_b()) {
            IBlockState state = world.func_180495_p(pos);
            if (state.func_177230_c().func_180639_a(world, pos, state, player, hand, facing, hitX, hitY, hitZ)) {
                return EnumActionResult.SUCCESS;
            }
        }
        if (held.func_190926_b()) return EnumActionResult.PASS;
        BlockPos[] spots = {pos, pos.func_177972_a(facing)};
        IBlockState[] before = {world.func_180495_p(spots[0]), world.func_180495_p(spots[1])};
        int count = held.func_190916_E();
        EnumActionResult result = held.func_77973_b().func_180614_a(player, world, pos, hand, facing, hitX, hitY, hitZ);
        int left = held.func_190916_E();
        held.func_190920_e(count);
        for (int i = 0; i < spots.length; i++) {
            IBlockState placed = world.func_180495_p(spots[i]);
            if (placed == before[i]) continue;
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(world, spots[i], placed, player, hand))) {
                world.func_180501_a(spots[i], before[i], 3);
                return EnumActionResult.FAIL;
            }
        }
        held.func_190920_e(left);
        return result;
    }

    /** Using the held item in the air: Forge's event first, then the item; the stack it leaves goes in the hand. */
    public EnumActionResult processRightClick(EntityPlayer player, World world, ItemStack stack, EnumHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        net.minecraft.util.ActionResult<ItemStack> result = stack.func_77973_b().func_77659_a(world, player, hand);
        ItemStack left = result.func_188398_b();
        if (left != stack) player.func_184611_a(hand, left);
        return result.func_188397_a();
    }

    public boolean tryHarvestBlock(BlockPos pos) {
        World world = player.field_70170_p;
        IBlockState state = world.func_180495_p(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player))) return false;
        Block block = state.func_177230_c();
        world.func_184133_a(player, pos, block.getSoundType(state, world, pos, player).func_185845_c(),
                SoundCategory.BLOCKS, 1.0F, 0.8F);
        world.func_175698_g(pos);
        if (!player.field_71075_bZ.field_75098_d) block.func_180657_a(world, player, pos, state, null, player.func_184614_ca());
        return true;
    }
}
