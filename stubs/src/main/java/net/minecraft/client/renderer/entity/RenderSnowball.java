// Stand-in for Minecraft 1.12.2's RenderSnowball: draws a thrown entity as an item stack; a no-op here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.RenderItem;
import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class RenderSnowball<T extends Entity> extends Render<T> {
    protected final Item field_177084_a;

    public RenderSnowball(RenderManager manager, Item item, RenderItem itemRenderer) {
        super(manager);
        this.field_177084_a = item;
    }

    /** The stack the entity is drawn as. */
    public ItemStack func_177082_d(T entity) {
        return new ItemStack(field_177084_a);
    }
}
