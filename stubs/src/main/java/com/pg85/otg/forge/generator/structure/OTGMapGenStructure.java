// Stand-in for Open Terrain Generator's OTGMapGenStructure: a structure generator of an OTG world.
package com.pg85.otg.forge.generator.structure;

import com.pg85.otg.forge.world.ForgeWorld;

import net.minecraft.world.gen.structure.MapGenStructure;

public abstract class OTGMapGenStructure extends MapGenStructure {
    protected final ForgeWorld forgeWorld;

    protected OTGMapGenStructure(ForgeWorld forgeWorld) {
        this.forgeWorld = forgeWorld;
    }
}
