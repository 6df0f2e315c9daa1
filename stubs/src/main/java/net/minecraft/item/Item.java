// Stand-in for Minecraft 1.12.2's Item: a registry entry with a translation key, stack size and rarity; what using it
// does, and the model properties read from its stacks.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

    protected int maxStackSize = 64;
    private int maxDamage;
    protected boolean hasSubtypes;
    private String unlocalizedName = "";
    private CreativeTabs tab;
    private final Map<ResourceLocation, IItemPropertyGetter> properties = new HashMap<>();

    public void func_185043_a(ResourceLocation key, IItemPropertyGetter getter) {
        properties.put(key, getter);
    }

    public IItemPropertyGetter func_185045_a(ResourceLocation key) {
        return properties.get(key);
    }

    public net.minecraft.util.ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new net.minecraft.util.ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    public void onUsingTick(ItemStack stack, net.minecraft.entity.EntityLivingBase user, int count) {
    }

    public void func_77615_a(ItemStack stack, World world, net.minecraft.entity.EntityLivingBase user, int timeLeft) {
    }

    public ItemStack func_77654_b(ItemStack stack, World world, net.minecraft.entity.EntityLivingBase entity) {
        return stack;
    }

    public int func_77626_a(ItemStack stack) {
        return 0;
    }

    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.NONE;
    }

    public int func_77619_b() {
        return 0;
    }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack) || slotChanged;
    }

    public void func_77624_a(ItemStack stack, World world, java.util.List<String> tooltip,
            net.minecraft.client.util.ITooltipFlag flag) {
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public CreativeTabs func_77640_w() {
        return tab;
    }

    public Item func_77655_b(String key) {
        unlocalizedName = key;
        return this;
    }

    public String func_77667_c(ItemStack stack) {
        return "item." + unlocalizedName;
    }

    public String func_77653_i(ItemStack stack) {
        return I18n.func_74838_a(func_77667_c(stack) + ".name").trim();
    }

    public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {
    }

    public boolean hasContainerItem(ItemStack stack) {
        return false;
    }

    public ItemStack getContainerItem(ItemStack stack) {
        return ItemStack.field_190927_a;
    }

    public int func_77639_j() {
        return maxStackSize;
    }

    public Item func_77625_d(int size) {
        maxStackSize = size;
        return this;
    }

    public int getItemStackLimit(ItemStack stack) {
        return maxStackSize;
    }

    public Item func_77656_e(int damage) {
        maxDamage = damage;
        // Minecraft's version only stores the durability and leaves the stack size alone. Here any
        // positive durability also caps stacks at 1.
        if (damage > 0) maxStackSize = 1;
        return this;
    }

    public int getMaxDamage(ItemStack stack) {
        return maxDamage;
    }

    public boolean isDamageable() {
        // Minecraft also counts an item with subtypes as damageable when its stack size is 1. This
        // stub never does.
        return maxDamage > 0 && !hasSubtypes;
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        // Minecraft gives rare for an enchanted stack, but this stub always gives common.
        return EnumRarity.COMMON;
    }

    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    private net.minecraft.entity.passive.HorseArmorType horseArmor = net.minecraft.entity.passive.HorseArmorType.NONE;

    /** Makes the item horse armour of a kind (the stand-in's vanilla horse armour items). */
    public Item horseArmor(net.minecraft.entity.passive.HorseArmorType type) {
        horseArmor = type;
        return this;
    }

    /** The kind of horse armour the item is: none for an item that is not. */
    public net.minecraft.entity.passive.HorseArmorType getHorseArmorType(ItemStack stack) {
        return horseArmor;
    }

    public String getHorseArmorTexture(net.minecraft.entity.EntityLiving wearer, ItemStack stack) {
        return getHorseArmorType(stack).func_188574_d();
    }

    public boolean func_77614_k() {
        return hasSubtypes;
    }

    public Item func_77627_a(boolean value) {
        hasSubtypes = value;
        return this;
    }

    public boolean func_111207_a(ItemStack stack, EntityPlayer player, net.minecraft.entity.EntityLivingBase target,
            EnumHand hand) {
        return false;
    }

    /** The item's number: its place in the item registry. */
    public static int func_150891_b(Item item) {
        return item == null ? 0 : ForgeRegistries.ITEMS.getID(item);
    }

    public static Item func_150899_d(int id) {
        return ForgeRegistries.ITEMS.getValue(id);
    }

    public static Item func_150898_a(Block block) {
        return BLOCK_TO_ITEM.getOrDefault(block, Items.field_190931_a);
    }

    /** The item saved under this name, following remapped names; air when there is none. */
    public static Item getByNameOrId(String name) {
        // Unlike Minecraft, this stub does not retry a name that is not registered as a numeric
        // id. It gives air where Minecraft can give null.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
        return item == null ? Items.field_190931_a : item;
    }
}
