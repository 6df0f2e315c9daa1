package com.midezo.villagerbackport.babies.client;

import com.midezo.backportcore.presentation.Presentation;
import com.midezo.villagerbackport.VillagerBackport;
import com.midezo.villagerbackport.babies.client.render.BabyWrapper;

import java.lang.reflect.Field;

import net.minecraft.client.renderer.entity.Render;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Whether 26.1's baby models should be shown at all.
 *
 * <p>When Game Drops Backport is loaded, its {@code babies.enabled} and {@code babies.babyModels}
 * settings decide, read reflectively; if they cannot be read, babies are shown. Otherwise they are
 * shown from presentation 26.1 on.</p>
 */
@SideOnly(Side.CLIENT)
public final class BabyModels {

    private static final String GAME_DROPS = "gamedropsbackport";

    /**
     * Null until the first active() call, so the mod list is checked only once.
     */
    private static Boolean gameDrops;
    private static Object babiesConfig;
    private static Field enabled;
    private static Field babyModels;
    /**
     * Once set, the settings are never read again and babies stay shown.
     */
    private static boolean configFailed;

    private BabyModels() {}

    public static boolean active() {
        if (gameDrops == null) {
            gameDrops = Loader.isModLoaded(GAME_DROPS);
        }
        return gameDrops ? gameDropsSays() : Presentation.isAtLeast("26.1");
    }

    /**
     * The renderer underneath a baby wrapper, this mod's or another's of the same name.
     */
    public static Render<?> unwrap(Render<?> render) {
        if (render instanceof BabyWrapper) {
            return ((BabyWrapper<?>) render).vanilla();
        }
        // A wrapper from another mod with the same simple name is opened through its public
        // vanilla() method; if that returns something other than a Render, the wrapper itself is
        // returned.
        if (render != null && render.getClass().getSimpleName().equals("BabyWrapper")) {
            try {
                Object inner = render.getClass().getMethod("vanilla").invoke(render);
                return inner instanceof Render ? (Render<?>) inner : render;
            } catch (ReflectiveOperationException | RuntimeException e) {
                VillagerBackport.LOGGER.warn("Could not see under {}", render.getClass().getName(), e);
            }
        }
        return render;
    }

    private static boolean gameDropsSays() {
        if (configFailed) {
            return true;
        }
        try {
            // The babies object and its two fields are looked up once, but both values are read on
            // every call, so changes to them show up on the next frame.
            if (babiesConfig == null) {
                Class<?> config = Class.forName("com.midezo.gamedropsbackport.ModConfig");
                babiesConfig = config.getField("babies").get(null);
                enabled = babiesConfig.getClass().getField("enabled");
                babyModels = babiesConfig.getClass().getField("babyModels");
            }
            return enabled.getBoolean(babiesConfig) && babyModels.getBoolean(babiesConfig);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any failure, such as a missing class or field or a non-boolean field, falls back to
            // showing babies.
            configFailed = true;
            VillagerBackport.LOGGER.info("Game Drops Backport has no babies.babyModels setting; 26.1 babies always shown");
            return true;
        }
    }
}
