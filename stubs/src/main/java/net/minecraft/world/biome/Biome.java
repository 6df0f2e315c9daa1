// Stand-in for Minecraft 1.12.2's Biome: a registered biome with its temperature, rainfall, snow, natural
// spawns and decorator; its numeric id is its biome registry id. Decorating a chunk posts Forge's
// DecorateBiomeEvent.Pre and Post and places no vanilla features; bone meal grows the flowers added to it.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.NoiseGeneratorPerlin;
import net.minecraft.world.gen.feature.WorldGenAbstractTree;
import net.minecraft.world.gen.feature.WorldGenShrub;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.DecorateBiomeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Biome extends IForgeRegistryEntry.Impl<Biome> {
    private final java.util.List<FlowerEntry> flowers = new java.util.ArrayList<>();

    protected static final NoiseGeneratorPerlin field_180281_af = new NoiseGeneratorPerlin(new Random(2345L), 1);
    protected static final WorldGenAbstractTree field_76758_O = new WorldGenShrub(Blocks.field_150364_r.func_176223_P(),
            Blocks.field_150362_t.func_176223_P());

    private final float temperature;
    private final float rainfall;
    private final boolean enableSnow;
    /** The blocks world generation tops and fills each column of this biome with. */
    public net.minecraft.block.state.IBlockState field_76752_A = net.minecraft.init.Blocks.field_150349_c.func_176223_P();
    public net.minecraft.block.state.IBlockState field_76753_B = net.minecraft.init.Blocks.field_150346_d.func_176223_P();
    private final java.util.Map<net.minecraft.entity.EnumCreatureType, java.util.List<SpawnListEntry>> spawns =
            new java.util.EnumMap<>(net.minecraft.entity.EnumCreatureType.class);
    public BiomeDecorator field_76760_I = new BiomeDecorator();

    public Biome(BiomeProperties properties) {
        this.temperature = properties.temperature;
        this.rainfall = properties.rainfall;
        this.enableSnow = properties.enableSnow;
        for (EnumCreatureType type : EnumCreatureType.values()) spawns.put(type, new ArrayList<>());
    }

    public static int func_185362_a(Biome biome) {
        return ForgeRegistries.BIOMES.getID(biome);
    }

    public static Biome func_185357_a(int id) {
        return ForgeRegistries.BIOMES.getValue(id);
    }

    /** The mutated form of a biome; the stand-in links no biome to a mutated one, so there is none. */
    public static Biome func_185356_b(Biome biome) {
        return null;
    }

    public boolean func_185363_b() {
        return func_185356_b(this) != null;
    }

    /** A flower for this biome's ground: dandelions twice as often as poppies. */
    public net.minecraft.block.BlockFlower.EnumFlowerType func_180623_a(java.util.Random random, net.minecraft.util.math.BlockPos pos) {
        return random.nextInt(3) > 0 ? net.minecraft.block.BlockFlower.EnumFlowerType.DANDELION : net.minecraft.block.BlockFlower.EnumFlowerType.POPPY;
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

    public Class<? extends Biome> func_150562_l() {
        return getClass();
    }

    public WorldGenAbstractTree func_150567_a(Random rand) {
        return field_76758_O;
    }

    /** Decorates the chunk whose corner is pos: Forge's Pre and Post events on the event bus, between them (in the
     *  stand-in) no vanilla features. */
    public void func_180624_a(World world, Random rand, BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new DecorateBiomeEvent.Pre(world, rand, new ChunkPos(pos)));
        MinecraftForge.EVENT_BUS.post(new DecorateBiomeEvent.Post(world, rand, new ChunkPos(pos)));
    }

    /** The entries of one spawn group; the list is the biome's own, so changes to it stick. */
    public java.util.List<SpawnListEntry> func_76747_a(net.minecraft.entity.EnumCreatureType type) {
        return spawns.computeIfAbsent(type, t -> new java.util.ArrayList<>());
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

        /** Base height and its variation: the stand-in's terrain is level, so neither is kept. */
        public BiomeProperties func_185398_c(float value) {
            return this;
        }

        public BiomeProperties func_185400_d(float value) {
            return this;
        }

        public BiomeProperties setSnowEnabled() {
            enableSnow = true;
            return this;
        }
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
}
