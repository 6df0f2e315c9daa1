// Stand-in for Minecraft 1.12.2's Explosion: lists the blocks within its size whose resistance it overcomes (a plain
// sphere, no rays), posts Forge's Detonate, then breaks them, each dropping with chance 1/size.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;

public class Explosion {
    private final World field_77287_j;
    private final Entity field_77283_e;
    private final float field_77280_f;
    private final double x, y, z;
    private final List<BlockPos> field_77281_g = new ArrayList<>();

    public Explosion(World world, Entity exploder, double x, double y, double z, float size) {
        this.field_77287_j = world;
        this.field_77283_e = exploder;
        this.field_77280_f = size;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public List<BlockPos> func_180343_e() {
        return field_77281_g;
    }

    /** Lists the blocks and posts Detonate. */
    public void func_77278_a() {
        int r = (int) Math.ceil(field_77280_f);
        BlockPos center = new BlockPos(x, y, z);
        for (BlockPos pos : BlockPos.func_177980_a(center.func_177982_a(-r, -r, -r), center.func_177982_a(r, r, r))) {
            IBlockState state = field_77287_j.func_180495_p(pos);
            double dx = pos.func_177958_n() + 0.5 - x, dy = pos.func_177956_o() + 0.5 - y, dz = pos.func_177952_p() + 0.5 - z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (state.func_185904_a() != Material.field_151579_a && dist <= field_77280_f
                    && state.func_177230_c().func_149638_a(field_77283_e) < field_77280_f * 2) {
                field_77281_g.add(pos.func_185334_h());
            }
        }
        // Posts Detonate with an empty entity list and harms no entity, while Minecraft's
        // explosion lists and damages the entities in range.
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(field_77287_j, this, new ArrayList<>()));
    }

    /** Breaks the listed blocks, each dropping with chance 1/size. */
    public void func_77279_a(boolean spawnParticles) {
        for (BlockPos pos : field_77281_g) {
            IBlockState state = field_77287_j.func_180495_p(pos);
            if (state.func_185904_a() == Material.field_151579_a) continue;
            // Drops without asking canDropFromExplosion and sets air directly, while Minecraft
            // checks that and calls onBlockExploded.
            state.func_177230_c().func_180653_a(field_77287_j, pos, state, 1.0F / field_77280_f, 0);
            field_77287_j.func_180501_a(pos, net.minecraft.init.Blocks.field_150350_a.func_176223_P(), 3);
        }
    }
}
