package com.midezo.villagerbackport.raid;

import net.minecraft.block.BlockBed;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import standin.ModHost;

/** What the raid tests build and do in the started host's world. */
final class Scenes {

    static WorldServer world;

    private Scenes() {
    }

    static WorldServer start() {
        ModHost.start(Side.SERVER);
        return world = ModHost.world();
    }

    /** A stone floor of the given reach around a bell with villagers beside it: a village. */
    static BlockPos village(int x, int z, int reach, int villagers) {
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(x - reach, 63, z - reach), new BlockPos(x + reach, 63, z + reach))) {
            world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        }
        BlockPos bell = new BlockPos(x, 64, z);
        world.func_180501_a(bell, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagerbackport:bell")).func_176223_P(), 3);
        for (int i = 0; i < villagers; i++) villager(x + 2 + i, z + 2);
        return bell;
    }

    /** The head of a bed, enough for a villager to find it. */
    static BlockPos bed(int x, int z) {
        BlockPos bed = new BlockPos(x, 64, z);
        world.func_180501_a(bed, Blocks.field_150324_C.func_176223_P()
                .func_177226_a(BlockBed.field_176472_a, BlockBed.EnumPartType.HEAD), 3);
        return bed;
    }

    static EntityVillager villager(double x, double z) {
        EntityVillager villager = new EntityVillager(world);
        villager.func_70107_b(x + 0.5, 64, z + 0.5);
        world.func_72838_d(villager);
        return villager;
    }

    static EntityPlayerMP player(String name, double x, double z) {
        EntityPlayerMP player = ModHost.player(name);
        player.func_70107_b(x + 0.5, 64, z + 0.5);
        player.field_71075_bZ.field_75098_d = true; // creative: raiders leave it be
        return player;
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    static void killAll(VillageRaid raid, EntityPlayerMP by) {
        for (EntityLiving raider : raid.allRaiders()) raider.func_70097_a(DamageSource.func_76358_a(by), 1000);
    }

    /** Takes every entity out of the world, so one scene's mobs don't live on into the next. */
    static void clear() {
        world.field_72996_f.forEach(net.minecraft.entity.Entity::func_70106_y);
        world.tick();
    }
}
