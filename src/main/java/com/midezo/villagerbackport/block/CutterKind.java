package com.midezo.villagerbackport.block;

import net.minecraft.block.material.Material;

/** What a cutter cuts: the stonecutter stone-type blocks, the fletching table's saw logs and planks. */
public enum CutterKind {
    STONE(Material.field_151576_e), WOOD(Material.field_151575_d);

    private final Material material;

    CutterKind(Material material) {
        this.material = material;
    }

    /** The material of the blocks this cutter takes. */
    public Material material() {
        return material;
    }
}
