// Stand-in for Minecraft 1.12.2's WorldServer: the server's world, knowing its server; entities by UUID.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public net.minecraft.entity.Entity func_175733_a(java.util.UUID id) {
        for (net.minecraft.entity.Entity entity : field_72996_f) {
            if (entity.func_110124_au().equals(id)) return entity;
        }
        return null;
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }
}
