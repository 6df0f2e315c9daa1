/*
 * Drives a patrolling pillager that has no attack target. Each time its path runs out, it computes
 * a waypoint 10 blocks away, bent off the straight line to the patrol target, and walks there. The
 * leader hands that waypoint to non-leader pillagers within 16 blocks and picks a new patrol
 * target once it gets close to the current one. If no path is found, the pillager wanders instead.
 */
package com.midezo.villagerbackport.illager;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

/**
 * Controls pillagers who patrol: the leader walks towards the patrol target and nearby followers
 * take over its waypoints.
 **/
public final class EntityAIPatrol extends EntityAIBase {
    private final EntityPillager owner;
    private final double followerSpeed, leaderSpeed;

    public EntityAIPatrol(EntityPillager owner, double followerSpeed, double leaderSpeed) {
        this.owner = owner;
        this.followerSpeed = followerSpeed;
        this.leaderSpeed = leaderSpeed;
        // The crossbow task passes 3, which shares this bit, so the two tasks cannot run together.
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        return owner.isPatrolling() && owner.func_70638_az() == null && !owner.func_184207_aI() && null != owner.patrolTarget();
    }

    /**
     * Keeps the leader in motion, and makes followers follow after the leader.
     **/
    @Override
    public void func_75246_d() {
        final boolean leader = owner.isPatrolLeader();
        final PathNavigate navigator = owner.func_70661_as();
        // A new waypoint is chosen only after the current path is finished; otherwise every tick
        // would replace the path in progress.
        if (!navigator.func_75500_f())
            return;

        BlockPos target = owner.patrolTarget();
        if (null == target)
            return;

        // A squared distance under 100 means the leader is within 10 blocks, so it resets its
        // patrol target and leaves the next waypoint for a later tick.
        if (leader && target.func_177954_c(owner.field_70165_t, owner.field_70163_u, owner.field_70161_v) < 100) {
            owner.resetPatrolTarget();
            return;
        }

        Vec3d targetVec = new Vec3d(target);
        Vec3d ownerVec = new Vec3d(owner.field_70165_t, owner.field_70163_u, owner.field_70161_v);

        // Swing the offset from the target by 90 degrees, then step 10 blocks from here towards that point.

        Vec3d nextVec = ownerVec.func_178788_d(targetVec) //
                .func_178785_b(90)
                .func_186678_a(0.4) //
                .func_178787_e(targetVec)
                .func_178788_d(ownerVec) //
                .func_72432_b()
                .func_186678_a(10) //
                .func_178787_e(ownerVec);

        BlockPos next = owner.field_70170_p.func_175645_m(new BlockPos(nextVec));
        if (navigator.func_75492_a(next.func_177958_n(), next.func_177956_o(), next.func_177952_p(),
                leader ? leaderSpeed : followerSpeed)) {
            // Followers only move themselves; only the leader hands its waypoint on.
            if (!leader)
                return;

            // Nearby followers adopt the leader's next waypoint.

            for (EntityPillager pillager : owner.field_70170_p.func_175647_a(EntityPillager.class,
                    owner.func_174813_aQ().func_186662_g(16), //
                    pillager -> null != pillager && !pillager.isPatrolLeader()))
                pillager.setPatrolTarget(next);
        } else
            wander();
    }

    /**
     * nextInt(16) gives 0 to 15, so the random point lies from 8 blocks below to 7 blocks above
     * the current x and z; for example, a roll of 3 gives an offset of -5.
     */
    private void wander() {
        BlockPos near = owner.field_70170_p.func_175645_m(new BlockPos(owner) //
                .func_177982_a(-8 + owner.func_70681_au().nextInt(16), 0, -8 + owner.func_70681_au().nextInt(16)));

        owner.func_70661_as().func_75492_a(near.func_177958_n(), near.func_177956_o(), near.func_177952_p(), followerSpeed);
    }
}
