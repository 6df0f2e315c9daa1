package com.midezo.villagerbackport.village.modern;

import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.compat.VillagerAccess;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockFalling;
import net.minecraft.block.BlockTorch;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.monster.EntityZombieVillager;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * One placed piece of a modern village.
 *
 * <p>Carries only a reference ({@code pool} name plus the element index within that pool's distinct list) and the position, rotation, and
 * terrain-fit offset chosen at assembly. The block payload lives in the element's {@link ModernTemplate}, so only this small handle is
 * written into the save.
 */
public class ModernVillagePiece extends StructureComponent {

	/**
	 * The most blocks added beneath a rigid piece so it touches ground on a slope rather than floating over it.
	 */
	private static final int MAX_FOUNDATION = 24;

	private String poolName;
	private int elementIndex;
	private BlockPos pos;
	private int groundLevelDelta;
	private Rotation rotation;
	private boolean modern;

	/**
	 * The pool this piece was drawn from.
	 *
	 * @return the pool name
	 */
	String poolName() {
		return poolName;
	}

	/** Required by the {@link StructureComponent} reflective load path. */
	public ModernVillagePiece() {}

	/**
	 * Creates a piece.
	 *
	 * @param element the chosen element
	 * @param pos the template origin
	 * @param groundLevelDelta the terrain-fit offset in blocks
	 * @param rotation the piece rotation
	 * @param boundingBox the piece's placed bounding box
	 */
	ModernVillagePiece(ModernPools.Element element, BlockPos pos, int groundLevelDelta, Rotation rotation, StructureBoundingBox boundingBox, boolean modern) {
		super(0);
		this.poolName = element.pool.name;
		this.elementIndex = element.index;
		this.pos = pos;
		this.groundLevelDelta = groundLevelDelta;
		this.rotation = rotation;
		this.field_74887_e = boundingBox;
		this.modern = modern;
	}

	/**
	 * Re-resolves the element this piece was built from against the pools.
	 *
	 * <p>The NBT carries only indices, so the element object itself is never persisted.
	 *
	 * @return the element, or an empty element when the pool or index no longer resolves
	 */
	ModernPools.Element element() {
		ModernPools.Pool pool = ModernPools.get(poolName);
		// A pool that is gone, or an index past its distinct list, gives an empty element rather
		// than an exception.
		if (pool == null || elementIndex < 0 || elementIndex >= pool.distinct.size()) {
			return new ModernPools.EmptyElement();
		}
		return pool.distinct.get(elementIndex);
	}

	/**
	 * Returns the template origin position.
	 *
	 * @return the position
	 */
	BlockPos pos() {
		return pos;
	}

	/**
	 * Returns the piece rotation.
	 *
	 * @return the rotation
	 */
	Rotation rotation() {
		return rotation;
	}

	/**
	 * Returns the terrain-fit offset in blocks.
	 *
	 * @return the vertical offset
	 */
	int groundLevelDelta() {
		return groundLevelDelta;
	}

	@Override
	public void func_181138_a(int dx, int dy, int dz) {
		super.func_181138_a(dx, dy, dz);
		// The origin moves with the bounding box; otherwise a shifted piece would still place its
		// template at the old spot.
		this.pos = this.pos.func_177982_a(dx, dy, dz);
	}

	@Override
	protected void func_143012_a(NBTTagCompound tag) {
		tag.func_74778_a("Pool", poolName);
		tag.func_74768_a("Element", elementIndex);
		tag.func_74768_a("PosX", pos.func_177958_n());
		tag.func_74768_a("PosY", pos.func_177956_o());
		tag.func_74768_a("PosZ", pos.func_177952_p());
		tag.func_74768_a("GroundLevelDelta", groundLevelDelta);
		tag.func_74778_a("Rotation", rotation.name());
		tag.func_74757_a("Modern", modern);
	}

	@Override
	protected void func_143011_b(NBTTagCompound tag, TemplateManager templates) {
		this.poolName = tag.func_74779_i("Pool");
		this.elementIndex = tag.func_74762_e("Element");
		this.pos = new BlockPos(tag.func_74762_e("PosX"), tag.func_74762_e("PosY"), tag.func_74762_e("PosZ"));
		this.groundLevelDelta = tag.func_74762_e("GroundLevelDelta");
		this.modern = tag.func_74767_n("Modern");
		try {
			// A missing or unknown rotation name makes valueOf throw, so the piece falls back to
			// no rotation.
			this.rotation = Rotation.valueOf(tag.func_74779_i("Rotation"));
		} catch (IllegalArgumentException e) {
			this.rotation = Rotation.NONE;
		}
	}

	@Override
	public boolean func_74875_a(World world, Random random, StructureBoundingBox area) {
		// The full-height scope is closed when placement ends, even when it throws, because the
		// try-with-resources closes it on every exit.
		try (AutoCloseable ignored = WorldHeights.enterFullHeight()) {
			// Widen the area to the full world height so the bounds checks below accept positions above the usual worldgen ceiling.
			StructureBoundingBox worldHeight = new StructureBoundingBox(area.field_78897_a, WorldHeights.minY(world), area.field_78896_c, area.field_78893_d,
				WorldHeights.maxYExclusive(world) - 1, area.field_78892_f);
			place(element(), world, random, worldHeight);
		} catch (Exception e) {
			VillagerBackport.LOGGER.warn("Could not place village piece {} #{}.", poolName, elementIndex, e);
		}
		// This always reports success, so a piece that fails is only logged and the rest of the
		// village still generates.
		return true;
	}

	/**
	 * Places an element, recursing into features and list members.
	 *
	 * @param element the element to place
	 * @param world the world
	 * @param random the RNG
	 * @param area the bounding box confining the placement
	 */
	private void place(ModernPools.Element element, World world, Random random, StructureBoundingBox area) {
		if (element instanceof ModernPools.SingleElement) {
			placeTemplate((ModernPools.SingleElement) element, world, random, area);
		} else if (element instanceof ModernPools.FeatureElement) {
			if (area.func_175898_b(pos)) {
				BlockPos ground = new BlockPos(pos.func_177958_n(), surface(world, pos.func_177958_n(), pos.func_177952_p()), pos.func_177952_p());
				VillageFeatures.place(((ModernPools.FeatureElement) element).feature, world, random, ground);
			}
		} else if (element instanceof ModernPools.ListElement) {
			for (ModernPools.Element sub : ((ModernPools.ListElement) element).elements) {
				place(sub, world, random, area);
			}
		}
	}

	/**
	 * Places a single template's blocks and entities.
	 *
	 * @param element the element whose template is placed
	 * @param world the world
	 * @param random the RNG
	 * @param area the bounding box confining the placement
	 */
	private void placeTemplate(ModernPools.SingleElement element, World world, Random random, StructureBoundingBox area) {
		ModernTemplate template = element.template(modern);
		boolean rigid = element.projection == ModernPools.Projection.RIGID;
		// Air in a rigid template clears blocks only at or above this floor. For example, a box
		// bottom of 64 and a delta of -1 give a floor of 63, so terrain below 63 is kept.
		int floor = this.field_74887_e.field_78895_b + groundLevelDelta;
		Set<Long> foundation = new HashSet<Long>();
		for (ModernTemplate.BlockEntry block : template.blocks) {
			BlockPos rel = ModernTemplate.transform(block.pos, rotation);
			int x = pos.func_177958_n() + rel.func_177958_n();
			int z = pos.func_177952_p() + rel.func_177952_p();
			// The column is tested before y is worked out, so no surface lookup is made for
			// columns outside the area.
			if (x < area.field_78897_a || x > area.field_78893_d || z < area.field_78896_c || z > area.field_78892_f) {
				continue;
			}
			// Rigid pieces keep the template height. Other pieces follow the terrain: with a
			// surface of 70, template y 0 lands on 69 and so replaces the top ground block.
			int y = rigid ? pos.func_177956_o() + rel.func_177956_o() : surface(world, x, z) - 1 + rel.func_177956_o();
			BlockPos at = new BlockPos(x, y, z);
			if (!area.func_175898_b(at)) {
				continue;
			}
			ModernTemplate.PaletteEntry entry = template.palette[block.state];
			IBlockState state = entry.state();
			// Template air is never written as air. It only clears, through clear(), which leaves
			// existing air and liquids alone.
			if (state != null && state.func_177230_c() == Blocks.field_150350_a) {
				if (rigid && y >= floor) {
					clear(world, at);
				}
				continue;
			}
			// Run the element's processors before anything is written, so a processor that
			// replaces a block with air clears it.
			state = ModernPools.process(element.processors, entry, state, world, at, modern);
			if (state == null) {
				continue;
			}
			// Rotation comes after the processors, so processors see the state as recorded in the
			// template.
			state = state.func_185907_a(rotation);
			if (state.func_177230_c() instanceof BlockTorch) {
				// The block a torch attaches to may not be placed yet, so write the torch
				// directly instead of going through the support check.
				setWithoutSupportCheck(world, at, state);
			} else {
				world.func_180501_a(at, state, 2);
			}
			if (block.nbt != null) {
				applyTileEntity(world, at, block.nbt, random);
			}
			// Only solid blocks in the template's bottom layer become foundation. Packed longs in
			// a set fill each column once even if it is recorded twice.
			if (rigid && block.pos.func_177956_o() == 0 && state.func_185904_a().func_76220_a()) {
				foundation.add(at.func_177986_g());
			}
			if (!rigid) {
				clearPlantsAbove(world, at);
			}
		}
		// Filling runs only after every template block is down.
		for (long packed : foundation) {
			fillBelow(world, BlockPos.func_177969_a(packed));
		}
		// Only rigid pieces spawn entities. The area test means an entity spawns only in a call
		// whose area holds its block.
		if (rigid) {
			for (ModernTemplate.EntityEntry entity : template.entities) {
				BlockPos rel = ModernTemplate.transform(entity.block, rotation);
				BlockPos at = pos.func_177971_a(rel);
				if (area.func_175898_b(at)) {
					spawn(world, entity, random);
				}
			}
		}
	}

	/**
	 * Returns the surface height at a column: the y just above the highest solid or liquid, non-foliage block.
	 *
	 * @param world the world
	 * @param x the column x
	 * @param z the column z
	 * @return the surface y
	 */
	static int surface(World world, int x, int z) {
		Chunk chunk = world.func_72964_e(x >> 4, z >> 4);
		int bottom = WorldHeights.minY(world);
		// The scan runs down from the top filled section. A column with no matching block returns
		// the world's minimum y.
		BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos(x, WorldHeights.topOfFilledSections(world, chunk), z);
		while (at.func_177956_o() >= bottom) {
			IBlockState state = chunk.func_177435_g(at);
			Material m = state.func_185904_a();
			// Leaves, foliage and the excluded material do not count, so trees above ground do not
			// raise the surface.
			if ((m.func_76230_c() || m.func_76224_d()) && !state.func_177230_c().isLeaves(state, world, at)
				&& !state.func_177230_c().isFoliage(world, at) && m != Material.field_151575_d) {
				return at.func_177956_o() + 1;
			}
			at.func_185336_p(at.func_177956_o() - 1);
		}
		return bottom;
	}

	/**
	 * Writes a block straight into its chunk section without the vanilla post-placement support check.
	 *
	 * @param world the world
	 * @param at the position to fill
	 * @param state the state to set
	 */
	private static void setWithoutSupportCheck(World world, BlockPos at, IBlockState state) {
		Chunk chunk = world.func_175726_f(at);
		ExtendedBlockStorage[] storage = chunk.func_76587_i();
		// The section index comes from WorldHeights and can fall outside this chunk's storage
		// array.
		int section = WorldHeights.storageIndex(world, at.func_177956_o());
		// Skip positions outside the chunk's section storage.
		if (section < 0 || section >= storage.length) {
			return;
		}
		if (storage[section] == Chunk.field_186036_a) {
			// An empty section gets new storage based at the section's bottom y. For example, y 70
			// gives a base of 64.
			storage[section] = new ExtendedBlockStorage(at.func_177956_o() >> 4 << 4, world.field_73011_w.func_191066_m());
		}
		// Storage takes coordinates local to the section. For example, x -3 becomes 13.
		storage[section].func_177484_a(at.func_177958_n() & 15, at.func_177956_o() & 15, at.func_177952_p() & 15, state);
		chunk.func_76630_e();
		world.func_175664_x(at);
	}

	/**
	 * Clears a position, leaving air and liquids intact.
	 *
	 * @param world the world
	 * @param at the position to clear
	 */
	private static void clear(World world, BlockPos at) {
		IBlockState existing = world.func_180495_p(at);
		if (existing.func_185904_a() != Material.field_151579_a && !existing.func_185904_a().func_76224_d()) {
			world.func_180501_a(at, Blocks.field_150350_a.func_176223_P(), 2);
		}
	}

	/**
	 * Clears plants and foliage above a placed block so they cannot float once their support is replaced.
	 *
	 * @param world the world
	 * @param at the placed block
	 */
	private static void clearPlantsAbove(World world, BlockPos at) {
		for (int i = 1; i <= 2; i++) {
			BlockPos above = at.func_177981_b(i);
			IBlockState state = world.func_180495_p(above);
			if (state.func_177230_c() instanceof BlockBush || state.func_185904_a() == Material.field_151582_l) {
				world.func_180501_a(above, Blocks.field_150350_a.func_176223_P(), 2);
			} else {
				break;
			}
		}
	}

	/**
	 * Fills downward from a rigid-piece foundation block so the piece touches ground instead of floating over a slope.
	 *
	 * @param world the world
	 * @param foundation the foundation block set by the element
	 */
	private static void fillBelow(World world, BlockPos foundation) {
		// The filler is the biome's filler block. Sand becomes sandstone, and air or falling
		// blocks become dirt, so the filled column cannot be empty or collapse.
		IBlockState filler = world.func_180494_b(foundation).field_76753_B;
		if (filler.func_177230_c() == Blocks.field_150354_m) {
			filler = Blocks.field_150322_A.func_176223_P();
		} else if (filler.func_185904_a() == Material.field_151579_a || filler.func_177230_c() instanceof BlockFalling) {
			filler = Blocks.field_150346_d.func_176223_P();
		}
		BlockPos at = foundation.func_177977_b();
		int bottom = WorldHeights.minY(world);
		// At most MAX_FOUNDATION blocks are filled, never at the world's minimum y. Filling stops
		// at the first solid block whose material is not excluded.
		for (int i = 0; i < MAX_FOUNDATION && at.func_177956_o() > bottom; i++, at = at.func_177977_b()) {
			IBlockState existing = world.func_180495_p(at);
			Material m = existing.func_185904_a();
			if (m.func_76220_a() && m != Material.field_151584_j && m != Material.field_151585_k && m != Material.field_151575_d) {
				return;
			}
			world.func_180501_a(at, filler, 2);
		}
	}

	/**
	 * Loads a block's recorded NBT into the live tile entity.
	 *
	 * @param world the world
	 * @param at the tile position
	 * @param extra the recorded NBT
	 * @param random the RNG used to roll a fresh loot seed
	 */
	private void applyTileEntity(World world, BlockPos at, NBTTagCompound extra, Random random) {
		TileEntity te = world.func_175625_s(at);
		if (te == null) {
			return;
		}
		// This starts from the tile's own current data, so keys the template did not record keep
		// their defaults.
		NBTTagCompound tag = te.func_189515_b(new NBTTagCompound());
		tag.func_179237_a(extra);
		if (tag.func_74764_b("LootTable")) {
			// A fresh seed for each copy means each placed container rolls its own loot.
			tag.func_74772_a("LootTableSeed", random.nextLong());
		}
		// The position is overwritten after the merge, so the tile reads where it really is, not
		// where it was recorded.
		tag.func_74768_a("x", at.func_177958_n());
		tag.func_74768_a("y", at.func_177956_o());
		tag.func_74768_a("z", at.func_177952_p());
		te.func_145839_a(tag);
		te.func_189667_a(rotation);
		te.func_70296_d();
	}

	/**
	 * Reconstructs and spawns a recorded entity.
	 *
	 * @param world the world
	 * @param entry the recorded entity
	 * @param random the RNG
	 */
	private void spawn(World world, ModernTemplate.EntityEntry entry, Random random) {
		double rx = entry.x;
		double rz = entry.z;
		double x;
		double z;
		// Offsets inside the block are turned with the piece. For example, clockwise 90 maps rx
		// 0.5, rz 0.2 to x 0.8, z 0.5.
		switch (rotation) {
			case CLOCKWISE_90:
				x = 1.0D - rz;
				z = rx;
				break;
			case CLOCKWISE_180:
				x = 1.0D - rx;
				z = 1.0D - rz;
				break;
			case COUNTERCLOCKWISE_90:
				x = rz;
				z = 1.0D - rx;
				break;
			default:
				x = rx;
				z = rz;
				break;
		}
		BlockPos base = pos.func_177971_a(ModernTemplate.transform(entry.block, rotation));
		double wx = base.func_177958_n() + x;
		double wy = base.func_177956_o() + entry.y;
		double wz = base.func_177952_p() + z;

		NBTTagCompound tag = entry.tag;
		String kind = tag.func_74779_i("kind");
		Entity entity = create(world, kind, tag, random);
		if (entity == null) {
			return;
		}
		float yaw = tag.func_74760_g("yaw");
		entity.func_70012_b(wx, wy, wz, yaw, 0.0F);
		// The recorded yaw is turned by the piece rotation. Head and body are set to match so
		// living entities do not snap round on their first tick.
		entity.field_70177_z = entity.func_184229_a(rotation);
		if (entity instanceof EntityLiving) {
			((EntityLiving) entity).field_70759_as = entity.field_70177_z;
			((EntityLiving) entity).field_70761_aq = entity.field_70177_z;
		}
		world.func_72838_d(entity);
	}

	/**
	 * Creates the entity for a kind, or null for an unsupported one.
	 *
	 * @param world the world
	 * @param kind the entity kind
	 * @param tag the recorded entity data
	 * @param random the RNG
	 * @return the entity, or null
	 */
	private static Entity create(World world, String kind, NBTTagCompound tag, Random random) {
		if ("villager".equals(kind) || "nitwit".equals(kind)) {
			// Nitwits get profession 5 and everything else gets 0. The buying list is cleared
			// after the spawn setup.
			EntityVillager villager = new EntityVillager(world, "nitwit".equals(kind) ? 5 : 0);
			villager.func_190672_a(world.func_175649_E(new BlockPos(villager)), null, false);
			VillagerAccess.clearBuyingList(villager);
			if (tag.func_74767_n("baby")) {
				// An age of -24000 makes the villager a baby.
				villager.func_70873_a(-24000);
			}
			return villager;
		}
		if ("zombie_villager".equals(kind)) {
			EntityZombieVillager zombie = new EntityZombieVillager(world);
			zombie.func_110163_bv();
			return zombie;
		}
		if ("iron_golem".equals(kind)) {
			return new EntityIronGolem(world);
		}
		if ("cow".equals(kind)) {
			return new EntityCow(world);
		}
		if ("pig".equals(kind)) {
			return new EntityPig(world);
		}
		if ("sheep".equals(kind)) {
			EntitySheep sheep = new EntitySheep(world);
			// Masking keeps the stored byte in the dye range 0 to 15.
			sheep.func_175512_b(EnumDyeColor.func_176764_b(tag.func_74771_c("color") & 15));
			return sheep;
		}
		if ("horse".equals(kind)) {
			// Only the recorded variant is carried over onto the new horse.
			EntityHorse horse = new EntityHorse(world);
			NBTTagCompound data = horse.func_189511_e(new NBTTagCompound());
			data.func_74768_a("Variant", tag.func_74762_e("variant"));
			horse.func_70020_e(data);
			return horse;
		}
		if ("armor_stand".equals(kind)) {
			EntityArmorStand stand = new EntityArmorStand(world);
			// Type 8 reads a list of string ids. Entries fill the feet, legs, chest and head slots
			// in that order, and any beyond four are ignored.
			NBTTagList armour = tag.func_150295_c("armor", 8);
			EntityEquipmentSlot[] slots = { EntityEquipmentSlot.FEET, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.HEAD };
			for (int i = 0; i < armour.func_74745_c() && i < slots.length; i++) {
				String id = armour.func_150307_f(i);
				// An empty id or an id not in the item registry leaves that slot bare.
				if (!id.isEmpty()) {
					Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
					if (item != null) {
						stand.func_184201_a(slots[i], new ItemStack(item));
					}
				}
			}
			return stand;
		}
		return null;
	}

}
