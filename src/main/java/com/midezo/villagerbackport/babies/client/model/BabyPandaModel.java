/*
 * Builds a baby panda from six boxes on a 64-by-64 sheet and draws it. Each render call first
 * poses the parts through func_78087_a and then draws the head, the body and the four legs in that
 * order. The head follows the look angles, and the legs swing in diagonal pairs from a single
 * cosine wave.
 */
package com.midezo.villagerbackport.babies.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The 26.1 baby panda: a round body with a big head and four stubby legs, drawn at full scale
 * instead of a shrunk adult.
 */
@SideOnly(Side.CLIENT)
public class BabyPandaModel extends ModelBase {
    private final ModelRenderer head;
    private final ModelRenderer body;
    /**
     * Slot index fixes each leg's place: even slots sit at x -3 and odd slots at x 3, while slots
     * 0 and 1 sit at z 5 and slots 2 and 3 at z -3.
     */
    private final ModelRenderer[] legs = new ModelRenderer[4];

    public BabyPandaModel() {
        this.field_78090_t = 64;
        this.field_78089_u = 64;
        this.head = new ModelRenderer(this, 0, 0);
        this.head.func_78789_a(-4.5F, -4.0F, -7.0F, 9, 8, 7);
        this.head.func_78793_a(0.0F, 16.0F, -5.0F);
        this.body = new ModelRenderer(this, 0, 16);
        this.body.func_78789_a(-5.0F, -4.0F, -6.0F, 10, 8, 12);
        this.body.func_78793_a(0.0F, 18.0F, 1.0F);
        for (int i = 0; i < 4; i++) {
            this.legs[i] = new ModelRenderer(this, 40, 0);
            this.legs[i].func_78789_a(-1.5F, 0.0F, -1.5F, 3, 3, 3);
            // For i = 2, i % 2 is 0, so x is -3; i is not below 2, so z is -3.
            this.legs[i].func_78793_a(i % 2 == 0 ? -3.0F : 3.0F, 21.0F, i < 2 ? 5.0F : -3.0F);
        }
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // The angles are set before anything is drawn, so the parts below are drawn in this
        // frame's pose and not the previous one.
        this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.head.func_78785_a(scale);
        this.body.func_78785_a(scale);
        for (ModelRenderer leg : this.legs) {
            leg.func_78785_a(scale);
        }
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        // 0.017453292 is pi/180, which turns the degree angles into radians.
        this.head.field_78795_f = headPitch * 0.017453292F;
        this.head.field_78796_g = netHeadYaw * 0.017453292F;
        // Diagonal legs swing together, front against back.
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        // Legs 0 and 3 take +swing and legs 1 and 2 take -swing. With limbSwingAmount 0, every leg
        // rests at angle 0.
        this.legs[0].field_78795_f = swing;
        this.legs[1].field_78795_f = -swing;
        this.legs[2].field_78795_f = -swing;
        this.legs[3].field_78795_f = swing;
    }
}
