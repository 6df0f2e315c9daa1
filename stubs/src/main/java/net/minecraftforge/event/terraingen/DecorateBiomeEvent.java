// Stand-in for Forge's DecorateBiomeEvent: Pre and Post, posted on the event bus as a biome decorates a chunk.
package net.minecraftforge.event.terraingen;

import java.util.Random;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class DecorateBiomeEvent extends Event {
    private final World world;
    private final ChunkPos chunkPos;

    /**
     * The Random is not kept here; Forge's class stores it and returns it from getRand.
     */
    public DecorateBiomeEvent(World world, Random rand, ChunkPos chunkPos) {
        this.world = world;
        this.chunkPos = chunkPos;
    }

    public World getWorld() {
        return world;
    }

    public ChunkPos getChunkPos() {
        return chunkPos;
    }

    public static class Pre extends DecorateBiomeEvent {
        public Pre(World world, Random rand, ChunkPos chunkPos) {
            super(world, rand, chunkPos);
        }
    }

    public static class Post extends DecorateBiomeEvent {
        public Post(World world, Random rand, ChunkPos chunkPos) {
            super(world, rand, chunkPos);
        }
    }
}
