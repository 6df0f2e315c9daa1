// Stand-in for Minecraft 1.12.2's BlockChest: a chest of 27 slots kept per position; used, it opens for the player.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IInteractionObject;
import net.minecraft.world.World;

public class BlockChest extends Block {
    /**
     * Minecraft keeps a chest's contents in a tile entity; this stub keeps them in this map, keyed
     * by position.
     */
    private final Map<BlockPos, Inventory> inventories = new HashMap<>();

    public BlockChest() {
        super(Material.field_151575_d);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Unlike Minecraft, no double chest is formed here, and a blocked lid does not stop the
        // chest from opening.
        if (!world.field_72995_K) player.func_71007_a(inventories.computeIfAbsent(pos.func_185334_h(), p -> new Inventory()));
        return true;
    }

    private static final class Inventory extends InventoryBasic implements IInteractionObject {
        Inventory() {
            super("container.chest", false, 27);
        }

        @Override
        public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer player) {
            return new ContainerChest(playerInventory, this, player);
        }

        @Override
        public String func_174875_k() {
            return "minecraft:chest";
        }
    }
}
