package com.midezo.villagerbackport.fox;

import com.midezo.backportcore.worldgen.FeatureSource;
import com.midezo.backportcore.worldgen.FlatWorlds;
import com.midezo.villagerbackport.ModConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Scatters sweet berry bush patches in coniferous biomes. Ordinary taigas get a configured number of
 * patches per chunk; snowy and the listed taiga variants only get one patch now and then.
 */
public class BerryBushGenerator implements IWorldGenerator {

	/** Placement attempts per patch. */
	private static final int ATTEMPTS = 64;

	@Override
	@SuppressWarnings("deprecation")
	public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator generator, IChunkProvider chunkProvider) {
		// FoxContent.bush is only set when the feature was enabled at block registration, so a
		// null bush means there is nothing to place.
		if (!ModConfig.foxes.generateBushes || FoxContent.bush == null || !world.field_73011_w.func_76569_d()) {
			return;
		}
		if (!FlatWorlds.decoration(world)) {
			return;
		}
		// Skip when another source already places the 1.14 features here.
		if (FeatureSource.places(world, "1.14")) {
			return;
		}

		// The +8 offset starts patch centres mid-chunk. For example, chunkX 2 gives x 40, and
		// patch centres fall in 40..55, reaching into the next chunk.
		int x = 8 + chunkX * 16;
		int z = 8 + chunkZ * 16;
		Biome biome = world.func_180494_b(new BlockPos(x, 0, z));
		if (!BiomeDictionary.hasType(biome, BiomeDictionary.Type.CONIFEROUS) || blacklisted(biome)) {
			return;
		}

		if (rare(biome)) {
			// Rare unless configured off.
			if (ModConfig.foxes.rarePatchChance > 0 && random.nextInt(ModConfig.foxes.rarePatchChance) == 0) {
				patch(world, random, x, z);
			}
		} else {
			// A count of zero or less places no patches.
			for (int i = 0; i < ModConfig.foxes.taigaPatchesPerChunk; i++) {
				patch(world, random, x, z);
			}
		}
	}

	/** Biomes that only get an occasional patch instead of patches in every chunk. */
	static boolean rare(Biome biome) {
		return FoxContent.isSnowy(biome) || biome == Biomes.field_150578_U || biome == Biomes.field_150581_V
				|| biome == Biomes.field_185432_ad || biome == Biomes.field_185433_ae;
	}

	/** Whether the biome is on the configured bush blacklist. */
	private static boolean blacklisted(Biome biome) {
		String[] list = ModConfig.foxes.bushBiomeBlacklist;
		if (list.length == 0) {
			return false;
		}
		// Entries must match the registry name's string form exactly.
		Set<String> ids = new HashSet<>(Arrays.asList(list));
		return ids.contains(String.valueOf(biome.getRegistryName()));
	}

	/**
	 * One patch: up to {@link #ATTEMPTS} ripe bushes scattered around a random centre in the chunk.
	 * Returns how many were placed.
	 */
	static int patch(World world, Random random, int x, int z) {
		int centreX = x + random.nextInt(16);
		int centreZ = z + random.nextInt(16);
		int top = world.func_189649_b(centreX, centreZ);
		// The height roll below needs a positive bound, so a top of zero or less places nothing.
		if (top <= 0) {
			return 0;
		}
		// The centre height spans 0 to twice top minus one. For example, top 70 gives 0..139, so
		// many centres start far above or below the surface.
		BlockPos centre = new BlockPos(centreX, random.nextInt(top * 2), centreZ);
		IBlockState grown = FoxContent.bush.func_176223_P().func_177226_a(BlockSweetBerryBush.AGE, BlockSweetBerryBush.MAX_AGE);

		int grew = 0;
		for (int i = 0; i < ATTEMPTS; i++) {
			// Each offset is a difference of two draws, so x and z fall in -7..7 and y in -3..3,
			// weighted toward the centre.
			BlockPos pos = centre.func_177982_a(
					random.nextInt(8) - random.nextInt(8),
					random.nextInt(4) - random.nextInt(4),
					random.nextInt(8) - random.nextInt(8));
			if (pos.func_177956_o() <= 0 || pos.func_177956_o() >= 255 || !world.func_175623_d(pos)) {
				continue;
			}
			if (!FoxContent.bush.canGrowOn(world.func_180495_p(pos.func_177977_b()))) {
				continue;
			}
			// Each accepted spot becomes a ripe bush straight away, so generated patches can be
			// picked at once.
			world.func_180501_a(pos, grown, 2);
			grew++;
		}
		return grew;
	}
}
