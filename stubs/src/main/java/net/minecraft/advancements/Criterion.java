// Stand-in for Minecraft 1.12.2's Criterion: a named part of an advancement, holding its trigger instance.
package net.minecraft.advancements;

public class Criterion {
    private final ICriterionInstance field_192147_a;

    public Criterion(ICriterionInstance instance) {
        this.field_192147_a = instance;
    }

    public ICriterionInstance func_192143_a() {
        return field_192147_a;
    }
}
