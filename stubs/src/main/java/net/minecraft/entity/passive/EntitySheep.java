// Stand-in for Minecraft 1.12.2's EntitySheep: a sheep with its fleece colour that shears (Forge's IShearable) into
// 1 to 3 wool of its colour while it is an adult and not yet sheared.
package net.minecraft.entity.passive;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Unlike the game's sheep, it does not implement IShearable and saves neither its colour nor its
 * sheared state.
 */
public class EntitySheep extends EntityAnimal {
    private boolean sheared;
    private EnumDyeColor color = EnumDyeColor.WHITE;

    public EntitySheep(World world) {
        super(world);
        func_70105_a(0.9F, 1.3F);
    }

    public EnumDyeColor func_175509_cj() {
        return color;
    }

    public void func_175512_b(EnumDyeColor color) {
        this.color = color;
    }

    public boolean func_70892_o() {
        return sheared;
    }

    public void func_70893_e(boolean value) {
        sheared = value;
    }

    public boolean isShearable(ItemStack item, IBlockAccess world, BlockPos pos) {
        return !sheared && !func_70631_g_();
    }

    public List<ItemStack> onSheared(ItemStack item, IBlockAccess world, BlockPos pos, int fortune) {
        sheared = true;
        List<ItemStack> wool = new ArrayList<>();
        for (int i = 1 + field_70146_Z.nextInt(3); i > 0; i--) wool.add(new ItemStack(Blocks.field_150325_L, 1, color.func_176765_a()));
        return wool;
    }

    @Override
    public EntitySheep func_90011_a(EntityAgeable mate) {
        // Always white here; the game mixes the parents' dyes.
        return new EntitySheep(field_70170_p);
    }
}
