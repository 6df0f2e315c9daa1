package com.midezo.villagerbackport.client;

import com.midezo.villagerbackport.VillagerBackport;

import java.lang.reflect.Field;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelVillager;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
final class VillagerArms {

    private VillagerArms() {
    }

    /**
     * Replaces the second box of a villager model's arms with a mirrored box
     * of the same size and position, if the arms still have their expected
     * three-box layout.
     */
    static void mirrorLeftArm(ModelBase model) {
        // Any model other than a villager model is left untouched.
        if (!(model instanceof ModelVillager)) {
            return;
        }
        ModelRenderer arms = ((ModelVillager) model).field_78190_c;
        // Only the three-box arm layout is handled. Any other layout is skipped so the wrong box
        // is never replaced.
        if (arms == null || arms.field_78804_l.size() != 3) {
            return;
        }
        ModelBox left = arms.field_78804_l.get(1);
        // Replaced only if box 1 starts exactly at (4, -2, -2).
        if (left.field_78252_a != 4.0F || left.field_78250_b != -2.0F || left.field_78251_c != -2.0F) {
            return;
        }
        // Same offset, size and texture origin as the box it replaces, with mirroring on.
        arms.field_78804_l.set(1, new ModelBox(arms, 44, 22, 4.0F, -2.0F, -2.0F, 4, 8, 4, 0.0F, true));
        // ModelRenderer bakes its cubes into a display list on first draw;
        // clear its compiled flag so the new layout gets compiled. The field
        // is looked up by both its dev and SRG names.
        try {
            Field compiled = ReflectionHelper.findField(ModelRenderer.class, "compiled", "field_78812_q");
            compiled.setAccessible(true);
            // If the field can't be reached, the failure is logged at debug and the new box stays
            // in place.
            compiled.setBoolean(arms, false);
        } catch (Exception e) {
            VillagerBackport.LOGGER.debug("Could not re-bake the villager's arms; the mirrored arm shows after a resource reload.", e);
        }
    }
}
