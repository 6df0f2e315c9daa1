// Stand-in for Minecraft 1.12.2's BlockDispenser: a facing block with nine slots (TileEntityDispenser); a scheduled
// tick, as a redstone pulse gives, dispenses a random filled slot through the behaviour registered for its item; an
// item without one is dropped in front.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.dispenser.IBehaviorDispenseItem;
import net.minecraft.dispenser.IBlockSource;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistrySimple;
import net.minecraft.world.World;

public class BlockDispenser extends Block {
    public static final PropertyDirection field_176441_a = PropertyDirection.func_177712_a("facing", facing -> true);
    /**
     * Minecraft's dispenser registry is defaulted, so an unregistered item gets the throwing
     * behaviour; this plain registry gives null, and func_180650_b falls back to DROP.
     */
    public static final RegistrySimple<Item, IBehaviorDispenseItem> field_149943_a = new RegistrySimple<>();
    /**
     * Unlike Minecraft's default behaviour, which throws the item with speed, sound and particles,
     * this drops one item into the block in front.
     */
    private static final IBehaviorDispenseItem DROP = (source, stack) -> {
        EnumFacing facing = source.func_189992_e().func_177229_b(field_176441_a);
        Block.func_180635_a(source.func_82618_k(), source.func_180699_d().func_177972_a(facing), stack.func_77979_a(1));
        return stack;
    };

    public BlockDispenser() {
        super(Material.field_151576_e);
        func_180632_j(func_176223_P().func_177226_a(field_176441_a, EnumFacing.NORTH));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[] {field_176441_a});
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityDispenser();
    }

    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        TileEntity tile = world.func_175625_s(pos);
        if (world.field_72995_K || !(tile instanceof TileEntityDispenser)) return;
        TileEntityDispenser dispenser = (TileEntityDispenser) tile;
        int slot = dispenser.func_146017_i();
        // Minecraft plays a failure sound when no slot holds an item; this stub just returns.
        if (slot < 0) return;
        ItemStack stack = dispenser.func_70301_a(slot);
        IBehaviorDispenseItem behaviour = field_149943_a.func_82594_a(stack.func_77973_b());
        IBlockSource source = new IBlockSource() {
            @Override public World func_82618_k() { return world; }
            @Override public BlockPos func_180699_d() { return pos; }
            @Override public IBlockState func_189992_e() { return world.func_180495_p(pos); }
        };
        dispenser.func_70299_a(slot, (behaviour == null ? DROP : behaviour).func_82482_a(source, stack));
    }
}
