// Stand-in for Minecraft 1.12.2's ItemBlock: the item of a block; using it on a block places the block, as the game
// does: against the clicked face unless the clicked block gives way, in the state the block chooses for placement.
// It shows in its block's creative tab unless given one of its own.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
        BLOCK_TO_ITEM.put(block, this);
    }

    /** Writes the stack's BlockEntityTag into the tile entity placed at pos; false when there is none to write. */
    public static boolean func_179224_a(World world, EntityPlayer player, BlockPos pos, ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        TileEntity tile = world.func_175625_s(pos);
        if (tag == null || !tag.func_74764_b("BlockEntityTag") || tile == null) return false;
        NBTTagCompound data = tile.func_189515_b(new NBTTagCompound());
        data.func_179237_a(tag.func_74775_l("BlockEntityTag"));
        data.func_74768_a("x", pos.func_177958_n());
        data.func_74768_a("y", pos.func_177956_o());
        data.func_74768_a("z", pos.func_177952_p());
        tile.func_145839_a(data);
        return true;
    }

    private boolean ownTab;

    /** A tab set for the item itself, even none, overrides the block's. */
    @Override
    public Item func_77637_a(net.minecraft.creativetab.CreativeTabs tab) {
        ownTab = true;
        return super.func_77637_a(tab);
    }

    /** The item shows in its block's creative tab unless it was given its own. */
    @Override
    public net.minecraft.creativetab.CreativeTabs func_77640_w() {
        return ownTab ? super.func_77640_w() : field_150939_a.func_149708_J();
    }

    public Block func_179223_d() {
        return field_150939_a;
    }

    /** Whether the block may be placed against that side of the clicked block (the client asks before using). */
    public boolean func_179222_a(World world, BlockPos pos, EnumFacing side, EntityPlayer player, ItemStack stack) {
        if (!world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos)) pos = pos.func_177972_a(side);
        return field_150939_a.func_176196_c(world, pos);
    }

    public int getMetadata(int damage) {
        return 0;
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return field_150939_a.func_149739_a();
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (!world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos)) pos = pos.func_177972_a(facing);
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b() || !field_150939_a.func_176196_c(world, pos)) return EnumActionResult.FAIL;
        IBlockState state = field_150939_a.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ,
                getMetadata(stack.func_77960_j()), player, hand);
        if (!world.func_180501_a(pos, state, 11)) return EnumActionResult.FAIL;
        IBlockState placed = world.func_180495_p(pos);
        SoundType sound = placed.func_177230_c().getSoundType(placed, world, pos, player);
        world.func_184133_a(player, pos, sound.func_185841_e(), SoundCategory.BLOCKS, 1.0F, 0.8F);
        stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
