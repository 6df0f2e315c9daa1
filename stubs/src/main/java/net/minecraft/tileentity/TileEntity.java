// Stand-in for Minecraft 1.12.2's TileEntity: data kept at one block position, saved with its registered id, and what
// clients are sent of it.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
    private static final Map<ResourceLocation, Class<? extends TileEntity>> REGISTRY = new HashMap<>();

    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    private NBTTagCompound customTileData;

    public static void register(ResourceLocation id, Class<? extends TileEntity> type) {
        REGISTRY.put(id, type);
    }

    public static ResourceLocation idOf(Class<? extends TileEntity> type) {
        for (Map.Entry<ResourceLocation, Class<? extends TileEntity>> entry : REGISTRY.entrySet()) {
            if (entry.getValue() == type) return entry.getKey();
        }
        return null;
    }

    /** A saved tile entity, as loading its chunk makes it: the data fixes run, then one of its id is filled from its tag; null for an unknown id. */
    public static TileEntity create(World world, NBTTagCompound tag) {
        tag = net.minecraftforge.fml.common.FMLCommonHandler.instance().getDataFixer().process(net.minecraft.util.datafix.FixTypes.BLOCK_ENTITY, tag);
        Class<? extends TileEntity> type = REGISTRY.get(new ResourceLocation(tag.func_74779_i("id")));
        if (type == null) return null;
        try {
            TileEntity tile = type.getDeclaredConstructor().newInstance();
            tile.setWorld(world);
            tile.func_145839_a(tag);
            return tile;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public void setWorld(World world) {
        field_145850_b = world;
    }

    /** No longer the tile entity its world holds at its position. */
    public boolean func_145837_r() {
        return field_145850_b == null || field_145850_b.func_175625_s(field_174879_c) != this;
    }

    public BlockPos func_174877_v() {
        return field_174879_c;
    }

    public void setPos(BlockPos pos) {
        field_174879_c = pos;
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_174879_c = new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
        if (tag.func_150297_b("ForgeData", 10)) customTileData = tag.func_74775_l("ForgeData");
    }

    /** Forge's per-tile data, saved with the tile entity under "ForgeData". */
    public NBTTagCompound getTileData() {
        if (customTileData == null) customTileData = new NBTTagCompound();
        return customTileData;
    }

    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        writeIdAndPos(tag);
        if (customTileData != null) tag.func_74782_a("ForgeData", customTileData);
        return tag;
    }

    private NBTTagCompound writeIdAndPos(NBTTagCompound tag) {
        tag.func_74778_a("id", String.valueOf(idOf(getClass())));
        tag.func_74768_a("x", field_174879_c.func_177958_n());
        tag.func_74768_a("y", field_174879_c.func_177956_o());
        tag.func_74768_a("z", field_174879_c.func_177952_p());
        return tag;
    }

    /** The tag a client gets with the chunk; a plain tile entity sends only its id and position. */
    public NBTTagCompound func_189517_E_() {
        return writeIdAndPos(new NBTTagCompound());
    }

    /** The packet a block update sends to clients; a plain tile entity sends none. */
    public net.minecraft.network.play.server.SPacketUpdateTileEntity func_189518_D_() {
        return null;
    }

    /** Forge: the client's tile entity receives the server's update packet; a plain one ignores it. */
    public void onDataPacket(net.minecraft.network.NetworkManager net, net.minecraft.network.play.server.SPacketUpdateTileEntity packet) {
    }

    /** Turns the tile entity with its block; plain tile entities hold nothing that turns. */
    public void func_189667_a(net.minecraft.util.Rotation rotation) {
    }

    public void func_70296_d() {
    }

    public boolean func_145842_c(int id, int type) {
        return false;
    }

    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        return oldState.func_177230_c() != newState.func_177230_c();
    }
}
