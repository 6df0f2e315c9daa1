// Stand-in for Minecraft 1.12.2's AbstractAttributeMap: an entity's attributes; registering one gives the entity it at
// its default value.
package net.minecraft.entity.ai.attributes;

import java.util.function.Function;

public class AbstractAttributeMap {
    private final Function<IAttribute, IAttributeInstance> register;

    public AbstractAttributeMap(Function<IAttribute, IAttributeInstance> register) {
        this.register = register;
    }

    public IAttributeInstance func_111150_b(IAttribute attribute) {
        return register.apply(attribute);
    }
}
