/*
 * Fills the two payment slots of an open merchant screen for one offer, taking items from the
 * player's own inventory. The client sends only the offer's index. The handler checks the
 * container and the index on the server thread, then fills the first and second payment slots in
 * turn. Anything already in a slot goes back to the player before the slot is refilled.
 */
package com.midezo.villagerbackport.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerMerchant;
import net.minecraft.inventory.InventoryMerchant;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Asks the server to fill the merchant's payment slots for an offer from the player's inventory, as
 * clicking an offer does in 1.14.
 */
public class PacketRefillTrade implements IMessage {
    /**
     * Index into the merchant's offer list for this player; checked against the list size on the
     * server.
     */
    private int recipeIndex;

    /**
     * No-argument constructor used to create the message before fromBytes fills it.
     */
    public PacketRefillTrade() {
    }

    public PacketRefillTrade(int recipeIndex) {
        this.recipeIndex = recipeIndex;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        recipeIndex = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(recipeIndex);
    }

    public static class Handler implements IMessageHandler<PacketRefillTrade, IMessage> {
        @Override
        public IMessage onMessage(PacketRefillTrade message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            if (ctx.side != Side.SERVER) return null;
            // The work is queued on the server thread, because the container and the inventories
            // must not be changed from the network thread.
            player.func_71121_q().func_152344_a(() -> {
                // The player may have closed the trade screen before this runs; then the request
                // is dropped.
                if (!(player.field_71070_bA instanceof ContainerMerchant)) return;
                MerchantRecipeList recipes = ((ContainerMerchant) player.field_71070_bA).getMerchant().func_70934_b(player);
                // A stale or out-of-range index sends nothing and changes nothing.
                if (recipes == null || message.recipeIndex < 0 || message.recipeIndex >= recipes.size()) return;
                MerchantRecipe recipe = recipes.get(message.recipeIndex);
                InventoryMerchant payment = ((ContainerMerchant) player.field_71070_bA).func_75174_d();
                // Slot 0 takes the offer's first price item and slot 1 its second, which is empty
                // for single-price offers.
                fill(player, payment, 0, recipe.func_77394_a());
                fill(player, payment, 1, recipe.func_77396_b());
            });
            return null;
        }

        /** Moves what the slot needs of the wanted item from the inventory, after giving back what it held. */
        private static void fill(EntityPlayerMP player, InventoryMerchant payment, int slot, ItemStack wanted) {
            ItemStack held = payment.func_70301_a(slot);
            // Adding to the inventory shrinks held by what fit, so the next line drops only the
            // rest on the ground.
            if (!held.func_190926_b()) player.field_71071_by.func_70441_a(held);
            if (!held.func_190926_b()) player.func_71019_a(held, false);
            // The slot is emptied even when the offer needs nothing there.
            payment.func_70299_a(slot, ItemStack.field_190927_a);
            if (wanted.func_190926_b()) return;
            int needed = wanted.func_190916_E();
            ItemStack moved = ItemStack.field_190927_a;
            for (int i = 0; i < player.field_71071_by.func_70302_i_() && needed > 0; i++) {
                ItemStack stack = player.field_71071_by.func_70301_a(i);
                // Stacks match on item and damage value alone; NBT is not compared.
                if (stack.func_77973_b() != wanted.func_77973_b() || stack.func_77960_j() != wanted.func_77960_j()) continue;
                // Splitting removes the amount from the inventory stack. Example: needing 5 with
                // stacks of 3 and 10 takes 3 (2 still needed), then 2, leaving 8.
                ItemStack taken = stack.func_77979_a(needed);
                needed -= taken.func_190916_E();
                if (moved.func_190926_b()) moved = taken;
                else moved.grow(taken.func_190916_E());
            }
            // Gets what was found, which may be less than the price, or empty when the player has
            // none.
            payment.func_70299_a(slot, moved);
        }
    }
}
