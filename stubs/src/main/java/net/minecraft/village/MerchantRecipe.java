// Stand-in for Minecraft 1.12.2's MerchantRecipe: an offer of up to two stacks for one, with its uses and limit; with
// the labels TradeStages Legacy mixes in.
package net.minecraft.village;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class MerchantRecipe implements tradestages.mixinwrapper.IMerchantRecipeWrapper {
    private ItemStack itemToBuy;
    private ItemStack secondItemToBuy;
    private ItemStack itemToSell;
    private int toolUses;
    private int maxTradeUses;
    private boolean rewardsExp = true;

    public MerchantRecipe(NBTTagCompound tag) {
        func_77390_a(tag);
    }

    public MerchantRecipe(ItemStack buy1, ItemStack buy2, ItemStack sell, int uses, int maxUses) {
        this.itemToBuy = buy1;
        this.secondItemToBuy = buy2;
        this.itemToSell = sell;
        this.toolUses = uses;
        this.maxTradeUses = maxUses;
    }

    public MerchantRecipe(ItemStack buy1, ItemStack buy2, ItemStack sell) {
        this(buy1, buy2, sell, 0, 7);
    }

    public MerchantRecipe(ItemStack buy, ItemStack sell) {
        this(buy, ItemStack.field_190927_a, sell);
    }

    public ItemStack func_77394_a() {
        return itemToBuy;
    }

    public ItemStack func_77396_b() {
        return secondItemToBuy;
    }

    public boolean func_77398_c() {
        return !secondItemToBuy.func_190926_b();
    }

    public ItemStack func_77397_d() {
        return itemToSell;
    }

    public int func_180321_e() {
        return toolUses;
    }

    public int func_180320_f() {
        return maxTradeUses;
    }

    public void func_77399_f() {
        toolUses++;
    }

    public void func_82783_a(int increment) {
        maxTradeUses += increment;
    }

    public boolean func_82784_g() {
        return toolUses >= maxTradeUses;
    }

    public boolean func_180322_j() {
        return rewardsExp;
    }

    public void func_77390_a(NBTTagCompound tag) {
        itemToBuy = new ItemStack(tag.func_74775_l("buy"));
        itemToSell = new ItemStack(tag.func_74775_l("sell"));
        secondItemToBuy = tag.func_150297_b("buyB", 10) ? new ItemStack(tag.func_74775_l("buyB")) : ItemStack.field_190927_a;
        toolUses = tag.func_74762_e("uses");
        maxTradeUses = tag.func_150297_b("maxUses", 99) ? tag.func_74762_e("maxUses") : 7;
        rewardsExp = !tag.func_150297_b("rewardExp", 1) || tag.func_74767_n("rewardExp");
    }

    public NBTTagCompound func_77395_g() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("buy", itemToBuy.func_77955_b(new NBTTagCompound()));
        tag.func_74782_a("sell", itemToSell.func_77955_b(new NBTTagCompound()));
        if (!secondItemToBuy.func_190926_b()) tag.func_74782_a("buyB", secondItemToBuy.func_77955_b(new NBTTagCompound()));
        tag.func_74768_a("uses", toolUses);
        tag.func_74768_a("maxUses", maxTradeUses);
        tag.func_74757_a("rewardExp", rewardsExp);
        return tag;
    }

    private int tradeLevel;
    private String career;
    private String profession;

    @Override
    public int tsl$getTradeLevel() {
        return tradeLevel;
    }

    @Override
    public void tsl$setTradeLevel(int level) {
        tradeLevel = level;
    }

    @Override
    public String tsl$getCareer() {
        return career;
    }

    @Override
    public void tsl$setCareer(String set) {
        career = set;
    }

    @Override
    public String tsl$getProfession() {
        return profession;
    }

    @Override
    public void tsl$setProfession(String set) {
        profession = set;
    }
}
