// Stand-in for Minecraft 1.12.2's ParticleManager: keeps the particles spawned; none are drawn.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleManager {
    public final List<Particle> spawned = new ArrayList<>();

    public Particle func_178927_a(int particleId, double x, double y, double z, double dx, double dy, double dz,
            int... parameters) {
        Particle particle = new Particle(particleId);
        spawned.add(particle);
        return particle;
    }
}
