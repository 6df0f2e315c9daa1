package com.midezo.villagerbackport.building;

import net.minecraft.util.ResourceLocation;

/** The wood types this mod adds signs for, with the matching planks metadata, planks texture
 *  name and sign entity texture. */
public enum SignWood
{
    /**
     * The number is the matching vanilla planks metadata. Dark oak's planks texture is named
     * big_oak.
     */
    SPRUCE("spruce", 1, "planks_spruce"),
    BIRCH("birch", 2, "planks_birch"),
    JUNGLE("jungle", 3, "planks_jungle"),
    ACACIA("acacia", 4, "planks_acacia"),
    DARK_OAK("dark_oak", 5, "planks_big_oak");

    public final String name;
    public final int planksMeta;
    public final String planksTexture;
    public final ResourceLocation texture;

    SignWood(String name, int planksMeta, String planksTexture)
    {
        this.name = name;
        this.planksMeta = planksMeta;
        this.planksTexture = planksTexture;
        // The entity texture uses the wood name, e.g. DARK_OAK gives
        // textures/entity/signs/dark_oak.png.
        this.texture = new ResourceLocation("villagerbackport",
                "textures/entity/signs/" + name + ".png");
    }
}
