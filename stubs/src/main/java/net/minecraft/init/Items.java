// Stand-in for Minecraft 1.12.2's Items: the vanilla items the mod names, plain items under their minecraft: names,
// and the items of the vanilla blocks in Blocks.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemArrow;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemLingeringPotion;
import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemSoup;
import net.minecraft.item.ItemTool;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items {
    /**
     * Vanilla air is an ItemAir, not an ItemBlock of the air block.
     */
    public static final Item field_190931_a = register("air", new ItemBlock(Blocks.field_150350_a));
    public static final Item field_151048_u = register("diamond_sword", new ItemSword(1561));
    public static final Item field_151037_a = register("iron_shovel", new ItemTool(250));
    public static final Item field_151149_ai = register("golden_leggings", new ItemArmor(105));
    public static final Item field_151122_aG = register("book", new Item());
    public static final Item field_151134_bR = register("enchanted_book", new Item().func_77625_d(1));
    public static final Item field_151099_bA = register("writable_book", new Item().func_77625_d(1));
    public static final Item field_151164_bB = register("written_book", new Item().func_77625_d(16));
    public static final Item field_151098_aY = register("filled_map", new ItemMap());
    public static final Item field_179564_cE = register("banner", new Item().func_77625_d(16));
    public static final Item field_151100_aR = register("dye", new ItemDye());
    public static final Item field_151115_aP = register("fish", new ItemFood(2, 0.1F, false));
    public static final Item field_151014_N = register("wheat_seeds", new ItemSeeds(Blocks.field_150464_aj, Blocks.field_150458_ak));
    public static final Item field_185163_cU = register("beetroot_seeds", new Item());
    public static final Item field_151015_O = register("wheat", new Item());
    public static final Item field_151025_P = register("bread", new ItemFood());
    public static final Item field_151044_h = register("coal", new Item());
    public static final Item field_151166_bC = register("emerald", new Item());
    public static final Item field_151007_F = register("string", new Item());
    public static final Item field_151121_aF = register("paper", new Item());
    public static final Item field_151078_bh = register("rotten_flesh", new ItemFood());
    public static final Item field_151116_aA = register("leather", new Item());
    public static final Item field_151063_bx = register("spawn_egg", new ItemMonsterPlacer());
    public static final Item field_151042_j = register("iron_ingot", new Item());
    public static final Item field_151147_al = register("porkchop", new ItemFood());
    public static final Item field_151157_am = register("cooked_porkchop", new ItemFood());
    public static final Item field_151068_bn = register("potion", new ItemPotion().func_77625_d(1));
    public static final Item field_185155_bH = register("splash_potion", new ItemPotion().func_77625_d(1));
    public static final Item field_185156_bI = register("lingering_potion", new ItemLingeringPotion().func_77625_d(1));
    public static final Item field_151069_bo = register("glass_bottle", new Item());
    public static final Item field_151032_g = register("arrow", new ItemArrow());
    public static final Item field_185167_i = register("tipped_arrow", new ItemArrow());
    public static final Item field_185166_h = register("spectral_arrow", new ItemArrow());
    public static final Item field_151152_bP = register("fireworks", new Item());
    public static final Item field_151016_H = register("gunpowder", new Item());
    public static final Item field_151154_bQ = register("firework_charge", new Item());
    public static final Item field_185159_cQ = register("shield", new ItemShield());
    public static final Item field_151145_ak = register("flint", new Item());
    public static final Item field_151055_y = register("stick", new Item());
    public static final Item field_151008_G = register("feather", new Item());
    public static final Item field_151114_aO = register("glowstone_dust", new Item());
    public static final Item field_151153_ao = register("golden_apple", new ItemFood());
    public static final Item field_151141_av = register("saddle", new Item().func_77625_d(1));
    public static final Item field_151036_c = register("iron_axe", new ItemTool(250));
    public static final Item field_151144_bL = register("skull", new Item());
    public static final Item field_151172_bF = register("carrot", new ItemFood());
    public static final Item field_151174_bG = register("potato", new ItemFood());
    public static final Item field_185164_cV = register("beetroot", new ItemFood());
    public static final Item field_151130_bT = register("netherbrick", new Item());
    // Items of the mechanics: shears, the soups and stews, the music discs (13 to wait, in id order) and horse armour.
    public static final Item field_151097_aZ = register("shears", new net.minecraft.item.ItemShears());
    public static final Item field_179559_bp = register("cooked_rabbit", new ItemFood());
    public static final Item field_151168_bH = register("baked_potato", new ItemFood());
    /**
     * Vanilla beetroot soup and rabbit stew are both ItemSoup; here one is a plain Item and the
     * other an ItemFood, each stacking to one.
     */
    public static final Item field_185165_cW = register("beetroot_soup", new Item().func_77625_d(1));
    /**
     * Vanilla discs are ItemRecord; here each is a plain Item stacking to one, and those made in
     * the loop below get no field.
     */
    public static final Item field_151096_cd = register("record_13", new Item().func_77625_d(1));
    static {
        for (String disc : new String[] {"cat", "blocks", "chirp", "far", "mall", "mellohi", "stal", "strad", "ward", "11"}) {
            register("record_" + disc, new Item().func_77625_d(1));
        }
    }
    public static final Item field_151084_co = register("record_wait", new Item().func_77625_d(1));
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor",
            new Item().func_77625_d(1).horseArmor(net.minecraft.entity.passive.HorseArmorType.IRON));
    public static final Item field_151105_aU = register("cake", new Item().func_77625_d(1));
    public static final Item field_151123_aH = register("slime_ball", new Item());

    /**
     * Hoes here are ItemTool; vanilla ItemHoe does not extend ItemTool.
     */
    public static final Item field_151012_L = register("diamond_hoe", new ItemTool(1561));
    public static final Item field_151018_J = register("stone_hoe", new ItemTool(131));
    public static final Item field_151020_U = register("chainmail_helmet", new ItemArmor(165));
    public static final Item field_151021_T = register("leather_boots", new ItemArmor(65, true));
    public static final Item field_151022_W = register("chainmail_leggings", new ItemArmor(225));
    public static final Item field_151023_V = register("chainmail_chestplate", new ItemArmor(240));
    public static final Item field_151024_Q = register("leather_helmet", new ItemArmor(55, true));
    public static final Item field_151026_S = register("leather_leggings", new ItemArmor(75, true));
    public static final Item field_151027_R = register("leather_chestplate", new ItemArmor(80, true));
    public static final Item field_151028_Y = register("iron_helmet", new ItemArmor(165));
    public static final Item field_151029_X = register("chainmail_boots", new ItemArmor(195));
    public static final Item field_151030_Z = register("iron_chestplate", new ItemArmor(240));
    /**
     * Vanilla bow and fishing rod are ItemBow and ItemFishingRod; here both are plain Items with
     * only a max damage.
     */
    public static final Item field_151031_f = register("bow", new Item().func_77656_e(384));
    public static final Item field_151034_e = register("apple", new ItemFood());
    public static final Item field_151035_b = register("iron_pickaxe", new ItemTool(250));
    /**
     * Vanilla iron_sword is an ItemSword, not an ItemTool, unlike diamond_sword above.
     */
    public static final Item field_151040_l = register("iron_sword", new ItemTool(250));
    public static final Item field_151043_k = register("gold_ingot", new Item());
    public static final Item field_151045_i = register("diamond", new Item());
    public static final Item field_151046_w = register("diamond_pickaxe", new ItemTool(1561));
    public static final Item field_151047_v = register("diamond_shovel", new ItemTool(1561));
    public static final Item field_151049_t = register("stone_axe", new ItemTool(131));
    public static final Item field_151050_s = register("stone_pickaxe", new ItemTool(131));
    public static final Item field_151051_r = register("stone_shovel", new ItemTool(131));
    public static final Item field_151054_z = register("bowl", new Item());
    /**
     * Vanilla flower_pot and reeds items are ItemBlockSpecial, which is not an ItemBlock; here
     * both are ItemBlocks.
     */
    public static final Item field_151162_bE = register("flower_pot", new ItemBlock(Blocks.field_150457_bL));
    public static final Item field_151009_A = register("mushroom_stew", new ItemSoup(6));
    public static final Item field_151056_x = register("diamond_axe", new ItemTool(1561));
    public static final Item field_151057_cb = register("name_tag", new Item().func_77625_d(1));
    public static final Item field_151058_ca = register("lead", new Item());
    /**
     * Vanilla bucket, water_bucket and lava_bucket are ItemBucket; here all three are plain Items.
     */
    public static final Item field_151133_ar = register("bucket", new Item());
    public static final Item field_151117_aB = register("milk_bucket", new net.minecraft.item.ItemBucketMilk());
    public static final Item field_151131_as = register("water_bucket", new Item().func_77625_d(1));
    public static final Item field_151071_bq = register("fermented_spider_eye", new Item());
    public static final Item field_151120_aE = register("reeds", new ItemBlock(Blocks.field_150436_aH));
    public static final Item field_151080_bb = register("pumpkin_seeds", new Item());
    public static final Item field_151081_bc = register("melon_seeds", new Item());
    public static final Item field_151060_bw = register("speckled_melon", new Item());
    public static final Item field_151062_by = register("experience_bottle", new Item());
    public static final Item field_151075_bm = register("nether_wart", new Item());
    public static final Item field_151076_bf = register("chicken", new ItemFood());
    public static final Item field_151077_bg = register("cooked_chicken", new ItemFood());
    public static final Item field_151079_bi = register("ender_pearl", new Item());
    public static final Item field_151082_bd = register("beef", new ItemFood());
    /**
     * Vanilla bed, boats and cake have their own item classes (ItemBed, ItemBoat, a block-placing
     * item for cake); here they are plain Items stacking to one.
     */
    public static final Item field_151104_aV = register("bed", new Item().func_77625_d(1));
    public static final Item field_151106_aX = register("cookie", new ItemFood());
    public static final Item field_151111_aL = register("compass", new Item());
    public static final Item field_151112_aM = register("fishing_rod", new Item().func_77656_e(64));
    public static final Item field_151113_aN = register("clock", new Item());
    public static final Item field_151118_aC = register("brick", new Item());
    public static final Item field_151119_aD = register("clay_ball", new Item());
    public static final Item field_151124_az = register("boat", new Item().func_77625_d(1));
    public static final Item field_151128_bU = register("quartz", new Item());
    public static final Item field_151129_at = register("lava_bucket", new Item().func_77625_d(1));
    public static final Item field_151137_ax = register("redstone", new Item());
    public static final Item field_151148_bJ = register("map", new Item());
    public static final Item field_151150_bK = register("golden_carrot", new ItemFood());
    public static final Item field_151158_bO = register("pumpkin_pie", new ItemFood());
    public static final Item field_151159_an = register("painting", new Item());
    public static final Item field_151160_bD = register("item_frame", new Item());
    public static final Item field_151161_ac = register("diamond_helmet", new ItemArmor(363));
    public static final Item field_151163_ad = register("diamond_chestplate", new ItemArmor(528));
    public static final Item field_151165_aa = register("iron_leggings", new ItemArmor(225));
    public static final Item field_151167_ab = register("iron_boots", new ItemArmor(195));
    public static final Item field_151173_ae = register("diamond_leggings", new ItemArmor(495));
    public static final Item field_151175_af = register("diamond_boots", new ItemArmor(429));
    public static final Item field_179555_bs = register("rabbit_hide", new Item());
    public static final Item field_179556_br = register("rabbit_foot", new Item());
    public static final Item field_179558_bo = register("rabbit", new ItemFood());
    public static final Item field_179560_bq = register("rabbit_stew", new ItemFood().func_77625_d(1));
    public static final Item field_179561_bm = register("mutton", new ItemFood());
    public static final Item field_179566_aV = register("cooked_fish", new ItemFood());
    public static final Item field_185150_aH = register("spruce_boat", new Item().func_77625_d(1));
    public static final Item field_185152_aJ = register("jungle_boat", new Item().func_77625_d(1));
    public static final Item field_185153_aK = register("acacia_boat", new Item().func_77625_d(1));
    public static final Item field_185154_aL = register("dark_oak_boat", new Item().func_77625_d(1));

    static {
        // Each of these gets a bare ItemBlock under its block's path. Vanilla gives wool, stone,
        // planks, dirt, sapling, log and other metadata blocks item classes with subtypes, which
        // only red_flower mimics here.
        for (Block block : new Block[] {Blocks.field_150348_b, Blocks.field_150344_f, Blocks.field_150366_p,
                Blocks.field_150410_aZ, Blocks.field_180407_aO, Blocks.field_150325_L, Blocks.field_150479_bC,
                Blocks.field_150417_aV, Blocks.field_150322_A, Blocks.field_180395_cM, Blocks.field_150327_N, Blocks.field_150337_Q, Blocks.field_150338_P, Blocks.field_150342_X, Blocks.field_150351_n, Blocks.field_150359_w, Blocks.field_150371_ca, Blocks.field_150404_cg, Blocks.field_150406_ce, Blocks.field_150423_aK, Blocks.field_150424_aL, Blocks.field_150425_aM, Blocks.field_150426_aN, Blocks.field_150440_ba, Blocks.field_192427_dB, Blocks.field_192428_dC, Blocks.field_192429_dD, Blocks.field_192430_dE, Blocks.field_192431_dF, Blocks.field_192432_dG, Blocks.field_192433_dH, Blocks.field_192434_dI, Blocks.field_192435_dJ, Blocks.field_192436_dK, Blocks.field_192437_dL, Blocks.field_192438_dM, Blocks.field_192439_dN, Blocks.field_192440_dO, Blocks.field_192441_dP, Blocks.field_192442_dQ,
                Blocks.field_150346_d, Blocks.field_150329_H, Blocks.field_150345_g, Blocks.field_150434_aF,
                Blocks.field_150403_cj, Blocks.field_150364_r, Blocks.field_150363_s, Blocks.field_150395_bd,
                Blocks.field_150392_bi, Blocks.field_150354_m, Blocks.field_150407_cf,
                Blocks.field_185766_cS, Blocks.field_150330_I, Blocks.field_150478_aa, Blocks.field_150367_z,
                Blocks.field_150339_S}) {
            register(block.getRegistryName().func_110623_a(), new ItemBlock(block));
        }
        register("red_flower", new ItemBlock(Blocks.field_150328_O).func_77627_a(true));
        for (String name : new String[] {"mossy_cobblestone", "brick_block", "prismarine", "nether_brick",
                "red_nether_brick", "end_bricks", "furnace"}) {
            register(name, new ItemBlock(Block.func_149684_b(name)));
        }
        // vanilla items the mod's loot tables name only by their registry names
        for (String name : new String[] {"rabbit_hide", "rabbit_foot", "chicken"}) {
            register(name, new Item());
        }
        register("cooked_beef", new ItemFood());
        register("cooked_mutton", new ItemFood());
        register("golden_axe", new ItemTool(32));
    }

    /**
     * Creates and registers each item in the Forge item registry at class load; vanilla Items only
     * looks items up and registers none.
     */
    static Item register(String name, Item item) {
        item.setRegistryName(new ResourceLocation(name));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
