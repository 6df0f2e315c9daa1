// Stand-in for Minecraft 1.12.2's Biome: a registered biome with its name, temperature, rainfall and snow, its
// spawns and the flowers bone meal grows in it.
package net.minecraft.world.biome;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class Biome extends IForgeRegistryEntry.Impl<Biome> {
    private final float temperature;
    private final float rainfall;
    private final boolean enableSnow;
    private final java.util.Map<net.minecraft.entity.EnumCreatureType, java.util.List<SpawnListEntry>> spawns =
            new java.util.EnumMap<>(net.minecraft.entity.EnumCreatureType.class);

    private final java.util.List<FlowerEntry> flowers = new java.util.ArrayList<>();

    public Biome(BiomeProperties properties) {
        this.temperature = properties.temperature;
        this.rainfall = properties.rainfall;
        this.enableSnow = properties.enableSnow;
    }

    public boolean func_150559_j() {
        return enableSnow;
    }

    public final float func_185353_n() {
        return temperature;
    }

    public final float func_76727_i() {
        return rainfall;
    }

    /** The entries of one spawn group; the list is the biome's own, so changes to it stick. */
    public java.util.List<SpawnListEntry> func_76747_a(net.minecraft.entity.EnumCreatureType type) {
        return spawns.computeIfAbsent(type, t -> new java.util.ArrayList<>());
    }

    /** Forge: a flower that bone meal may grow in this biome, with its weight. */
    public void addFlower(net.minecraft.block.state.IBlockState state, int weight) {
        flowers.add(new FlowerEntry(state, weight));
    }

    /** Forge: plants one of the biome's flowers, picked by weight, at the spot if it can stand there. */
    public void plantFlower(net.minecraft.world.World world, java.util.Random rand, net.minecraft.util.math.BlockPos pos) {
        int total = 0;
        for (FlowerEntry entry : flowers) total += entry.weight;
        if (total <= 0) return;
        int pick = rand.nextInt(total);
        for (FlowerEntry entry : flowers) {
            pick -= entry.weight;
            if (pick < 0) {
                if (!(entry.state.func_177230_c() instanceof net.minecraft.block.BlockBush)
                        || ((net.minecraft.block.BlockBush) entry.state.func_177230_c()).func_180671_f(world, pos, entry.state)) {
                    world.func_180501_a(pos, entry.state, 3);
                }
                return;
            }
        }
    }

    private static final class FlowerEntry {
        final net.minecraft.block.state.IBlockState state;
        final int weight;

        FlowerEntry(net.minecraft.block.state.IBlockState state, int weight) {
            this.state = state;
            this.weight = weight;
        }
    }

    public static class SpawnListEntry {
        public final Class<? extends net.minecraft.entity.EntityLiving> field_76300_b;
        public final int field_76292_a;
        public final int field_76301_c;
        public final int field_76299_d;

        public SpawnListEntry(Class<? extends net.minecraft.entity.EntityLiving> type, int weight, int min, int max) {
            field_76300_b = type;
            field_76292_a = weight;
            field_76301_c = min;
            field_76299_d = max;
        }
    }

    public static class BiomeProperties {
        final String name;
        float temperature = 0.5F;
        float rainfall = 0.5F;
        boolean enableSnow;

        public BiomeProperties(String name) {
            this.name = name;
        }

        public BiomeProperties func_185410_a(float value) {
            temperature = value;
            return this;
        }

        public BiomeProperties func_185395_b(float value) {
            rainfall = value;
            return this;
        }

        public BiomeProperties setSnowEnabled() {
            enableSnow = true;
            return this;
        }
    }
}
