package com.midezo.villagerbackport.cat.client;

import com.midezo.villagerbackport.babies.client.BabyModels;
import com.midezo.villagerbackport.babies.client.model.BabyCatModel;
import com.midezo.villagerbackport.cat.EntityCat;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Renders the cat by its type, switching to the baby model for babies when
 * baby models are active, and lays on the collar overlay when it's tamed.
 */
@SideOnly(Side.CLIENT)
public class RenderCat extends RenderLiving<EntityCat> {

    /** Textures by cat type - index-aligned with EntityCat.TYPES. */
    private static final ResourceLocation[] TEXTURES =
            new ResourceLocation[EntityCat.TYPES.length];

    /** Baby textures by cat type - index-aligned with EntityCat.TYPES. */
    private static final ResourceLocation[] BABY_TEXTURES =
            new ResourceLocation[EntityCat.TYPES.length];

    /**
     * Kept apart from the model field the base renderer draws with, because that field is swapped
     * each frame and the adult model must stay reachable.
     */
    private final ModelCat adultModel;
    private final BabyCatModel babyModel = new BabyCatModel();

    static {
        for (int i = 0; i < EntityCat.TYPES.length; i++) {
            TEXTURES[i] = new ResourceLocation("villagerbackport",
                    "textures/entity/cat/" + EntityCat.TYPES[i] + ".png");
            BABY_TEXTURES[i] = new ResourceLocation("villagerbackport",
                    "textures/entity/cat/cat_" + EntityCat.TYPES[i] + "_baby.png");
        }
    }

    public RenderCat(RenderManager rm) {
        super(rm, new ModelCat(0.0F), 0.4F);
        // Captures the model handed to the super constructor before any frame has swapped it.
        adultModel = (ModelCat) field_77045_g;
        func_177094_a(new CollarLayer(this));
    }

    /** True iff the cat should wear the baby model and baby texture: a baby
     *  while baby models are active. */
    static boolean newBaby(EntityCat cat) {
        // Both conditions are needed. A baby with baby models off keeps the adult model and adult
        // textures.
        return cat.func_70631_g_() && BabyModels.active();
    }

    @Override
    public void func_76986_a(EntityCat cat, double x, double y, double z, float yaw,
                             float partialTicks) {
        // This must be set before the super call, which draws with whatever model the field holds.
        // The collar layer and the scale hook also read it during that call.
        field_77045_g = newBaby(cat) ? babyModel : adultModel;
        super.func_76986_a(cat, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityCat cat) {
        // An out-of-range type falls back to index 0 rather than throwing. Both arrays have the
        // same length, so the TEXTURES bound also covers BABY_TEXTURES.
        int type = cat.getCatType();
        ResourceLocation[] result = newBaby(cat) ? BABY_TEXTURES : TEXTURES;
        return result[type >= 0 && type < TEXTURES.length ? type : 0];
    }

    /**
     * This keys off the model chosen in the render method, not off the cat directly, so the scale
     * always matches the model actually drawn.
     */
    @Override
    protected void func_77041_b(EntityCat cat, float partialTicks) {
        // The adult model is drawn at 80%; the baby model is left unscaled.
        if (field_77045_g != babyModel) GlStateManager.func_179152_a(0.8F, 0.8F, 0.8F);
    }

    @Override
    protected void func_77043_a(EntityCat cat, float bob, float yaw, float pt) {
        // The lie-down roll is applied on top of the base rotations, so the super call comes
        // first.
        super.func_77043_a(cat, bob, yaw, pt);
        float lie = cat.getLieDownAmount(pt);
        if (lie > 0.0F) {
            // Lying down rolls the cat onto its side, shifted a bit further
            // when a player is sleeping nearby
            GlStateManager.func_179109_b(0.4F * lie, 0.15F * lie, 0.1F * lie);
            // The roll is proportional to lie. For example, lie 0.5 gives 45 degrees about Z, and
            // lie 1 lays the cat fully on its side.
            GlStateManager.func_179114_b(90.0F * lie, 0.0F, 0.0F, 1.0F);
            // The search box is the cat's block grown by 2 on every side, a 5×5×5 block region.
            BlockPos pos = new BlockPos(cat);
            // The loop breaks at the first sleeping player, so the extra shift is applied once
            // however many players sleep nearby.
            for (EntityPlayer player : cat.field_70170_p.func_72872_a(
                    EntityPlayer.class, new AxisAlignedBB(pos).func_186662_g(2.0D))) {
                if (player.func_70608_bn()) {
                    GlStateManager.func_179109_b(0.15F * lie, 0.0F, 0.0F);
                    break;
                }
            }
        }
    }

    /**
     * Collar overlay for tamed cats, tinted with the collar colour.
     */
    private static final class CollarLayer implements LayerRenderer<EntityCat> {
        private static final ResourceLocation COLLAR =
                new ResourceLocation("villagerbackport",
                        "textures/entity/cat/cat_collar.png");
        // The baby collar overlay, used with the baby model.
        private static final ResourceLocation BABY_COLLAR =
                new ResourceLocation("villagerbackport",
                        "textures/entity/cat/cat_collar_baby.png");

        private final RenderCat renderer;
        // A slightly-inflated copy (so it draws OVER the body) that takes the
        // live model's attributes each frame.
        private final ModelCat model = new ModelCat(0.01F);
        private final BabyCatModel babyModel = new BabyCatModel();

        CollarLayer(RenderCat renderer) {
            this.renderer = renderer;
        }

        @Override
        public void func_177141_a(EntityCat cat, float limbSwing, float limbSwingAmount,
                                  float partialTicks, float ageInTicks,
                                  float netHeadYaw, float headPitch, float scale) {
            // Untamed or invisible cats get no collar and leave the texture and colour untouched.
            if (!cat.func_70909_n() || cat.func_82150_aj()) return;
            // The collar follows whichever model the renderer drew the body with
            boolean baby = renderer.func_177087_b() instanceof BabyCatModel;
            renderer.func_110776_a(baby ? BABY_COLLAR : COLLAR);
            float[] rgb = cat.getCollarColor().func_193349_f();
            GlStateManager.func_179124_c(rgb[0], rgb[1], rgb[2]);

            // Only this branch pushes and pops the matrix, since only it translates and scales.
            // The adult branch changes no matrix state.
            if (baby) {
                // Lift and slightly inflate the baby overlay to sit over the body
                GlStateManager.func_179094_E();
                // The lift is proportional to scale, so it tracks the model's unit size.
                float lift = 0.24015978F * scale;
                GlStateManager.func_179109_b(0.0F, -lift, 0.0F);
                GlStateManager.func_179152_a(1.01F, 1.01F, 1.01F);
                // A separate baby model instance is posed here so the renderer's own baby model is
                // left untouched.
                babyModel.func_78086_a(cat, limbSwing, limbSwingAmount, partialTicks);
                babyModel.func_78088_a(cat, limbSwing, limbSwingAmount, ageInTicks,
                        netHeadYaw, headPitch, scale);
                GlStateManager.func_179121_F();
            } else {
                // Copies pose attributes from the renderer's current model. The adult branch is
                // only reached when that model is not a BabyCatModel.
                model.func_178686_a(renderer.func_177087_b());
                model.func_78086_a(cat, limbSwing, limbSwingAmount, partialTicks);
                model.func_78088_a(cat, limbSwing, limbSwingAmount, ageInTicks,
                        netHeadYaw, headPitch, scale);
            }
            // Leave the GL colour clean for whatever renders next
            GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
        }

        @Override
        public boolean func_177142_b() {
            return true;
        }
    }
}
