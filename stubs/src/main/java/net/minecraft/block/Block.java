// Stand-in for Minecraft 1.12.2's Block: a registry entry with its states, sounds, hardness, light, shape, drops and
// the hooks the world calls when the block is placed, used, updated, ticked or broken.
package net.minecraft.block;

import net.minecraftforge.fml.common.registry.ForgeRegistries;

import java.util.List;
import java.util.Random;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
    public static final AxisAlignedBB field_185506_k = null;

    protected final BlockStateContainer field_176227_L;
    protected SoundType field_149762_H = SoundType.field_185851_d;
    protected final Material material;
    protected final MapColor blockMapColor;
    protected boolean field_149783_u;
    protected float blockHardness;
    protected float blockResistance;
    protected int lightValue;
    private IBlockState defaultBlockState;
    private String unlocalizedName = "";
    private CreativeTabs tab;
    private boolean needsRandomTick;
    protected static final Random RANDOM = new Random();

    /**
     * Passes null as the map colour, so blocks built this way report none, unlike the game, which
     * takes the colour from the material.
     */
    public Block(Material material) {
        this(material, null);
    }

    public Block(Material material, MapColor mapColor) {
        this.material = material;
        this.blockMapColor = mapColor;
        this.field_176227_L = func_180661_e();
        func_180632_j(field_176227_L.func_177621_b());
    }

    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this);
    }

    public BlockStateContainer func_176194_O() {
        return field_176227_L;
    }

    protected final void func_180632_j(IBlockState state) {
        defaultBlockState = state;
    }

    public final IBlockState func_176223_P() {
        return defaultBlockState;
    }

    public Block func_149711_c(float hardness) {
        blockHardness = hardness;
        blockResistance = Math.max(blockResistance, hardness * 5.0F);
        return this;
    }

    public Block func_149752_b(float resistance) {
        blockResistance = resistance * 3.0F;
        return this;
    }

    public MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) {
        return blockMapColor;
    }

    public float func_176195_g(IBlockState state, World world, BlockPos pos) {
        return blockHardness;
    }

    public float func_149638_a(Entity exploder) {
        return blockResistance / 5.0F;
    }

    public SoundType func_185467_w() {
        return field_149762_H;
    }

    public Block func_149649_H() {
        return this;
    }

    public String func_149732_F() {
        return net.minecraft.util.text.translation.I18n.func_74838_a(func_149739_a() + ".name");
    }

    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        items.add(new ItemStack(this));
    }

    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) {
        return new ItemStack(Item.func_150898_a(this), 1, func_180651_a(state));
    }

    public Block func_149672_a(SoundType sound) {
        field_149762_H = sound;
        return this;
    }

    public Block func_149715_a(float value) {
        lightValue = (int) (15.0F * value);
        return this;
    }

    /**
     * The opacity is ignored here; the game stores it for light to spread through.
     */
    public Block func_149713_g(int opacity) {
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public CreativeTabs func_149708_J() {
        return tab;
    }

    public Block func_149663_c(String name) {
        unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    /**
     * Does nothing in this stub; Forge records the tool class and level that may harvest the
     * block.
     */
    public void setHarvestLevel(String toolClass, int level) {
    }

    /** A random tick: the world gives one now and then to blocks that ask for them. */
    public void func_180645_a(World world, BlockPos pos, IBlockState state, Random rand) {
        func_180650_b(world, pos, state, rand);
    }

    /** The share of the block a player breaks each tick: 1/hardness, over 30 with the right tool. */
    public float func_180647_a(IBlockState state, EntityPlayer player, World world, BlockPos pos) {
        // Unlike Forge, the player's dig speed is never asked and every player counts as able to
        // harvest, so the divisor is always 30, never 100; hardness 0 gives 1 rather than an
        // unbounded value.
        return blockHardness < 0 ? 0.0F : blockHardness == 0 ? 1.0F : 1.0F / blockHardness / 30.0F;
    }

    /**
     * Always NORMAL here, where the game gives the material's push reaction.
     */
    public net.minecraft.block.material.EnumPushReaction func_149656_h(IBlockState state) {
        return net.minecraft.block.material.EnumPushReaction.NORMAL;
    }

    public boolean func_176205_b(IBlockAccess world, BlockPos pos) {
        return !material.func_76220_a();
    }

    public boolean func_185481_k(IBlockState state) {
        return material.func_76218_k() && func_149686_d(state);
    }

    public boolean func_176225_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return !world.func_180495_p(pos.func_177972_a(side)).func_177230_c().func_149662_c(world.func_180495_p(pos.func_177972_a(side)));
    }

    public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity) {
        return false;
    }

    /** Forge's placement hook, with the hand; by default the game's own. */
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY,
            float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        return func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer);
    }

    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, Entity entity) {
        return field_149762_H;
    }

    public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) {
        return func_149750_m(state);
    }

    public int func_149750_m(IBlockState state) {
        return lightValue;
    }

    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
    }

    public static Block func_149684_b(String name) {
        net.minecraft.util.ResourceLocation key = new net.minecraft.util.ResourceLocation(name);
        return net.minecraftforge.fml.common.registry.ForgeRegistries.BLOCKS.containsKey(key)
                ? net.minecraftforge.fml.common.registry.ForgeRegistries.BLOCKS.getValue(key) : null;
    }

    public Material getMaterial(IBlockState state) {
        return material;
    }

    public IBlockState func_176203_a(int meta) {
        return func_176223_P();
    }

    public int func_176201_c(IBlockState state) {
        if (!state.func_177227_a().isEmpty()) {
            throw new IllegalArgumentException("Don't know how to convert " + state + " back into data...");
        }
        return 0;
    }

    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
            int meta, EntityLivingBase placer) {
        return func_176203_a(meta);
    }

    public boolean isLeaves(IBlockState state, IBlockAccess world, BlockPos pos) {
        return getMaterial(state) == Material.field_151584_j;
    }

    public boolean isFoliage(IBlockAccess world, BlockPos pos) {
        return false;
    }

    public boolean func_176196_c(World world, BlockPos pos) {
        return world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos);
    }

    public boolean func_176200_f(IBlockAccess world, BlockPos pos) {
        return world.func_180495_p(pos).func_185904_a().func_76222_j();
    }

    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) {
        return material == Material.field_151579_a;
    }

    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
    }

    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (hasTileEntity(state)) world.removeTileEntity(pos);
    }

    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighbor, BlockPos fromPos) {
    }

    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
    }

    public Block func_149675_a(boolean value) {
        needsRandomTick = value;
        return this;
    }

    public boolean func_149653_t() {
        return needsRandomTick;
    }

    /** An entity stands in the block's space. */
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {
    }

    public ItemStack getPickBlock(IBlockState state, net.minecraft.util.math.RayTraceResult target, World world, BlockPos pos,
            EntityPlayer player) {
        return new ItemStack(Item.func_150898_a(this), 1, func_180651_a(state));
    }

    public net.minecraft.pathfinding.PathNodeType getAiPathNodeType(IBlockState state, IBlockAccess world, BlockPos pos,
            net.minecraft.entity.EntityLiving entity) {
        return null;
    }

    public EnumOffsetType func_176218_Q() {
        return EnumOffsetType.NONE;
    }

    /** How far the model and box of a block with an offset type are moved: a fixed amount picked from its column. */
    public net.minecraft.util.math.Vec3d func_190949_e(IBlockState state, IBlockAccess world, BlockPos pos) {
        EnumOffsetType type = func_176218_Q();
        if (type == EnumOffsetType.NONE) return new net.minecraft.util.math.Vec3d(0, 0, 0);
        // x is multiplied as a long here; the game multiplies it as an int before widening, so
        // columns far enough from x = 0 can get other offsets than in the game.
        long hash = (pos.func_177958_n() * 3129871L) ^ pos.func_177952_p() * 116129781L;
        hash = hash * hash * 42317861L + hash * 11L;
        return new net.minecraft.util.math.Vec3d(((hash >> 16 & 15L) / 15.0F - 0.5D) * 0.5D,
                type == EnumOffsetType.XYZ ? ((hash >> 20 & 15L) / 15.0F - 1.0D) * 0.2D : 0.0D,
                ((hash >> 24 & 15L) / 15.0F - 0.5D) * 0.5D);
    }

    public enum EnumOffsetType {
        NONE, XZ, XYZ
    }

    public boolean func_189539_a(IBlockState state, World world, BlockPos pos, int id, int param) {
        return false;
    }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    /**
     * Always false here; Forge answers true when the block implements ITileEntityProvider and then
     * creates the tile entity through it.
     */
    public boolean hasTileEntity(IBlockState state) {
        return false;
    }

    public TileEntity createTileEntity(World world, IBlockState state) {
        return null;
    }

    public boolean func_149740_M(IBlockState state) {
        return false;
    }

    public int func_180641_l(IBlockState state, World world, BlockPos pos) {
        return 0;
    }

    public IBlockState func_185499_a(IBlockState state, Rotation rotation) {
        return state;
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return field_185505_j;
    }

    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state.func_177230_c().func_185496_a(state, world, pos);
    }

    public void func_185477_a(IBlockState state, World world, BlockPos pos, AxisAlignedBB entityBox,
            List<AxisAlignedBB> boxes, Entity entity, boolean isActualState) {
        func_185492_a(pos, entityBox, boxes, state.func_185890_d(world, pos));
    }

    protected static void func_185492_a(BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> boxes,
            AxisAlignedBB blockBox) {
        if (blockBox == field_185506_k) return;
        AxisAlignedBB placed = blockBox.func_186670_a(pos);
        if (entityBox.func_72326_a(placed)) boxes.add(placed);
    }

    public boolean func_149662_c(IBlockState state) {
        return true;
    }

    public boolean func_149686_d(IBlockState state) {
        return true;
    }

    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        return BlockFaceShape.SOLID;
    }

    /** Forge's: a solid material with a solid face there. */
    public boolean isSideSolid(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return state.func_185904_a().func_76220_a() && state.func_193401_d(world, pos, side) == BlockFaceShape.SOLID;
    }

    /** Forge's: whether an entity may sleep in the block. */
    public boolean isBed(IBlockState state, IBlockAccess world, BlockPos pos, Entity player) {
        return this instanceof BlockBed;
    }

    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.SOLID;
    }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return Item.func_150898_a(this);
    }

    public int func_180651_a(IBlockState state) {
        return 0;
    }

    public int func_149745_a(Random random) {
        return 1;
    }

    /** The state with what its neighbours decide (connections and the like) filled in. */
    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state;
    }

    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        Random rand = world instanceof World ? ((World) world).field_73012_v : new Random();
        Item item = func_180660_a(state, rand, fortune);
        int count = func_149745_a(rand);
        if (item != null && item != net.minecraft.init.Items.field_190931_a) {
            for (int i = 0; i < count; i++) drops.add(new ItemStack(item, 1, func_180651_a(state)));
        }
    }

    public final void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {
        func_180653_a(world, pos, state, 1.0F, fortune);
    }

    /** The player harvesting a block on this thread, while it drops (Forge's harvesters). */
    protected static final ThreadLocal<net.minecraft.entity.player.EntityPlayer> harvesters = new ThreadLocal<>();

    /** Drops what the block drops, after Forge's HarvestDropsEvent, each with the chance the event leaves. */
    public void func_180653_a(World world, BlockPos pos, IBlockState state, float chance, int fortune) {
        if (world.field_72995_K) return;
        NonNullList<ItemStack> drops = NonNullList.func_191196_a();
        getDrops(drops, world, pos, state, fortune);
        net.minecraftforge.event.world.BlockEvent.HarvestDropsEvent event = new net.minecraftforge.event.world.BlockEvent.HarvestDropsEvent(
                world, pos, state, fortune, chance, drops, harvesters.get(), false);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        for (ItemStack drop : drops) {
            if (world.field_73012_v.nextFloat() <= event.getDropChance()) func_180635_a(world, pos, drop);
        }
    }

    /** A player harvests the block it broke: it drops as that player's harvest. */
    public void func_180657_a(World world, net.minecraft.entity.player.EntityPlayer player, BlockPos pos, IBlockState state,
            TileEntity tile, ItemStack stack) {
        harvesters.set(player);
        try {
            // Fortune is always 0 and silk touch, stats and exhaustion are skipped; the game reads
            // fortune from the tool's enchantment.
            func_176226_b(world, pos, state, 0);
        } finally {
            harvesters.set(null);
        }
    }

    /** Forge's: whether a torch may stand on top: a solid top face, or a fence or wall. */
    public boolean canPlaceTorchOnTop(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state.isSideSolid(world, pos, EnumFacing.UP) || this instanceof BlockFence || this instanceof BlockWall;
    }

    /** Forge's: whether the entity may break this block. */
    public boolean canEntityDestroy(IBlockState state, IBlockAccess world, BlockPos pos, Entity entity) {
        // Always true in this stub; Forge refuses certain blocks to the ender dragon and the
        // wither.
        return true;
    }

    public static int func_149682_b(Block block) {
        return block == null ? 0 : ForgeRegistries.BLOCKS.getID(block);
    }

    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        // Unlike the game, the doTileDrops rule is not checked, and the item spawns at the block's
        // centre rather than at a random offset within it.
        if (world.field_72995_K || stack.func_190926_b()) return;
        EntityItem item = new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5,
                pos.func_177952_p() + 0.5, stack);
        item.func_174869_p();
        world.func_72838_d(item);
    }

    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).func_179223_d() : Blocks.field_150350_a;
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }
}
