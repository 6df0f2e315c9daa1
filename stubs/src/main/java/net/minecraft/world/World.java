// Stand-in for Minecraft 1.12.2's World: entities by id, biomes by column, world time and a random; ticks its entities.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Biomes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World {
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    private final Map<Long, Biome> biomes = new HashMap<>();
    private Biome defaultBiome = Biomes.field_76772_c;
    private long totalTime;
    private long worldTime;

    protected World(boolean client) {
        this.field_72995_K = client;
    }

    public boolean func_72838_d(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entity.field_70170_p = this;
        field_72996_f.add(entity);
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
        return true;
    }

    public Entity func_73045_a(int id) {
        for (Entity entity : field_72996_f) {
            if (entity.func_145782_y() == id) return entity;
        }
        return null;
    }

    public Biome func_180494_b(BlockPos pos) {
        return biomes.getOrDefault(column(pos), defaultBiome);
    }

    /** Sets the biome of a block column, or of every column not set when pos is null (world generation's part). */
    public void setBiome(BlockPos pos, Biome biome) {
        if (pos == null) defaultBiome = biome;
        else biomes.put(column(pos), biome);
    }

    private static long column(BlockPos pos) {
        return ((long) pos.func_177958_n() << 32) ^ (pos.func_177952_p() & 0xFFFFFFFFL);
    }

    public long func_82737_E() {
        return totalTime;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public void setWorldTime(long time) {
        worldTime = time;
    }

    public MinecraftServer func_73046_m() {
        return null;
    }

    /** One game tick: time moves on, then each living entity updates and dead ones leave. */
    public void tick() {
        totalTime++;
        worldTime++;
        for (Entity entity : new ArrayList<>(field_72996_f)) {
            if (!entity.field_70128_L) entity.func_70071_h_();
        }
        field_72996_f.removeIf(entity -> entity.field_70128_L);
        field_73010_i.removeIf(entity -> entity.field_70128_L);
    }
}
