// Stand-in for Minecraft 1.12.2's ModelVillager: the villager's model with its head part; drawing is a no-op here.
package net.minecraft.client.model;

public class ModelVillager extends ModelBase {
    public ModelRenderer field_78191_a;
    /** The crossed arms: right, left and the middle bar. */
    public ModelRenderer field_78190_c;

    public ModelVillager(float scale, float yOffset, int textureWidth, int textureHeight) {
        field_78090_t = textureWidth;
        field_78089_u = textureHeight;
        field_78191_a = new ModelRenderer(this).func_78787_b(textureWidth, textureHeight);
        field_78191_a.func_78793_a(0.0F, yOffset, 0.0F);
        field_78191_a.func_78790_a(-4.0F, -10.0F, -4.0F, 8, 10, 8, scale);
        field_78190_c = new ModelRenderer(this).func_78787_b(textureWidth, textureHeight);
        field_78190_c.func_78793_a(0.0F, yOffset + 2.0F, 0.0F);
        field_78190_c.field_78804_l.add(new ModelBox(field_78190_c, 44, 22, -8.0F, -2.0F, -2.0F, 4, 8, 4, scale));
        field_78190_c.field_78804_l.add(new ModelBox(field_78190_c, 44, 22, 4.0F, -2.0F, -2.0F, 4, 8, 4, scale));
        field_78190_c.field_78804_l.add(new ModelBox(field_78190_c, 40, 38, -4.0F, 2.0F, -2.0F, 8, 4, 4, scale));
    }
}
