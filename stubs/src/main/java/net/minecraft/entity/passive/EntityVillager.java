// Stand-in for Minecraft 1.12.2's EntityVillager: profession, career and career level, the offers built from the
// career's trades level by level, an eight-slot inventory for food and seeds it picks up, and the farmer's farming
// task. The career, level and offers are private fields under their SRG names, as the game has them.
package net.minecraft.entity.passive;

import java.util.List;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.ai.EntityAIHarvestFarmland;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

public class EntityVillager extends EntityAgeable implements IMerchant {
    private VillagerRegistry.VillagerProfession prof;
    private int field_175563_bv;
    private int field_175562_bw;
    private MerchantRecipeList field_70963_i;
    private final InventoryBasic field_175560_bz = new InventoryBasic("Items", false, 8);
    private EntityPlayer field_70962_h;
    private boolean areAdditionalTasksSet;

    public EntityVillager(World world) {
        this(world, 0);
    }

    public EntityVillager(World world, int professionId) {
        super(world);
        func_70938_b(professionId);
        func_98053_h(true);
    }

    public VillagerRegistry.VillagerProfession getProfessionForge() {
        return prof;
    }

    public void setProfession(VillagerRegistry.VillagerProfession profession) {
        this.prof = profession;
    }

    public void func_70938_b(int professionId) {
        VillagerRegistry.registerVanilla();
        VillagerRegistry.VillagerProfession profession = VillagerRegistry.getById(professionId);
        setProfession(profession != null ? profession : VillagerRegistry.getById(0));
    }

    public int func_70946_n() {
        return Math.max(0, VillagerRegistry.getId(prof));
    }

    public InventoryBasic func_175551_co() {
        return field_175560_bz;
    }

    @Override
    public void func_70932_a_(EntityPlayer player) {
        field_70962_h = player;
    }

    @Override
    public EntityPlayer func_70931_l_() {
        return field_70962_h;
    }

    /** The offers as a player is shown them: Forge's event may change them. */
    @Override
    public MerchantRecipeList func_70934_b(EntityPlayer player) {
        if (field_70963_i == null) func_175554_cu();
        net.minecraftforge.event.village.MerchantTradeOffersEvent event =
                new net.minecraftforge.event.village.MerchantTradeOffersEvent(this, player, field_70963_i);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        return event.getList();
    }

    @Override
    public void func_70930_a(MerchantRecipeList recipes) {
        field_70963_i = recipes;
    }

    /**
     * Empty here; the game's villager plays its yes or no sound for the offered stack.
     */
    @Override
    public void func_110297_a_(net.minecraft.item.ItemStack stack) {
    }

    @Override
    public World func_190670_t_() {
        return field_70170_p;
    }

    @Override
    public net.minecraft.util.math.BlockPos func_190671_u_() {
        return new net.minecraft.util.math.BlockPos(this);
    }

    /** A trade made: the offer is used once more, and the villager drops its experience orb. */
    @Override
    public void func_70933_a(net.minecraft.village.MerchantRecipe recipe) {
        // Only counts the use and drops experience; the game's villager also plays a sound, gains
        // wealth and, after a first use or by chance, later adds new offers and becomes willing to
        // mate.
        recipe.func_77399_f();
        if (recipe.func_180322_j()) {
            field_70170_p.func_72838_d(new net.minecraft.entity.item.EntityXPOrb(field_70170_p, field_70165_t, field_70163_u + 0.5,
                    field_70161_v, 3 + field_70146_Z.nextInt(4)));
        }
    }

    /** Right-clicked: a grown villager with offers, not trading yet, trades with the player. */
    @Override
    public boolean func_184645_a(EntityPlayer player, net.minecraft.util.EnumHand hand) {
        if (player.func_184586_b(hand).func_77973_b() == Items.field_151063_bx || !func_70089_S() || field_70962_h != null
                || func_70631_g_() || player.func_70093_af()) {
            return super.func_184645_a(player, hand);
        }
        if (field_70963_i == null) func_175554_cu();
        if (!field_70170_p.field_72995_K && !field_70963_i.isEmpty()) {
            func_70932_a_(player);
            player.func_180472_a(this);
        }
        // True even with no offers; the game's villager passes an empty list on to the inherited
        // handling and also counts a talked-to statistic.
        return true;
    }

    private boolean mating;

    public void func_70947_e(boolean value) {
        mating = value;
    }

    public boolean func_70941_o() {
        return mating;
    }

    /** Villagers never despawn. */
    @Override
    protected boolean func_70692_ba() {
        return false;
    }

    /** Lightning turns the villager into a witch. */
    @Override
    public void func_70077_a(net.minecraft.entity.effect.EntityLightningBolt lightning) {
        // Runs on either side and when already dead; the game converts only on the server while
        // alive, and gives the witch its spawn setup, the villager's name and its no-AI flag.
        net.minecraft.entity.monster.EntityWitch witch = new net.minecraft.entity.monster.EntityWitch(field_70170_p);
        witch.func_70012_b(field_70165_t, field_70163_u, field_70161_v, field_70177_z, field_70125_A);
        field_70170_p.func_72838_d(witch);
        func_70106_y();
    }

