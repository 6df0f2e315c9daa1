// Stand-in for Minecraft 1.12.2's EntityAITasks: a mob's tasks by priority. Each tick a running task that may not go
// on is reset; an idle task starts when no running task of higher or equal priority shares a mutex bit with it and
// it should execute, stopping running interruptible tasks of lower priority that share one; then the running tasks
// update.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class EntityAITasks {
    public final Set<EntityAITaskEntry> field_75782_a = new LinkedHashSet<>();

    public void func_75776_a(int priority, EntityAIBase task) {
        field_75782_a.add(new EntityAITaskEntry(priority, task));
    }

    public void func_85156_a(EntityAIBase task) {
        for (EntityAITaskEntry entry : new ArrayList<>(field_75782_a)) {
            if (entry.field_75733_a != task) continue;
            if (entry.field_188524_c) {
                entry.field_188524_c = false;
                task.func_75251_c();
            }
            field_75782_a.remove(entry);
        }
    }

    public void onUpdateTasks() {
        for (EntityAITaskEntry entry : new ArrayList<>(field_75782_a)) {
            if (entry.field_188524_c) {
                if (!field_75782_a.contains(entry)) continue;
                if (!entry.field_75733_a.func_75253_b()) {
                    entry.field_188524_c = false;
                    entry.field_75733_a.func_75251_c();
                }
            } else if (canUse(entry) && entry.field_75733_a.func_75250_a()) {
                for (EntityAITaskEntry other : field_75782_a) {
                    if (other.field_188524_c && other.field_75731_b > entry.field_75731_b && !compatible(entry, other)) {
                        other.field_188524_c = false;
                        other.field_75733_a.func_75251_c();
                    }
                }
                entry.field_188524_c = true;
                entry.field_75733_a.func_75249_e();
            }
        }
        for (EntityAITaskEntry entry : new ArrayList<>(field_75782_a)) {
            if (entry.field_188524_c) entry.field_75733_a.func_75246_d();
        }
    }

    private boolean canUse(EntityAITaskEntry entry) {
        for (EntityAITaskEntry other : field_75782_a) {
            if (other == entry || !other.field_188524_c || compatible(entry, other)) continue;
            if (other.field_75731_b <= entry.field_75731_b || !other.field_75733_a.func_75252_g()) return false;
        }
        return true;
    }

    private static boolean compatible(EntityAITaskEntry a, EntityAITaskEntry b) {
        return (a.field_75733_a.func_75247_h() & b.field_75733_a.func_75247_h()) == 0;
    }

    public class EntityAITaskEntry {
        public final EntityAIBase field_75733_a;
        public final int field_75731_b;
        public boolean field_188524_c;

        public EntityAITaskEntry(int priority, EntityAIBase task) {
            this.field_75731_b = priority;
            this.field_75733_a = task;
        }
    }
}
