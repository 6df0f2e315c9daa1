package com.midezo.villagerbackport.cat;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;

/** Grants progress on the {@code husbandry/complete_catalogue} advancement, one criterion per
 *  cat type, named by {@code EntityCat.getTypeName}. */
public final class CatAdvancements
{

    /**
     * Must match the advancement file's location. Each criterion name there must equal a cat type
     * name.
     */
    public static final ResourceLocation COMPLETE_CATALOGUE = new ResourceLocation("villagerbackport", "husbandry/complete_catalogue");

    private CatAdvancements()
    {
    }

    /** Grants the tamed cat's type criterion, if the advancement is loaded. */
    static void tamed(EntityPlayerMP player, EntityCat cat)
    {
        // Null when no advancement with this id is loaded. Nothing is granted then.
        Advancement advancement = player.func_184102_h().func_191949_aK().func_192778_a(COMPLETE_CATALOGUE);
        if (advancement != null)
        {
            // Granting an already completed criterion again has no further effect.
            player.func_192039_O().func_192750_a(advancement, cat.getTypeName());
        }
    }
}