    /** Picks a career when it has none, moves one level up and adds that level's trades. */
    private void func_175554_cu() {
        if (field_175563_bv == 0) field_175563_bv = prof.getRandomCareer(field_70146_Z) + 1;
        if (field_70963_i == null) field_70963_i = new MerchantRecipeList();
        field_175562_bw++;
        VillagerRegistry.VillagerCareer career = prof.getCareer(field_175563_bv - 1);
        List<ITradeList> trades = career == null ? null : career.getTrades(field_175562_bw - 1);
        if (trades != null) {
            for (ITradeList trade : trades) trade.func_190888_a(this, field_70963_i, field_70146_Z);
        }
    }

    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData data) {
        return func_190672_a(difficulty, data, true);
    }

    /** Spawn setup: a random profession when asked, the farmer's task, the first trades. */
    public IEntityLivingData func_190672_a(DifficultyInstance difficulty, IEntityLivingData data, boolean randomProfession) {
        if (randomProfession) func_70938_b(field_70146_Z.nextInt(ForgeRegistries.VILLAGER_PROFESSIONS.getKeys().size()));
        setAdditionalAItasks();
        func_175554_cu();
        return data;
    }

    private void setAdditionalAItasks() {
        if (areAdditionalTasksSet) return;
        areAdditionalTasksSet = true;
        // A farmer child also gets the farming task; the game gives children a play task instead.
        if (func_70946_n() == 0) field_70714_bg.func_75776_a(6, new EntityAIHarvestFarmland(this, 0.6));
    }

    private static boolean canVillagerPickupItem(Item item) {
        // Four items here; the game's villager takes seven food and seed items.
        return item == Items.field_151025_P || item == Items.field_151015_O || item == Items.field_151014_N
                || item == Items.field_185163_cU;
    }

    @Override
    protected void func_175445_a(EntityItem entity) {
        ItemStack stack = entity.func_92059_d();
        if (!canVillagerPickupItem(stack.func_77973_b())) return;
        ItemStack left = field_175560_bz.func_174894_a(stack);
        if (left.func_190926_b()) entity.func_70106_y();
        else stack.func_190920_e(left.func_190916_E());
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        EntityVillager child = new EntityVillager(field_70170_p);
        child.func_180482_a(field_70170_p.func_175649_E(new net.minecraft.util.math.BlockPos(child)), null);
        return child;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("Profession", func_70946_n());
        tag.func_74778_a("ProfessionName", String.valueOf(prof.getRegistryName()));
        tag.func_74768_a("Career", field_175563_bv);
        // Riches and willingness to mate are not saved, unlike the game's villager.
        tag.func_74768_a("CareerLevel", field_175562_bw);
        if (field_70963_i != null) tag.func_74782_a("Offers", field_70963_i.func_77202_a());
        NBTTagList items = new NBTTagList();
        for (int i = 0; i < field_175560_bz.func_70302_i_(); i++) {
            if (!field_175560_bz.func_70301_a(i).func_190926_b()) {
                items.func_74742_a(field_175560_bz.func_70301_a(i).func_77955_b(new NBTTagCompound()));
            }
        }
        tag.func_74782_a("Inventory", items);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        VillagerRegistry.VillagerProfession named = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(
                new ResourceLocation(tag.func_74779_i("ProfessionName")));
        if (named != null) setProfession(named);
        else func_70938_b(tag.func_74762_e("Profession"));
        field_175563_bv = tag.func_74762_e("Career");
        field_175562_bw = tag.func_74762_e("CareerLevel");
        if (tag.func_150297_b("Offers", 10)) field_70963_i = new MerchantRecipeList(tag.func_74775_l("Offers"));
        NBTTagList items = tag.func_150295_c("Inventory", 10);
        for (int i = 0; i < items.func_74745_c(); i++) field_175560_bz.func_174894_a(new ItemStack(items.func_150305_b(i)));
        setAdditionalAItasks();
    }

    /** A kind of offer a career adds at a level. */
    public interface ITradeList {
        void func_190888_a(IMerchant merchant, MerchantRecipeList recipes, java.util.Random random);
    }

    /** An enchanted book of a random enchantment that books take, at a random level, for emeralds by that level. */
    public static class ListEnchantedBookForEmeralds implements ITradeList {
        @Override
        public void func_190888_a(IMerchant merchant, MerchantRecipeList recipes, java.util.Random random) {
            List<net.minecraft.enchantment.Enchantment> all = new java.util.ArrayList<>();
            for (net.minecraft.enchantment.Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
                if (enchantment.isAllowedOnBooks()) all.add(enchantment);
            }
            if (all.isEmpty()) return;
            net.minecraft.enchantment.Enchantment enchantment = all.get(random.nextInt(all.size()));
            int level = net.minecraft.util.math.MathHelper.func_76136_a(random, enchantment.func_77319_d(), enchantment.func_77325_b());
            ItemStack book = net.minecraft.item.ItemEnchantedBook.func_92111_a(new net.minecraft.enchantment.EnchantmentData(enchantment, level));
            int price = 2 + random.nextInt(5 + level * 10) + 3 * level;
            if (enchantment.func_185261_e()) price *= 2;
            recipes.add(new net.minecraft.village.MerchantRecipe(new ItemStack(Items.field_151166_bC, Math.min(price, 64)),
                    new ItemStack(Items.field_151122_aG), book));
        }
    }
}
