// Stand-in for Minecraft 1.12.2's LootContext: the world and entity a loot table is rolled for.
package net.minecraft.world.storage.loot;

import net.minecraft.entity.Entity;
import net.minecraft.world.WorldServer;

public class LootContext {
    final WorldServer world;
    final Entity looted;

    LootContext(WorldServer world, Entity looted) {
        this.world = world;
        this.looted = looted;
    }

    public static class Builder {
        private final WorldServer world;
        private Entity looted;

        public Builder(WorldServer world) {
            this.world = world;
        }

        public Builder func_186472_a(Entity entity) {
            looted = entity;
            return this;
        }

        public LootContext func_186471_a() {
            // The game's context also carries luck, a player and a damage source.
            return new LootContext(world, looted);
        }
    }
}
