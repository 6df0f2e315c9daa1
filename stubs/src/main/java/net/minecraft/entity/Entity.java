// Stand-in for Minecraft 1.12.2's Entity: id, world, position and motion, riding, synced data, Forge's persistent data
// and NBT save/load.
package net.minecraft.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class Entity implements ICommandSender {
    private static int nextEntityID;

    private int entityId = nextEntityID++;
    public World field_70170_p;
    public int field_71093_bK;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public float field_70177_z;
    public float field_70125_A;
    public boolean field_70128_L;
    public boolean field_70122_E = true;
    public boolean field_70123_F;
    public boolean field_70133_I;
    protected int fire;
    public double field_70159_w, field_70181_x, field_70179_y;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70169_q, field_70166_s;
    public float field_70143_R;
    public float field_70126_B, field_70127_C;
    public float field_70138_W = 0.6F;
    private Entity ridingEntity;
    private final java.util.List<Entity> passengers = new java.util.ArrayList<>();
    private boolean invisible;
    protected final net.minecraft.network.datasync.EntityDataManager field_70180_af =
            new net.minecraft.network.datasync.EntityDataManager();
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public int field_70173_aa;
    protected Random field_70146_Z = new Random();
    protected UUID entityUniqueID = UUID.randomUUID();
    private NBTTagCompound customEntityData;

    public Entity(World world) {
        this.field_70170_p = world;
        func_70088_a();
    }

    protected void func_70088_a() {
    }

    public net.minecraft.network.datasync.EntityDataManager func_184212_Q() {
        return field_70180_af;
    }

    public int func_145782_y() {
        return entityId;
    }

    public UUID func_110124_au() {
        return entityUniqueID;
    }

    /** Forge's per-entity data, saved with the entity under "ForgeData". */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z);
        field_70177_z = yaw;
        field_70125_A = pitch;
    }

    private boolean sneaking;

    public boolean func_184218_aH() {
        return ridingEntity != null;
    }

    public Entity func_184187_bx() {
        return ridingEntity;
    }

    public java.util.List<Entity> func_184188_bt() {
        return passengers;
    }

    public boolean func_184207_aI() {
        return !passengers.isEmpty();
    }

    public boolean func_184196_w(Entity entity) {
        return passengers.contains(entity);
    }

    /** The first passenger steers. */
    public Entity func_184179_bs() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean func_184220_m(Entity vehicle) {
        if (ridingEntity != null) ridingEntity.passengers.remove(this);
        ridingEntity = vehicle;
        vehicle.passengers.add(this);
        vehicle.func_184232_k(this);
        return true;
    }

    /** Puts a passenger on its seat: on top of this entity, lowered by its own offset. */
    public void func_184232_k(Entity passenger) {
        passenger.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + passenger.func_70033_W(), field_70161_v);
    }

    public double func_70042_X() {
        return field_70131_O * 0.75;
    }

    public double func_70033_W() {
        return 0.0;
    }

    protected void func_70105_a(float width, float height) {
        field_70130_N = width;
        field_70131_O = height;
    }

    public boolean func_70027_ad() {
        return fire > 0;
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    public Vec3d func_174824_e(float partialTicks) {
        return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
    }

    public Vec3d func_70040_Z() {
        return func_70676_i(1.0F);
    }

    @Override
    public Vec3d func_174791_d() {
        return new Vec3d(field_70165_t, field_70163_u, field_70161_v);
    }

    public double func_70068_e(Entity other) {
        return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(func_70068_e(other));
    }

    public void func_70024_g(double x, double y, double z) {
        field_70159_w += x;
        field_70181_x += y;
        field_70179_y += z;
    }

    /** Pushes the two apart along the line between them. */
    public void func_70108_f(Entity other) {
        double dx = other.field_70165_t - field_70165_t, dz = other.field_70161_v - field_70161_v;
        double dist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.01);
        func_70024_g(-dx / dist * 0.05, 0, -dz / dist * 0.05);
        other.func_70024_g(dx / dist * 0.05, 0, dz / dist * 0.05);
    }

    public boolean func_70067_L() {
        return false;
    }

    public boolean func_174814_R() {
        return false;
    }

    public boolean func_70075_an() {
        return true;
    }

    public boolean func_70112_a(double distanceSq) {
        double size = func_174813_aQ().field_72336_d - func_174813_aQ().field_72340_a;
        return distanceSq < size * size * 64.0 * 64.0;
    }

    /** Plays a sound from the entity: Forge's event may swap or cancel it first. */
    public void func_184185_a(net.minecraft.util.SoundEvent sound, float volume, float pitch) {
        net.minecraftforge.event.entity.PlaySoundAtEntityEvent event = new net.minecraftforge.event.entity.PlaySoundAtEntityEvent(this, sound);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event) || event.getSound() == null) return;
        if (!func_174814_R()) field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, event.getSound(),
                net.minecraft.util.SoundCategory.NEUTRAL, volume, pitch);
    }

    public void func_70095_a(boolean value) {
        sneaking = value;
    }

    private boolean sprinting;

    public boolean func_70051_ag() {
        return sprinting;
    }

    public void func_70031_b(boolean value) {
        sprinting = value;
    }

    public void func_82149_j(Entity other) {
        func_70012_b(other.field_70165_t, other.field_70163_u, other.field_70161_v, other.field_70177_z, other.field_70125_A);
    }

    private String customName = "";
    private boolean alwaysRenderName;

    public boolean func_145818_k_() {
        return !customName.isEmpty();
    }

    public String func_95999_t() {
        return customName;
    }

    public void func_96094_a(String name) {
        customName = name;
    }

    public boolean func_174833_aM() {
        return alwaysRenderName;
    }

    public void func_174805_g(boolean value) {
        alwaysRenderName = value;
    }

    private boolean invulnerable;

    public boolean func_190530_aW() {
        return invulnerable;
    }

    public void func_184224_h(boolean value) {
        invulnerable = value;
    }

    /** An invulnerable entity ignores all damage but the void's. */
    public boolean func_180431_b(net.minecraft.util.DamageSource source) {
        return invulnerable && source != net.minecraft.util.DamageSource.field_76380_i;
    }

    public boolean func_82150_aj() {
        return invisible;
    }

    public void func_82142_c(boolean value) {
        invisible = value;
    }

    public net.minecraft.scoreboard.Team func_96124_cp() {
        return null;
    }

    public boolean func_184191_r(Entity other) {
        return func_96124_cp() != null && func_96124_cp() == other.func_96124_cp();
    }

    public void func_70103_a(byte id) {
    }

    public void func_70077_a(net.minecraft.entity.effect.EntityLightningBolt lightning) {
    }

    public boolean func_184230_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        return false;
    }

    /** Damage to an entity that isn't living does nothing. */
    /** Whether the damage can't hurt it; the stand-in's entities have no invulnerability. */
    public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
        return false;
    }

    public boolean func_70090_H() {
        return field_70170_p.func_180495_p(new BlockPos(this)).func_185904_a() == net.minecraft.block.material.Material.field_151586_h;
    }

    public boolean func_180799_ab() {
        return field_70170_p.func_180495_p(new BlockPos(this)).func_185904_a() == net.minecraft.block.material.Material.field_151587_i;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void setSneaking(boolean value) {
        sneaking = value;
    }

    public AxisAlignedBB func_174813_aQ() {
        double half = field_70130_N / 2.0;
        return new AxisAlignedBB(field_70165_t - half, field_70163_u, field_70161_v - half,
                field_70165_t + half, field_70163_u + field_70131_O, field_70161_v + half);
    }

    /** The unit vector the entity looks along. */
    public Vec3d func_70676_i(float partialTicks) {
        double yaw = Math.toRadians(-field_70177_z) - Math.PI;
        double pitch = Math.toRadians(-field_70125_A);
        double cos = -Math.cos(pitch);
        return new Vec3d(Math.sin(yaw) * cos, Math.sin(pitch), Math.cos(yaw) * cos);
    }

    public EnumFacing func_174811_aO() {
        return EnumFacing.func_176731_b((int) Math.floor(field_70177_z / 90.0D + 0.5D) & 3);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_174831_c(BlockPos pos) {
        return func_70092_e(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5);
    }

    public double func_174818_b(BlockPos pos) {
        return func_70092_e(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public net.minecraft.entity.item.EntityItem func_70099_a(net.minecraft.item.ItemStack stack, float offsetY) {
        if (stack.func_190926_b()) return null;
        net.minecraft.entity.item.EntityItem item = new net.minecraft.entity.item.EntityItem(field_70170_p, field_70165_t,
                field_70163_u + offsetY, field_70161_v, stack);
        item.func_174869_p();
        field_70170_p.func_72838_d(item);
        return item;
    }

    public net.minecraft.entity.item.EntityItem func_145779_a(net.minecraft.item.Item item, int count) {
        return func_70099_a(new net.minecraft.item.ItemStack(item, count), 0.0F);
    }

    public void func_70071_h_() {
        field_70173_aa++;
        field_70169_q = field_70165_t;
        field_70166_s = field_70161_v;
        field_70142_S = field_70165_t;
        field_70137_T = field_70163_u;
        field_70136_U = field_70161_v;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
    }

    /** Moves by the offset, stopping short of solid blocks; a blocked sideways move leaves it where it was. Then each
     *  block the entity's box touches is told the entity is in it. */
    public void func_70091_d(MoverType type, double x, double y, double z) {
        AxisAlignedBB moved = func_174813_aQ().func_72317_d(x, y, z);
        boolean blocked = field_70170_p.func_184143_b(moved);
        field_70123_F = blocked && (x != 0 || z != 0);
        if (!blocked) func_70107_b(field_70165_t + x, field_70163_u + y, field_70161_v + z);
        else if (y < 0) field_70122_E = true;
        AxisAlignedBB box = func_174813_aQ();
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(box.field_72340_a + 0.001, box.field_72338_b + 0.001, box.field_72339_c + 0.001),
                new BlockPos(box.field_72336_d - 0.001, box.field_72337_e - 0.001, box.field_72334_f - 0.001))) {
            net.minecraft.block.state.IBlockState state = field_70170_p.func_180495_p(pos);
            state.func_177230_c().func_180634_a(field_70170_p, pos.func_185334_h(), state, this);
        }
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    /** The yaw turned by the rotation, a quarter turn each step. */
    public float func_184229_a(net.minecraft.util.Rotation rotation) {
        float yaw = field_70177_z % 360.0F;
        return yaw + 90.0F * rotation.ordinal();
    }

    public NBTTagCompound func_189511_e(NBTTagCompound tag) {
        NBTTagList pos = new NBTTagList();
        for (double d : new double[] {field_70165_t, field_70163_u, field_70161_v}) {
            NBTTagCompound c = new NBTTagCompound();
            c.setDouble("v", d);
            pos.func_74742_a(c);
        }
        tag.func_74782_a("Pos", pos);
        tag.func_74772_a("UUIDMost", entityUniqueID.getMostSignificantBits());
        tag.func_74772_a("UUIDLeast", entityUniqueID.getLeastSignificantBits());
        if (customEntityData != null) tag.func_74782_a("ForgeData", customEntityData.func_74737_b());
        func_70014_b(tag);
        return tag;
    }

    public void func_70020_e(NBTTagCompound tag) {
        NBTTagList pos = tag.func_150295_c("Pos", 10);
        func_70107_b(pos.func_150305_b(0).getDouble("v"), pos.func_150305_b(1).getDouble("v"),
                pos.func_150305_b(2).getDouble("v"));
        if (tag.func_74764_b("UUIDMost")) entityUniqueID = new UUID(tag.func_74763_f("UUIDMost"), tag.func_74763_f("UUIDLeast"));
        if (tag.func_74764_b("ForgeData")) customEntityData = tag.func_74775_l("ForgeData").func_74737_b();
        func_70037_a(tag);
    }

    protected void func_70014_b(NBTTagCompound tag) {
    }

    protected void func_70037_a(NBTTagCompound tag) {
    }

    @Override
    public String func_70005_c_() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean canUseCommand(int permLevel, String commandName) {
        return true;
    }

    @Override
    public BlockPos func_180425_c() {
        return new BlockPos(this);
    }

    @Override
    public World func_130014_f_() {
        return field_70170_p;
    }

    @Override
    public Entity func_174793_f() {
        return this;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return field_70170_p.func_73046_m();
    }
}
