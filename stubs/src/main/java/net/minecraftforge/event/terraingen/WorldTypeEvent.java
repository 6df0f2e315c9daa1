// Stand-in for Forge's WorldTypeEvent: posted on the terrain bus while a world type builds its biome map; mods may
// replace the layers.
package net.minecraftforge.event.terraingen;

import net.minecraft.world.WorldType;
import net.minecraft.world.gen.layer.GenLayer;
import net.minecraftforge.fml.common.eventhandler.Event;

public class WorldTypeEvent extends Event {
    private final WorldType worldType;

    public WorldTypeEvent(WorldType worldType) {
        this.worldType = worldType;
    }

    public WorldType getWorldType() {
        return worldType;
    }

    public static class BiomeSize extends WorldTypeEvent {
        private int newSize;

        public BiomeSize(WorldType worldType, int original) {
            super(worldType);
            this.newSize = original;
        }

        /**
         * Forge also has setNewSize so handlers can change the size; this stub has no setter, so
         * the original size always comes back.
         */
        public int getNewSize() {
            return newSize;
        }
    }

    public static class InitBiomeGens extends WorldTypeEvent {
        private final long seed;
        private final GenLayer[] originalBiomeGens;
        private GenLayer[] newBiomeGens;

        public InitBiomeGens(WorldType worldType, long seed, GenLayer[] original) {
            super(worldType);
            this.seed = seed;
            this.originalBiomeGens = original;
            this.newBiomeGens = original.clone();
        }

        public long getSeed() {
            return seed;
        }

        public GenLayer[] getOriginalBiomeGens() {
            return originalBiomeGens;
        }

        public GenLayer[] getNewBiomeGens() {
            return newBiomeGens;
        }

        public void setNewBiomeGens(GenLayer[] layers) {
            newBiomeGens = layers;
        }
    }
}
