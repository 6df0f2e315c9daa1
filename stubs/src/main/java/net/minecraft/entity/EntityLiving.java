// Stand-in for Minecraft 1.12.2's EntityLiving: a mob with AI tasks and a navigator. Each server tick its tasks run and
// it walks; one that picks up loot takes the items beside it while mobs may grief.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class EntityLiving extends EntityLivingBase {
    public final EntityAITasks field_70714_bg = new EntityAITasks();
    public final EntityAITasks field_70715_bh = new EntityAITasks();
    private final PathNavigate navigator;
    private boolean canPickUpLoot;

    public EntityLiving(World world) {
        super(world);
        this.navigator = new PathNavigate(this);
        func_184651_r();
    }

    protected void func_184651_r() {
    }

    public IEntityLivingData func_180482_a(net.minecraft.world.DifficultyInstance difficulty, IEntityLivingData data) {
        return data;
    }

    public PathNavigate func_70661_as() {
        return navigator;
    }

    public boolean func_98052_bS() {
        return canPickUpLoot;
    }

    public void func_98053_h(boolean value) {
        canPickUpLoot = value;
    }

    protected void func_175445_a(EntityItem item) {
    }

    @Override
    protected void onLivingUpdate() {
        if (field_70170_p.field_72995_K) return;
        field_70715_bh.onUpdateTasks();
        field_70714_bg.onUpdateTasks();
        navigator.onUpdateNavigation();
        if (func_98052_bS() && !field_70128_L && ForgeEventFactory.getMobGriefingEvent(field_70170_p, this)) {
            for (EntityItem item : field_70170_p.func_72872_a(EntityItem.class, func_174813_aQ().func_72314_b(1.0, 0.0, 1.0))) {
                if (!item.field_70128_L && !item.func_92059_d().func_190926_b() && !item.func_174874_s()) func_175445_a(item);
            }
        }
    }
}
