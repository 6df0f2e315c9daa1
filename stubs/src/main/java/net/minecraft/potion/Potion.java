// Stand-in for Minecraft 1.12.2's Potion: a status effect type, a registry entry with a name and colour.
package net.minecraft.potion;

import net.minecraft.client.gui.Gui;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    private String name = "";

    protected Potion(boolean isBadEffect, int liquidColor) {
    }

    public static Potion func_180142_b(String name) {
        return net.minecraftforge.fml.common.registry.ForgeRegistries.POTIONS.getValue(new net.minecraft.util.ResourceLocation(name));
    }

    /** The effect's number: its place in the effect registry. */
    public static int func_188409_a(Potion potion) {
        return net.minecraftforge.fml.common.registry.ForgeRegistries.POTIONS.getID(potion);
    }

    public static Potion func_188412_a(int id) {
        return net.minecraftforge.fml.common.registry.ForgeRegistries.POTIONS.getValue(id);
    }

    public Potion func_76390_b(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean func_76400_d() {
        return true;
    }

    public void renderInventoryEffect(PotionEffect effect, Gui gui, int x, int y, float z) {
    }

    public void renderHUDEffect(PotionEffect effect, Gui gui, int x, int y, float z, float alpha) {
    }
}
