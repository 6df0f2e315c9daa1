// Stand-in for Minecraft 1.12.2's ItemStack: count, item, metadata and NBT tag held in fields.
package net.minecraft.item;

import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(net.minecraft.block.Block block) {
        this(block, 1, 0);
    }

    public ItemStack(net.minecraft.block.Block block, int count) {
        this(block, count, 0);
    }

    public ItemStack(net.minecraft.block.Block block, int count, int meta) {
        this(Item.func_150898_a(block), count, meta);
    }

    public ItemStack(Item item, int count) {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.stackSize = count;
        this.itemDamage = Math.max(0, meta);
    }

    public ItemStack(NBTTagCompound tag) {
        this(Item.getByNameOrId(tag.func_74779_i("id")), tag.func_74771_c("Count"), tag.func_74765_d("Damage"));
        if (tag.func_150297_b("tag", 10)) stackTagCompound = tag.func_74775_l("tag");
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a
                || stackSize <= 0;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : stackSize;
    }

    public boolean func_77981_g() {
        return func_77973_b().func_77614_k();
    }

    public int func_77960_j() {
        return itemDamage;
    }

    public int func_77952_i() {
        return itemDamage;
    }

    public void func_77964_b(int damage) {
        itemDamage = Math.max(0, damage);
    }

    public int func_77958_k() {
        return func_77973_b().getMaxDamage(this);
    }

    public boolean func_77984_f() {
        return func_77973_b().isDamageable();
    }

    public int func_77976_d() {
        return func_77973_b().getItemStackLimit(this);
    }

    public void func_190920_e(int count) {
        stackSize = count;
    }

    public void func_190918_g(int amount) {
        stackSize -= amount;
    }

    public void grow(int amount) {
        stackSize += amount;
    }

    public boolean isStackable() {
        return func_77976_d() > 1 && (!func_77984_f() || itemDamage == 0);
    }

    public ItemStack func_77979_a(int amount) {
        int taken = Math.min(amount, stackSize);
        ItemStack split = func_77946_l();
        split.stackSize = taken;
        stackSize -= taken;
        return split;
    }

    public EnumAction func_77975_n() {
        return func_77973_b().func_77661_b(this);
    }

    /** Used on an entity: the item decides what happens. */
    public boolean func_111282_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.entity.EntityLivingBase target,
            net.minecraft.util.EnumHand hand) {
        return func_77973_b().func_111207_a(this, player, target, hand);
    }

    public int func_77988_m() {
        return func_77973_b().func_77626_a(this);
    }

    /** Wears the stack by amount; worn out, it breaks and leaves empty. Creative players wear nothing. */
    public void func_77972_a(int amount, net.minecraft.entity.EntityLivingBase user) {
        if (!func_77984_f() || user instanceof net.minecraft.entity.player.EntityPlayer
                && ((net.minecraft.entity.player.EntityPlayer) user).field_71075_bZ.field_75098_d) return;
        itemDamage += amount;
        if (itemDamage > func_77958_k()) {
            func_190918_g(1);
            itemDamage = 0;
        }
    }

    public NBTTagCompound func_179543_a(String key) {
        return stackTagCompound != null && stackTagCompound.func_150297_b(key, 10) ? stackTagCompound.func_74775_l(key) : null;
    }

    public void func_77980_a(net.minecraft.world.World world, net.minecraft.entity.player.EntityPlayer player, int amount) {
    }

    public boolean func_77942_o() {
        return stackTagCompound != null;
    }

    public void func_77982_d(NBTTagCompound tag) {
        stackTagCompound = tag;
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(item, stackSize, itemDamage);
        if (stackTagCompound != null) copy.stackTagCompound = stackTagCompound.func_74737_b();
        return copy;
    }

    public String func_82833_r() {
        NBTTagCompound display = stackTagCompound == null ? null : stackTagCompound.func_74775_l("display");
        return display != null && display.func_150297_b("Name", 8) ? display.func_74779_i("Name")
                : func_77973_b().func_77653_i(this);
    }

    public void func_77983_a(String key, net.minecraft.nbt.NBTBase value) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        stackTagCompound.func_74782_a(key, value);
    }

    public ItemStack func_151001_c(String name) {
        NBTTagCompound display = stackTagCompound != null && stackTagCompound.func_150297_b("display", 10)
                ? stackTagCompound.func_74775_l("display") : null;
        if (display == null) {
            display = new NBTTagCompound();
            func_77983_a("display", display);
        }
        display.func_74778_a("Name", name);
        return this;
    }

    public NBTTagCompound func_77978_p() {
        return stackTagCompound;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74778_a("id", String.valueOf(func_77973_b().getRegistryName()));
        tag.func_74774_a("Count", (byte) stackSize);
        tag.func_74777_a("Damage", (short) itemDamage);
        if (stackTagCompound != null) tag.func_74782_a("tag", stackTagCompound.func_74737_b());
        return tag;
    }

    @Override
    public String toString() {
        return stackSize + "x" + func_77973_b().getRegistryName() + "@" + itemDamage;
    }

    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
    }

    public boolean func_77948_v() {
        return stackTagCompound != null && stackTagCompound.func_150295_c("ench", 10).func_74745_c() > 0;
    }

    /** Names the stack by a translation key. */
    public ItemStack func_190924_f(String key) {
        NBTTagCompound display = stackTagCompound != null && stackTagCompound.func_150297_b("display", 10)
                ? stackTagCompound.func_74775_l("display") : new NBTTagCompound();
        display.func_74778_a("LocName", key);
        func_77983_a("display", display);
        return this;
    }
}
