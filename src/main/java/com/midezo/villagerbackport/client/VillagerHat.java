/*
 * Draws a hat, built once from a box part and a child rim part, over a villager model's head part.
 * The static block builds the shared parts when the class loads. Each render call then copies nine
 * placement values from the head onto the hat and draws it at the given scale.
 */
package com.midezo.villagerbackport.client;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelVillager;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A rimmed hat drawn over a villager model's head, copying the head's position and
 * rotation so it follows it.
 */
@SideOnly(Side.CLIENT)
final class VillagerHat {

    /**
     * An empty anonymous ModelBase that only owns the hat's parts; nothing here draws it.
     */
    private static final ModelBase OWNER = new ModelBase() {
    };

    private static final ModelRenderer HAT;

    static {
        // The same 64 is set on the owner here and passed to func_78787_b for each part.
        OWNER.field_78090_t = 64;
        OWNER.field_78089_u = 64;

        HAT = new ModelRenderer(OWNER).func_78787_b(64, 64);
        HAT.func_78784_a(32, 0).func_78790_a(-4.0F, -10.0F, -4.0F, 8, 10, 8, 0.5F);

        // The rim is a 16 by 16 by 1 slab on the same owner, turned by -π/2 and handed to HAT,
        // which carries it along.
        ModelRenderer rim = new ModelRenderer(OWNER).func_78787_b(64, 64);
        rim.func_78784_a(30, 47).func_78790_a(-8.0F, -8.0F, -6.0F, 16, 16, 1, 0.0F);
        rim.field_78795_f = -((float) Math.PI / 2F);
        HAT.func_78792_a(rim);
    }

    private VillagerHat() {}

    /**
     * Does nothing unless model is a ModelVillager whose head part is non-null, has field_78806_j
     * set and has field_78807_k clear.
     */
    static void render(ModelBase model, float scale) {
        if (!(model instanceof ModelVillager)) {
            return;
        }
        ModelRenderer head = ((ModelVillager) model).field_78191_a;
        if (head == null || !head.field_78806_j || head.field_78807_k) {
            return;
        }

        // All nine values are copied because one static HAT serves every villager, so any value
        // left uncopied would keep whatever the previous call set.
        HAT.field_78800_c = head.field_78800_c;
        HAT.field_78797_d = head.field_78797_d;
        HAT.field_78798_e = head.field_78798_e;
        HAT.field_78795_f = head.field_78795_f;
        HAT.field_78796_g = head.field_78796_g;
        HAT.field_78808_h = head.field_78808_h;
        HAT.field_82906_o = head.field_82906_o;
        HAT.field_82908_p = head.field_82908_p;
        HAT.field_82907_q = head.field_82907_q;
        HAT.func_78785_a(scale);
    }
}
