// Stand-in for Minecraft 1.12.2's EntityAINearestAttackableTarget: now and then (one in targetChance ticks) targets
// the nearest suitable entity of a class within the follow range that passes the selector.
package net.minecraft.entity.ai;

import java.util.Comparator;
import java.util.List;

import com.google.common.base.Predicate;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAITarget {
    private final Class<T> field_75307_b;
    private final int field_75308_c;
    private Predicate<? super T> field_82643_g;
    protected T field_75309_a;

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight) {
        this(creature, classTarget, 10, checkSight, false, null);
    }

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, int chance, boolean checkSight,
            boolean onlyNearby, Predicate<? super T> selector) {
        super(creature, checkSight);
        this.field_75307_b = classTarget;
        this.field_75308_c = chance;
        // onlyNearby is ignored here; Minecraft then keeps only targets the mob can find a path
        // to.
        this.field_82643_g = selector;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        if (field_75308_c > 0 && field_75299_d.func_70681_au().nextInt(field_75308_c) != 0) return false;
        double range = func_111175_f();
        List<T> found = field_75299_d.field_70170_p.func_72872_a(field_75307_b, field_75299_d.func_174813_aQ().func_72314_b(range, 4.0, range));
        // Spectators stay in the list here, while Minecraft filters them out.
        found.removeIf(e -> field_82643_g != null && !field_82643_g.apply(e) || !func_75296_a(e, false));
        found.sort(Comparator.comparingDouble(field_75299_d::func_70068_e));
        field_75309_a = found.isEmpty() ? null : found.get(0);
        return field_75309_a != null;
    }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(field_75309_a);
    }
}
