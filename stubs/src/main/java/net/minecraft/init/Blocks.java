// Stand-in for Minecraft 1.12.2's Blocks: the vanilla blocks the mod names, plain blocks under their minecraft: names.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockBed;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockFarmland;
import net.minecraft.block.BlockFence;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Blocks {
    public static final Block field_150350_a = register("air", new BlockAir());
    public static final Block field_150348_b = register("stone", new Block(Material.field_151576_e));
    public static final Block field_150344_f = register("planks", new Block(Material.field_151575_d));
    public static final Block field_150366_p = register("iron_ore", new Block(Material.field_151576_e));
    public static final Block field_150410_aZ = register("glass_pane", new net.minecraft.block.BlockPane(Material.field_151592_s));
    public static final Block field_180407_aO = register("fence", new BlockFence(Material.field_151575_d));
    public static final Block field_150464_aj = register("wheat", new BlockCrops());
    public static final Block field_150325_L = register("wool", new Block(Material.field_151580_n));
    public static final Block field_150324_C = register("bed", new BlockBed());
    public static final Block field_150458_ak = register("farmland", new BlockFarmland());
    public static final Block field_150466_ao = register("wooden_door", new BlockDoor(Material.field_151575_d));
    public static final Block field_150362_t = register("leaves", new BlockLeaves());
    public static final Block field_150328_O = register("red_flower", new Block(Material.field_151585_k));
    public static final Block field_150479_bC = register("tripwire_hook", new Block(Material.field_151594_q));
    public static final Block field_150417_aV = register("stonebrick", new Block(Material.field_151576_e));
    public static final Block field_150322_A = register("sandstone", new Block(Material.field_151576_e));
    public static final Block field_180395_cM = register("red_sandstone", new Block(Material.field_151576_e));
    public static final Block field_150349_c = register("grass", new Block(Material.field_151577_b));
    public static final Block field_150346_d = register("dirt", new Block(Material.field_151578_c));
    public static final Block field_150431_aC = register("snow_layer", new Block(Material.field_151597_y));
    // Blocks of the mechanics: note block instruments, panes, cane, fire, TNT and the rest the mechanics name.
    public static final Block field_150411_aY = register("iron_bars", new net.minecraft.block.BlockPane(Material.field_151573_f));
    public static final Block field_150397_co = register("stained_glass_pane", new net.minecraft.block.BlockPane(Material.field_151592_s));
    public static final Block field_150478_aa = register("torch", new net.minecraft.block.BlockTorch());
    public static final Block field_185766_cS = register("chorus_flower", new Block(Material.field_151585_k));
    public static final Block field_150404_cg = register("carpet", new Block(Material.field_151580_n));
    public static final net.minecraft.block.BlockFire field_150480_ab = (net.minecraft.block.BlockFire) register("fire", new net.minecraft.block.BlockFire());
    public static final Block field_150475_bE = register("emerald_block", new Block(Material.field_151573_f));
    public static final Block field_150426_aN = register("glowstone", new Block(Material.field_151592_s));
    public static final Block field_150425_aM = register("soul_sand", new Block(Material.field_151578_c));
    public static final Block field_150423_aK = register("pumpkin", new Block(Material.field_151575_d));
    public static final Block field_150407_cf = register("hay_block", new Block(Material.field_151577_b));
    public static final Block field_150361_u = register("leaves2", new BlockLeaves());
    public static final Block field_150354_m = register("sand", new Block(Material.field_151578_c));
    public static final Block field_150339_S = register("iron_block", new Block(Material.field_151573_f));
    public static final Block field_150338_P = register("brown_mushroom", new Block(Material.field_151585_k));
    public static final Block field_150337_Q = register("red_mushroom", new Block(Material.field_151585_k));
    public static final Block field_150330_I = register("deadbush", new Block(Material.field_151585_k));
    public static final Block field_150436_aH = register("reeds", new net.minecraft.block.BlockReed());
    public static final Block field_150323_B = register("noteblock", new net.minecraft.block.BlockNote());
    public static final Block field_150367_z = register("dispenser", new net.minecraft.block.BlockDispenser());

    static {
        // vanilla blocks the mod names only by their registry names
        for (String name : new String[] {"mossy_cobblestone", "brick_block", "quartz_block", "prismarine", "nether_brick",
                "red_nether_brick", "end_bricks", "furnace"}) {
            register(name, new Block(Material.field_151576_e));
        }
    }

    static Block register(String name, Block block) {
        block.setRegistryName(new ResourceLocation(name));
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
