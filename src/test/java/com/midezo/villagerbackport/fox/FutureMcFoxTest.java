/*
 * Registers a second fox entity under the futuremc:fox name, with spawn entries in the same two
 * biomes as the mod's fox. It then starts the host with the FutureMc mod id present. With the
 * compat setting at KEEP_OURS, the test checks that starting removed the other fox's spawn entries
 * from both biomes while the mod's own fox still spawns in the first.
 */
package com.midezo.villagerbackport.fox;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midezo.villagerbackport.ModConfig;
import com.midezo.villagerbackport.compat.FutureMc;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.init.Biomes;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ModHost;

/** FutureMC's fox beside ours: kept ours, theirs no longer spawns. */
class FutureMcFoxTest {

    /** FutureMC's fox, as that mod registers it. */
    public static class TheirFox extends EntityAnimal {
        public TheirFox(World world) {
            super(world);
        }

        /**
         * Breeding yields another TheirFox in the same world.
         */
        @Override
        public EntityAgeable func_90011_a(EntityAgeable mate) {
            return new TheirFox(field_70170_p);
        }
    }

    @BeforeAll
    static void start() {
        // The entry and its spawns must exist before the host starts, because the removal being
        // tested happens during that start.
        EntityEntry theirs = new EntityEntry(TheirFox.class, TheirFox::new);
        theirs.setRegistryName("futuremc:fox");
        ForgeRegistries.ENTITIES.register(theirs);
        EntityRegistry.addSpawn(TheirFox.class, 8, 2, 4, EnumCreatureType.CREATURE, Biomes.field_76768_g, Biomes.field_150584_S);
        ModHost.start(Side.SERVER, FutureMc.MOD_ID);
    }

    /**
     * True when any creature spawn entry of the first biome is for exactly the given class;
     * subclasses do not match.
     */
    static boolean spawns(Class<?> type) {
        return Biomes.field_76768_g.func_76747_a(EnumCreatureType.CREATURE).stream().anyMatch(e -> e.field_76300_b == type);
    }

    @Test
    void keepingOursRemovesFutureMcFoxSpawnsOnWorldLoad() {
        // The test depends on KEEP_OURS being the active setting; any other value would leave the
        // other fox's spawns alone.
        assertTrue(ModConfig.compat.futureMcDuplicates == FutureMc.Duplicates.KEEP_OURS);
        assertFalse(spawns(TheirFox.class));
        assertFalse(Biomes.field_150584_S.func_76747_a(EnumCreatureType.CREATURE).stream().anyMatch(e -> e.field_76300_b == TheirFox.class));
        assertTrue(spawns(EntityFox.class));
    }
}
