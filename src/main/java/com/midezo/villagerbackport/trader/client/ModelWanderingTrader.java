/*
 * Builds the wandering trader's model on the villager model with a 64 by 64 texture, adding a hat
 * box and a flat brim plate as children of field_78191_a, so both follow that part's rotation.
 */
package com.midezo.villagerbackport.trader.client;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelVillager;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ModelWanderingTrader extends ModelVillager {

    public ModelWanderingTrader() {
        super(0.0F, 0.0F, 64, 64);

        ModelRenderer hat = (new ModelRenderer(this)).func_78787_b(64, 64);
        hat.func_78784_a(32, 0).func_78790_a(-4.0F, -10.0F, -4.0F, 8, 10, 8, 0.5F);

        ModelRenderer rim = (new ModelRenderer(this)).func_78787_b(64, 64);
        rim.func_78784_a(30, 47).func_78790_a(-8.0F, -8.0F, -6.0F, 16, 16, 1, 0.0F);
        // A quarter turn about x lays the 16 by 16 by 1 plate flat, turning it into a brim around
        // the hat.
        rim.field_78795_f = (-(float) Math.PI / 2F);

        hat.func_78792_a(rim);
        this.field_78191_a.func_78792_a(hat);
    }
}
