// Stand-in for Minecraft 1.12.2's Items: the vanilla items the mod names, plain items under their minecraft: names,
// and the items of the vanilla blocks in Blocks.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemArrow;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemLingeringPotion;
import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemTool;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items {
    public static final Item field_190931_a = register("air", new ItemBlock(Blocks.field_150350_a));
    public static final Item field_151048_u = register("diamond_sword", new Item().func_77656_e(1561));
    public static final Item field_151037_a = register("iron_shovel", new ItemTool(250));
    public static final Item field_151149_ai = register("golden_leggings", new ItemArmor(105));
    public static final Item field_151122_aG = register("book", new Item());
    public static final Item field_151134_bR = register("enchanted_book", new Item().func_77625_d(1));
    public static final Item field_151099_bA = register("writable_book", new Item().func_77625_d(1));
    public static final Item field_151164_bB = register("written_book", new Item().func_77625_d(16));
    public static final Item field_151098_aY = register("filled_map", new ItemMap());
    public static final Item field_179564_cE = register("banner", new Item().func_77625_d(16));
    public static final Item field_151100_aR = register("dye", new Item());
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
    public static final Item field_185159_cQ = register("shield", new ItemShield());
    public static final Item field_151145_ak = register("flint", new Item());
    public static final Item field_151055_y = register("stick", new Item());
    public static final Item field_151008_G = register("feather", new Item());
    public static final Item field_151114_aO = register("glowstone_dust", new Item());
    public static final Item field_151141_av = register("saddle", new Item().func_77625_d(1));
    public static final Item field_151036_c = register("iron_axe", new ItemTool(250));
    public static final Item field_151144_bL = register("skull", new Item());
    public static final Item field_151172_bF = register("carrot", new ItemFood());
    public static final Item field_151174_bG = register("potato", new ItemFood());
    public static final Item field_185164_cV = register("beetroot", new ItemFood());
    public static final Item field_151130_bT = register("netherbrick", new Item());

    static {
        for (Block block : new Block[] {Blocks.field_150348_b, Blocks.field_150344_f, Blocks.field_150366_p,
                Blocks.field_150410_aZ, Blocks.field_180407_aO, Blocks.field_150325_L, Blocks.field_150479_bC,
                Blocks.field_150417_aV, Blocks.field_150322_A, Blocks.field_180395_cM, Blocks.field_150328_O}) {
            register(block.getRegistryName().func_110623_a(), new ItemBlock(block));
        }
        for (String name : new String[] {"mossy_cobblestone", "brick_block", "quartz_block", "prismarine", "nether_brick",
                "red_nether_brick", "end_bricks", "furnace"}) {
            register(name, new ItemBlock(Block.func_149684_b(name)));
        }
    }

    static Item register(String name, Item item) {
        item.setRegistryName(new ResourceLocation(name));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
