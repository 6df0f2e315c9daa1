/*
 * Base block for the workstations, setting hardness, resistance and sound in one constructor and
 * keeping a cutout flag that picks the client render layer. Subclasses add their own state and
 * behavior, and share the horizontal FACING property.
 */
package com.midezo.villagerbackport.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockWorkstation extends Block {

    /** Horizontal facing shared by the workstations. */
    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);

    /**
     * Fixed at construction and read only when choosing the render layer.
     */
    private final boolean cutout;

    public BlockWorkstation(Material material, SoundType sound, float hardness) {
        // Defaults to the solid render layer.
        this(material, sound, hardness, false);
    }

    public BlockWorkstation(Material material, SoundType sound, float hardness, boolean cutout) {
        super(material);

        this.cutout = cutout;
        this.func_149711_c(hardness);
        // Resistance is five times hardness, so a hardness of 2.0 passes 10.0 here.
        this.func_149752_b(hardness * 5.0F);
        this.func_149672_a(sound);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public BlockRenderLayer func_180664_k() {
        // Cutout lets transparent texture pixels show through.
        return cutout ? BlockRenderLayer.CUTOUT : BlockRenderLayer.SOLID;
    }
    
}
