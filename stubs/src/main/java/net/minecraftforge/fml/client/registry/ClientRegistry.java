// Stand-in for Forge's ClientRegistry: the special renderer bound to each kind of tile entity.
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ClientRegistry {
    private static final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer<?>> RENDERERS = new HashMap<>();

    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> type,
            TileEntitySpecialRenderer<? super T> renderer) {
        // Kept only here; Forge binds it into TileEntityRendererDispatcher instead.
        RENDERERS.put(type, renderer);
    }

    public static TileEntitySpecialRenderer<?> renderer(Class<? extends TileEntity> type) {
        return RENDERERS.get(type);
    }
}
