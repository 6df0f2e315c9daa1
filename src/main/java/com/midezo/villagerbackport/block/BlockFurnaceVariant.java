/*
 * Builds a furnace-type block whose FACING and LIT state is packed into four metadata bits, while
 * fuel, items and cooking live in a tile entity picked by the kind given to the constructor.
 * Placement sets LIT false; the tile entity's inventory drives the comparator signal and is
 * spilled when the block is broken. Client display ticks read FACING and LIT to place particles
 * and play sounds, and light level follows LIT.
 */
package com.midezo.villagerbackport.block;

import com.midezo.villagerbackport.GuiHandler;
import com.midezo.villagerbackport.VillagerBackport;

import java.util.Random;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A furnace-style workstation: a smoker or a blast furnace, chosen by {@link FurnaceKind}. It
 * carries a horizontal {@code FACING} set from the placer's look and a {@link #LIT} state, and
 * holds its inventory in a {@link TileEntityFurnaceVariant}, opened through GUI 0 on right-click.
 * While lit it emits light, an ambient sound and smoke + flame particles at its front.
 */
public class BlockFurnaceVariant extends BlockWorkstationFacing {

    public static final PropertyBool LIT = PropertyBool.func_177716_a("lit");

    /**
     * Fixed per block instance; selects the tile entity subclass and the ambient sound, with any
     * kind other than SMOKER treated as a blast furnace.
     */
    private final FurnaceKind kind;

    public BlockFurnaceVariant(final Material material, final SoundType sound, final float hardness,
                               final FurnaceKind kind) {
        super(material, sound, hardness);
        this.kind = kind;
        // Default state faces north and is unlit, so a state built from defaults alone shows no
        // flame or light.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_177226_a(FACING, EnumFacing.NORTH)
                .func_177226_a(LIT, Boolean.FALSE));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING, LIT);
    }

    @Override
    public boolean hasTileEntity(final IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(final World world, final IBlockState state) {
        // Each block position gets a fresh tile entity of the kind's subclass; both extend
        // TileEntityFurnaceVariant, which the GUI, drop and comparator code all test for.
        return this.kind == FurnaceKind.SMOKER
                ? new TileEntityFurnaceVariant.Smoker()
                : new TileEntityFurnaceVariant.Blast();
    }

    @Override
    public boolean func_180639_a(final World world, final BlockPos pos, final IBlockState state,
                                 final EntityPlayer player, final EnumHand hand, final EnumFacing side,
                                 final float hitX, final float hitY, final float hitZ) {
        // The GUI opens only on the server and only when the expected tile entity is present;
        // returning true on both sides still consumes the click on the client.
        if (!world.field_72995_K && world.func_175625_s(pos) instanceof TileEntityFurnaceVariant) {
            player.openGui(VillagerBackport.instance, GuiHandler.FURNACE, world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public int func_149750_m(final IBlockState state) {
        // Lit furnaces give light level 13; unlit ones give none.
        return state.func_177229_b(LIT) ? 13 : 0;
    }

    /**
     * While lit: the kind's ambient sound (smoker smoke or blast furnace crackle) about 10% of
     * the time, and smoke plus flame particles at a random spot just in front of the facing side.
     */
    @Override
    public void func_180655_c(final IBlockState state, final World world, final BlockPos pos, final Random rand) {
        if (!state.func_177229_b(LIT)) return;
        if (rand.nextDouble() < 0.10d) {
            world.func_184134_a(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5,
                    this.kind == FurnaceKind.SMOKER ? ModSounds.smokerSmoke : ModSounds.blastFurnaceCrackle,
                    SoundCategory.BLOCKS, 1.0f, 1.0f, false);
        }
        final EnumFacing facing = state.func_177229_b(FACING);
        final double x = pos.func_177958_n() + 0.5;
        // Height is random in the lower 6/16 of the block, between 0 and 0.375 above its base.
        final double y = pos.func_177956_o() + rand.nextDouble() * 6.0d / 16.0d;
        final double z = pos.func_177952_p() + 0.5;
        final double off = 0.52d;
        final double side = rand.nextDouble() * 0.6d - 0.3d;
        // Particles sit 0.52 out from the centre on the facing axis, just past the front face, and
        // are spread up to 0.3 either way along the other axis; facing EAST gives px = x + 0.52
        // and pz = z plus a value in [-0.3, 0.3).
        final double px = x + (facing.func_176740_k() == EnumFacing.Axis.X ? facing.func_82601_c() * off : side);
        final double pz = z + (facing.func_176740_k() == EnumFacing.Axis.X ? side : facing.func_82599_e() * off);
        world.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, px, y, pz, 0.0, 0.0, 0.0, new int[0]);
        world.func_175688_a(EnumParticleTypes.FLAME, px, y, pz, 0.0, 0.0, 0.0, new int[0]);
    }

    // Drop the inventory's contents when the block is broken.
    @Override
    public void func_180663_b(final World world, final BlockPos pos, final IBlockState state) {
        final TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileEntityFurnaceVariant) {
            // Spill the inventory and refresh comparators before super runs, while the tile entity
            // can still be read.
            InventoryHelper.func_180175_a(world, pos, (TileEntityFurnaceVariant) te);
            world.func_175666_e(pos, this);
        }
        super.func_180663_b(world, pos, state);
    }

    @Override
    public boolean func_149740_M(final IBlockState state) {
        return true;
    }

    @Override
    public int func_180641_l(final IBlockState state, final World world, final BlockPos pos) {
        final TileEntity te = world.func_175625_s(pos);
        // Signal is derived from how full the inventory is; with no inventory tile entity it is 0.
        return te instanceof IInventory ? Container.func_94526_b((IInventory) te) : 0;
    }

    // Facing in the low two bits, LIT in bit 2 — so lit furnaces persist.
    @Override
    public IBlockState func_176203_a(final int meta) {
        // Meta 7 decodes as horizontal index 3, which is EAST, with bit 4 set so LIT is true;
        // values range 0 to 7.
        return this.func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3))
                .func_177226_a(LIT, (meta & 4) != 0);
    }

    @Override
    public int func_176201_c(final IBlockState state) {
        return state.func_177229_b(FACING).func_176736_b() | (state.func_177229_b(LIT) ? 4 : 0);
    }

    @Override
    public IBlockState func_180642_a(final World world, final BlockPos pos, final EnumFacing facing,
                                     final float hitX, final float hitY, final float hitZ, final int meta,
                                     final EntityLivingBase placer) {
        // The front is turned to face the player: a placer looking north gives FACING south.
        return this.func_176223_P()
                .func_177226_a(FACING, placer.func_174811_aO().func_176734_d())
                .func_177226_a(LIT, Boolean.FALSE);
    }

}
