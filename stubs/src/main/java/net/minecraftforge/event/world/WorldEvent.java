// Stand-in for Forge's WorldEvent: a world loaded or unloaded.
package net.minecraftforge.event.world;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class WorldEvent extends Event {
    private final World world;

    public WorldEvent(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public static class Load extends WorldEvent {
        public Load(World world) {
            super(world);
        }
    }

    public static class Unload extends WorldEvent {
        public Unload(World world) {
            super(world);
        }
    }

    /** A new world's spawn point is being chosen. */
    public static class CreateSpawnPosition extends WorldEvent {
        public CreateSpawnPosition(World world) {
            super(world);
        }
    }
}
