// Stand-in for Forge's MerchantTradeOffersEvent: posted when a player is shown a merchant's offers, which handlers may
// change.
package net.minecraftforge.event.village;

import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MerchantTradeOffersEvent extends PlayerEvent {
    private MerchantRecipeList list;

    public MerchantTradeOffersEvent(IMerchant merchant, EntityPlayer player, MerchantRecipeList list) {
        super(player);
        this.list = list;
    }

    public MerchantRecipeList getList() {
        return list;
    }
}
