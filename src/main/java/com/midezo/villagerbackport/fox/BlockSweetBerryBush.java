package com.midezo.villagerbackport.fox;

import com.midezo.backportcore.gameevent.GameEvent;
import com.midezo.backportcore.gameevent.GameEventContext;
import com.midezo.backportcore.gameevent.GameEvents;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.IGrowable;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;

/**
 * Sweet berry bush, aged 0 to 3. Berries can be picked from age 2 on, which takes the bush back to
 * age 1.
 */
public class BlockSweetBerryBush extends BlockBush implements IGrowable {

	public static final int MAX_AGE = 3;

	public static final PropertyInteger AGE = PropertyInteger.func_177719_a("age", 0, MAX_AGE);

	private static final AxisAlignedBB SAPLING = new AxisAlignedBB(3f / 16, 0, 3f / 16, 13f / 16, 0.5, 13f / 16);
	private static final AxisAlignedBB GROWING = new AxisAlignedBB(1f / 16, 0, 1f / 16, 15f / 16, 1, 15f / 16);

	/** Damage from moving through the bush; foxes are immune. */
	public static final DamageSource THORNS = new DamageSource("sweetBerryBush");

	public BlockSweetBerryBush() {
		super(Material.field_151585_k);
		this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(AGE, 0));
		this.func_149675_a(true);
		this.func_149672_a(new SoundType(
				1.0F, 1.0F,
				FoxContent.sound("bushBreak"),
				SoundType.field_185850_c.func_185844_d(),
				FoxContent.sound("bushPlace"),
				SoundType.field_185850_c.func_185846_f(),
				SoundType.field_185850_c.func_185842_g()));
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, AGE);
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// Metadata above MAX_AGE loads as a ripe bush rather than failing.
		return this.func_176223_P().func_177226_a(AGE, Math.min(meta, MAX_AGE));
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(AGE);
	}

	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		int age = state.func_177229_b(AGE);
		// Ages 1 and 2 share the GROWING box; only age 3 takes field_185505_j.
		return age == 0 ? SAPLING : age < MAX_AGE ? GROWING : field_185505_j;
	}

	/**
	 * Grows one stage with light level 9 or more above the bush, one random tick in five unless a
	 * crop growth event decides otherwise.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
		super.func_180650_b(world, pos, state, rand);
		if (!world.func_175697_a(pos, 1)) {
			return;
		}
		int age = state.func_177229_b(AGE);
		// The age check comes first so a ripe bush never fires the growth hooks.
		if (age >= MAX_AGE || world.func_175671_l(pos.func_177984_a()) < 9) {
			return;
		}

		// The one-in-five roll is only the default result. The growth event may allow or deny
		// regardless, and on a denial nothing changes.
		if (!ForgeHooks.onCropsGrowPre(world, pos, state, rand.nextInt(5) == 0)) {
			return;
		}
		world.func_180501_a(pos, state.func_177226_a(AGE, age + 1), 2);
		// Both the event and the post hook read the block back from the world, so they see the new
		// age; the post hook also gets the old state.
		GameEvents.emit(world, GameEvent.BLOCK_CHANGE, pos, GameEventContext.of(world.func_180495_p(pos)));
		ForgeHooks.onCropsGrowPost(world, pos, state, world.func_180495_p(pos));
	}

	@Override
	public boolean func_176473_a(World world, BlockPos pos, IBlockState state, boolean isClient) {
		// A ripe bush refuses bone meal.
		return state.func_177229_b(AGE) < MAX_AGE;
	}

	@Override
	public boolean func_180670_a(World world, Random rand, BlockPos pos, IBlockState state) {
		return true;
	}

	@Override
	public void func_176474_b(World world, Random rand, BlockPos pos, IBlockState state) {
		// Clamped at MAX_AGE, so a call on a ripe bush leaves it ripe.
		world.func_180501_a(pos, state.func_177226_a(AGE, Math.min(MAX_AGE, state.func_177229_b(AGE) + 1)), 2);
	}

	/**
	 * Right-clicking an age 2 or 3 bush drops one or two berries, one more when ripe, and takes the
	 * bush back to age 1. Bone meal on an unripe bush is left to the item.
	 */
	@Override
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		int age = state.func_177229_b(AGE);
		boolean ripe = age == MAX_AGE;

		ItemStack held = player.func_184586_b(hand);
		// A ripe bush is picked even with this item in hand.
		if (!ripe && held.func_77973_b() == Items.field_151100_aR && held.func_77960_j() == 15) {
			return false; // Keep the bonemeal for growing.
		}
		if (age <= 1) {
			return false; // Nothing to pick yet.
		}

		// Both sides return true, but drops, sound and the reset to age 1 run only when
		// field_72995_K is false.
		if (!world.field_72995_K) {
			// Age 2 gives 1 or 2 berries; age 3 gives 2 or 3.
			int count = 1 + world.field_73012_v.nextInt(2) + (ripe ? 1 : 0);
			func_180635_a(world, pos, new ItemStack(FoxContent.sweetBerries, count));
			world.func_184133_a(null, pos, FoxContent.sound("pick"), SoundCategory.BLOCKS, 1, 0.8F + world.field_73012_v.nextFloat() * 0.4F);
			world.func_180501_a(pos, state.func_177226_a(AGE, 1), 2);
		}
		return true;
	}

	/**
	 * Picks the bush for a fox. With {@code mouthEmpty}, one berry is returned for the fox to hold
	 * and the rest drop; otherwise all of them drop and an empty stack is returned.
	 */
	public static ItemStack pickForFox(World world, BlockPos pos, IBlockState state, boolean mouthEmpty) {
		int age = state.func_177229_b(AGE);
		// Ages 0 and 1 yield nothing: no sound, no state change.
		if (age < 2) {
			return ItemStack.field_190927_a;
		}
		int count = 1 + world.field_73012_v.nextInt(2) + (age == MAX_AGE ? 1 : 0);
		ItemStack mouth = ItemStack.field_190927_a;
		if (mouthEmpty) {
			mouth = new ItemStack(FoxContent.sweetBerries);
			count--;
		}
		// With an empty mouth, an age 2 bush can leave 0 to drop, hence the check.
		if (count > 0) {
			func_180635_a(world, pos, new ItemStack(FoxContent.sweetBerries, count));
		}
		world.func_184133_a(null, pos, FoxContent.sound("pick"), SoundCategory.BLOCKS, 1, 1);
		world.func_180501_a(pos, state.func_177226_a(AGE, 1), 2);
		return mouth;
	}

	/** Breaking an age 2 or 3 bush drops berries; Fortune adds up to its level. */
	@Override
	public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
		int age = state.func_177229_b(AGE);
		if (age < 2) {
			return;
		}
		// An access that is not a World falls back to the block's shared RANDOM.
		Random rand = world instanceof World ? ((World) world).field_73012_v : RANDOM;
		// Age 2 gives 1 or 2, age 3 gives 2 or 3. Fortune 3 adds 0 to 3 more, so at most 6.
		int count = (age == MAX_AGE ? 2 : 1) + rand.nextInt(2);
		if (fortune > 0) {
			count += rand.nextInt(fortune + 1);
		}
		drops.add(new ItemStack(FoxContent.sweetBerries, count));
	}

	@Override
	public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
		return new ItemStack(FoxContent.sweetBerries);
	}

	/** Slows living things and hurts them when they move through a grown bush. Foxes are immune. */
	@Override
	public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
		if (!(entity instanceof EntityLivingBase) || entity instanceof EntityFox) {
			return;
		}

		// Movement is read from old and new positions, not motion, so it survives the clearing
		// below.
		boolean moved = entity.field_70169_q != entity.field_70165_t || entity.field_70166_s != entity.field_70161_v;
		double dx = Math.abs(entity.field_70165_t - entity.field_70169_q);
		double dz = Math.abs(entity.field_70161_v - entity.field_70166_s);

		// Motion and fall distance are cleared for every living non-fox at any age and on both
		// sides.
		entity.field_70159_w = 0.0;
		entity.field_70181_x = 0.0;
		entity.field_70179_y = 0.0;
		entity.field_70143_R = 0.0F;

		// Age 0 only slows. Damage also needs at least 0.003 of movement along x or z, so purely
		// vertical movement does not hurt.
		if (!world.field_72995_K && state.func_177229_b(AGE) > 0 && moved && (dx >= 0.003 || dz >= 0.003)) {
			FoxEvents.hurtByThorns(entity);
		}
	}

	/** Mobs other than foxes treat the bush as damaging when pathing. */
	@Override
	@Nullable
	public PathNodeType getAiPathNodeType(IBlockState state, IBlockAccess world, BlockPos pos, @Nullable EntityLiving entity) {
		// Returning null leaves foxes to the default path node type.
		return entity instanceof EntityFox ? null : PathNodeType.DAMAGE_OTHER;
	}

	@Override
	public boolean func_176196_c(World world, BlockPos pos) {
		IBlockState soil = world.func_180495_p(pos.func_177977_b());
		// Placement needs both the check on the target block and the same soil test canGrowOn
		// uses.
		return world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos) && func_185514_i(soil);
	}

	/** Public so the generator can ask without planting and popping the result. */
	public boolean canGrowOn(IBlockState soil) {
		// Only the soil test; the target block itself is not checked.
		return func_185514_i(soil);
	}

	/** No random offset. */
	@Override
	public Block.EnumOffsetType func_176218_Q() {
		return Block.EnumOffsetType.NONE;
	}
}
