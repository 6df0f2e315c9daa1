// Stand-in for Minecraft 1.12.2's Blocks: the vanilla blocks the mod names, plain blocks under their minecraft: names.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockBed;
import net.minecraft.block.BlockCauldron;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockDirt;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFarmland;
import net.minecraft.block.BlockFence;
import net.minecraft.block.BlockFire;
import net.minecraft.block.BlockFlowerPot;
import net.minecraft.block.BlockGrass;
import net.minecraft.block.BlockOldLeaf;
import net.minecraft.block.BlockOldLog;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Blocks {
    public static final Block field_150350_a = register("air", new BlockAir());
    public static final Block field_150348_b = register("stone", new Block(Material.field_151576_e));
    public static final Block field_150344_f = register("planks", new Block(Material.field_151575_d));
    public static final Block field_150366_p = register("iron_ore", new Block(Material.field_151576_e));
    public static final Block field_150410_aZ = register("glass_pane", new Block(Material.field_151592_s));
    public static final Block field_180407_aO = register("fence", new BlockFence(Material.field_151575_d));
    public static final Block field_150464_aj = register("wheat", new BlockCrops());
    public static final Block field_150325_L = register("wool", new Block(Material.field_151580_n));
    public static final Block field_150324_C = register("bed", new BlockBed());
    public static final Block field_150458_ak = register("farmland", new BlockFarmland());
    public static final Block field_150466_ao = register("wooden_door", new BlockDoor(Material.field_151575_d));
    public static final Block field_150362_t = register("leaves", new BlockOldLeaf());
    public static final Block field_150328_O = register("red_flower", new net.minecraft.block.BlockRedFlower());
    public static final Block field_150479_bC = register("tripwire_hook", new Block(Material.field_151594_q));
    public static final Block field_150417_aV = register("stonebrick", new Block(Material.field_151576_e));
    public static final Block field_150322_A = register("sandstone", new Block(Material.field_151576_e));
    public static final Block field_180395_cM = register("red_sandstone", new Block(Material.field_151576_e));
    public static final Block field_150327_N = register("yellow_flower", new net.minecraft.block.BlockYellowFlower());
    public static final Block field_150337_Q = register("red_mushroom", new Block(Material.field_151585_k));
    public static final Block field_150338_P = register("brown_mushroom", new Block(Material.field_151585_k));
    public static final Block field_150342_X = register("bookshelf", new Block(Material.field_151575_d));
    public static final Block field_150351_n = register("gravel", new Block(Material.field_151576_e));
    public static final Block field_150359_w = register("glass", new Block(Material.field_151592_s));
    public static final Block field_150371_ca = register("quartz_block", new Block(Material.field_151576_e));
    public static final Block field_150404_cg = register("carpet", new Block(Material.field_151580_n));
    public static final Block field_150406_ce = register("stained_hardened_clay", new Block(Material.field_151576_e));
    public static final Block field_150423_aK = register("pumpkin", new net.minecraft.block.BlockHorizontal.Plain(Material.field_151575_d));
    public static final Block field_150424_aL = register("netherrack", new Block(Material.field_151576_e));
    public static final Block field_150425_aM = register("soul_sand", new Block(Material.field_151576_e));
    public static final Block field_150426_aN = register("glowstone", new Block(Material.field_151576_e));
    public static final Block field_150440_ba = register("melon_block", new Block(Material.field_151575_d));
    public static final Block field_192427_dB = register("white_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192428_dC = register("orange_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192429_dD = register("magenta_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192430_dE = register("light_blue_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192431_dF = register("yellow_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192432_dG = register("lime_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192433_dH = register("pink_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192434_dI = register("gray_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192435_dJ = register("silver_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192436_dK = register("cyan_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192437_dL = register("purple_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192438_dM = register("blue_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192439_dN = register("brown_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192440_dO = register("green_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192441_dP = register("red_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_192442_dQ = register("black_glazed_terracotta", new Block(Material.field_151576_e));
    public static final Block field_150349_c = register("grass", new BlockGrass());
    public static final Block field_150346_d = register("dirt", new BlockDirt());
    public static final Block field_150329_H = register("tallgrass", new net.minecraft.block.BlockTallGrass());
    public static final Block field_150330_I = register("deadbush", new Block(Material.field_151585_k));
    public static final Block field_150345_g = register("sapling", new Block(Material.field_151585_k));
    public static final BlockCauldron field_150383_bp = register("cauldron", new BlockCauldron());
    public static final Block field_150457_bL = register("flower_pot", new BlockFlowerPot());
    public static final Block field_150363_s = register("log2", new Block(Material.field_151575_d));
    public static final Block field_150395_bd = register("vine", new Block(Material.field_151585_k));
    public static final Block field_150392_bi = register("waterlily", new Block(Material.field_151585_k));
    public static final Block field_150431_aC = register("snow_layer", new Block(Material.field_151597_y));
    public static final Block field_150486_ae = register("chest", new BlockChest());
    public static final Block field_150470_am = register("lit_furnace", new Block(Material.field_151576_e));

    public static final Block field_150354_m = register("sand", new Block(Material.SAND));
    public static final Block field_150391_bh = register("mycelium", new Block(Material.field_151577_b));
    public static final Block field_150364_r = register("log", new BlockOldLog());
    public static final BlockFire field_150480_ab = register("fire", new BlockFire());
    public static final Block field_150355_j = register("water", new Block(Material.field_151586_h));
    public static final Block field_150347_e = register("cobblestone", new Block(Material.field_151576_e));
    public static final Block field_150478_aa = register("torch", new net.minecraft.block.BlockTorch());
    public static final Block field_150407_cf = register("hay_block", new net.minecraft.block.BlockHay());
    public static final Block field_150428_aP = register("lit_pumpkin", new net.minecraft.block.BlockHorizontal.Plain(Material.field_151575_d));
    public static final Block field_150433_aE = register("snow", new Block(Material.field_151596_z));
    public static final Block field_150432_aD = register("ice", new Block(Material.field_151588_w));
    public static final Block field_150403_cj = register("packed_ice", new Block(Material.field_151598_x));
    public static final net.minecraft.block.BlockCactus field_150434_aF = register("cactus", new net.minecraft.block.BlockCactus());

    static {
        // vanilla blocks the mod names only by their registry names
        for (String name : new String[] {"mossy_cobblestone", "brick_block", "prismarine", "nether_brick",
                "red_nether_brick", "end_bricks", "furnace"}) {
            register(name, new Block(Material.field_151576_e));
        }
    }

    static <T extends Block> T register(String name, T block) {
        block.setRegistryName(new ResourceLocation(name));
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
