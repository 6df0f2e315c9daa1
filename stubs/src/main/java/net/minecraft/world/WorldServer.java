// Stand-in for Minecraft 1.12.2's WorldServer: the server's world, knowing its server.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;
    private final net.minecraft.world.storage.loot.LootTableManager lootTables = new net.minecraft.world.storage.loot.LootTableManager();

    private net.minecraft.village.VillageSiege field_175740_d = new net.minecraft.village.VillageSiege(this);

    /** A tick of the world, then of its village siege. */
    @Override
    public void tick() {
        super.tick();
        field_175740_d.func_75528_a();
    }

    /** Particle packets sent to the clients, oldest first; the stand-in draws none. */
    public final java.util.List<net.minecraft.util.EnumParticleTypes> sentParticles = new java.util.ArrayList<>();

    public void func_175739_a(net.minecraft.util.EnumParticleTypes type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed, int... parameters) {
        sentParticles.add(type);
    }

    public WorldServer(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public net.minecraft.world.storage.loot.LootTableManager func_184146_ak() {
        return lootTables;
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }
}
