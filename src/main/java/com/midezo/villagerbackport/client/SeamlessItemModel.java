/*
 * Wraps a baked item model so that its X- and Y-facing quads are stretched slightly within their
 * own plane. The constructor widens each quad list once and stores it, so func_188616_a only looks
 * lists up. handlePerspective and the override list hand back this wrapper, or a wrapper of the
 * picked model, instead of an unwrapped model wherever they can. The remaining methods pass
 * straight through to the wrapped model.
 */
package com.midezo.villagerbackport.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Wraps an item model and widens its X- and Y-facing quads outward by
 * {@link #EPS} along their in-plane axes, so that adjacent quads overlap
 * slightly instead of abutting exactly. Models picked by the wrapped model's
 * overrides are wrapped the same way.
 */
@SideOnly(Side.CLIENT)
final class SeamlessItemModel implements IBakedModel {

    /** How far each widened quad edge is pushed outward. */
    static final float EPS = 0.002F;

    private final IBakedModel inner;
    private final List<BakedQuad> general;
    /**
     * All six faces are filled in the constructor, so a lookup for any non-null side finds a list.
     */
    private final Map<EnumFacing, List<BakedQuad>> sided = new EnumMap<>(EnumFacing.class);
    private final ItemOverrideList overrides;

    SeamlessItemModel(IBakedModel inner) {
        this.inner = inner;
        // The quads are fetched with null state and rand 0 and fixed at construction; later
        // arguments never change them.
        this.general = widen(inner.func_188616_a(null, null, 0));
        for (EnumFacing facing : EnumFacing.values()) {
            sided.put(facing, widen(inner.func_188616_a(null, facing, 0)));
        }
        // Resolve overrides through the wrapped model's list and wrap each
        // distinct result once.
        ItemOverrideList base = inner.func_188617_f();
        // Keyed by identity, so each distinct picked model is wrapped once, however its equals
        // behaves. The cache lives as long as this wrapper.
        Map<IBakedModel, IBakedModel> wrapped =
                Collections.synchronizedMap(new IdentityHashMap<IBakedModel, IBakedModel>());
        this.overrides = new ItemOverrideList(Collections.emptyList()) {
            @Override
            public IBakedModel handleItemState(IBakedModel model, ItemStack stack,
                    @Nullable World world, @Nullable EntityLivingBase entity) {
                // The base list always receives inner as the model, whatever model was passed in.
                IBakedModel picked = base.handleItemState(inner, stack, world, entity);
                // No override, or the base model itself: keep using this wrapper.
                if (picked == null || picked == inner) {
                    return SeamlessItemModel.this;
                }
                // A model that is already widened is returned as is, so it is never widened twice.
                return picked instanceof SeamlessItemModel
                        ? picked
                        : wrapped.computeIfAbsent(picked, SeamlessItemModel::new);
            }
        };
    }

    private static List<BakedQuad> widen(List<BakedQuad> quads) {
        List<BakedQuad> out = new ArrayList<>(quads.size());
        for (BakedQuad quad : quads) {
            out.add(widen(quad));
        }
        return out;
    }

    static BakedQuad widen(BakedQuad quad) {
        EnumFacing face = quad.func_178210_d();
        // Z-facing quads and quads without a face are left unchanged.
        if (face == null || face.func_176740_k() == EnumFacing.Axis.Z) {
            return quad;
        }
        VertexFormat format = quad.getFormat();
        int stride = format.func_181719_f();
        // The array is cloned so the source quad is left unchanged.
        int[] data = quad.func_178209_a().clone();
        // A quad with fewer than four full vertices is returned as is.
        if (data.length < stride * 4) {
            return quad;
        }
        // Axis ordinals X, Y and Z are 0, 1 and 2. These match the three position ints at the
        // start of each vertex, and the position along the normal axis is not moved.
        int normalAxis = face.func_176740_k().ordinal();
        float[] centre = new float[3];
        for (int v = 0; v < 4; v++) {
            for (int axis = 0; axis < 3; axis++) {
                centre[axis] += Float.intBitsToFloat(data[v * stride + axis]) / 4.0F;
            }
        }
        for (int v = 0; v < 4; v++) {
            for (int axis = 0; axis < 3; axis++) {
                if (axis == normalAxis) {
                    continue;
                }
                float pos = Float.intBitsToFloat(data[v * stride + axis]);
                // A coordinate more than 1e-5 above the centre moves up by EPS, one below moves
                // down, and one at the centre stays put. For example, an X-facing quad spanning y
                // 0 to 1 and z 0.5 to 0.5625 becomes y -0.002 to 1.002 and z 0.498 to 0.5645, with
                // x unchanged.
                if (pos > centre[axis] + 1.0E-5F) {
                    pos += EPS;
                } else if (pos < centre[axis] - 1.0E-5F) {
                    pos -= EPS;
                }
                data[v * stride + axis] = Float.floatToRawIntBits(pos);
            }
        }
        // Tint index, face, sprite, lighting flag and format are copied, so only positions differ.
        return new BakedQuad(data, quad.func_178211_c(), face, quad.func_187508_a(),
                quad.shouldApplyDiffuseLighting(), format);
    }

    @Override
    public List<BakedQuad> func_188616_a(@Nullable IBlockState state,
            @Nullable EnumFacing side, long rand) {
        // Only a lookup: state and rand are ignored.
        return side == null ? general : sided.get(side);
    }

    @Override
    public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType type) {
        Pair<? extends IBakedModel, Matrix4f> p = inner.handlePerspective(type);
        // If the wrapped model answers with itself, this wrapper takes its place with the same
        // matrix; any other model is returned unwrapped.
        return p.getLeft() == inner ? Pair.of(this, p.getRight()) : p;
    }

    @Override
    public boolean func_177555_b() {
        return inner.func_177555_b();
    }

    @Override
    public boolean func_177556_c() {
        return inner.func_177556_c();
    }

    @Override
    public boolean func_188618_c() {
        // Always false, so the game draws this model's quads.
        return false;
    }

    @Override
    public TextureAtlasSprite func_177554_e() {
        return inner.func_177554_e();
    }

    @Override
    public ItemCameraTransforms func_177552_f() {
        return inner.func_177552_f();
    }

    @Override
    public ItemOverrideList func_188617_f() {
        return overrides;
    }
}
