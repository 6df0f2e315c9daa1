// Stand-in for Minecraft 1.12.2's TileEntityFurnace: only its fuel rules, which other furnaces share. Forge's event
// answers first; otherwise wooden things burn 300 ticks, sticks 100 and coal 1600.
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;

public class TileEntityFurnace {
    public static int func_145952_a(ItemStack stack) {
        if (stack.func_190926_b()) return 0;
        FurnaceFuelBurnTimeEvent event = new FurnaceFuelBurnTimeEvent(stack);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getBurnTime() >= 0) return event.getBurnTime();
        if (stack.func_77973_b() == Items.field_151044_h) return 1600;
        if (stack.func_77973_b() == Items.field_151055_y) return 100;
        Block block = Block.func_149634_a(stack.func_77973_b());
        return block.func_176223_P().func_185904_a() == Material.field_151575_d ? 300 : 0;
    }

    public static boolean func_145954_b(ItemStack stack) {
        return func_145952_a(stack) > 0;
    }
}
