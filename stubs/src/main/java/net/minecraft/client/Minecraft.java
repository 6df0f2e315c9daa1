// Stand-in for Minecraft 1.12.2's client: the singleton with its settings, texture manager, font, particles, item and
// entity renderers, baked models and the screen shown; scheduled tasks run at once, as they do when scheduled from the client's own thread.
package net.minecraft.client;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    private final TextureManager renderEngine = new TextureManager();
    public final GameSettings field_71474_y = new GameSettings();
    public final ParticleManager field_71452_i = new ParticleManager();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final RenderItem renderItem = new RenderItem();
    private final net.minecraft.client.renderer.ItemRenderer itemRenderer = new net.minecraft.client.renderer.ItemRenderer();
    private final net.minecraft.client.renderer.block.model.ModelManager modelManager = new net.minecraft.client.renderer.block.model.ModelManager();
    private net.minecraft.client.renderer.entity.RenderManager renderManager;
    private final SoundHandler soundHandler = new SoundHandler();
    public final PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    /** The player this client plays as, once it has joined. */
    public final net.minecraft.client.renderer.color.ItemColors itemColors = new net.minecraft.client.renderer.color.ItemColors();
    public EntityPlayerSP field_71439_g;
    /** The world the client sees: the server's own, as both run in one process. */
    public net.minecraft.world.World field_71441_e;
    public GuiScreen currentScreen;

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** Runs the task at once, on the client's side of the game. */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        net.minecraftforge.fml.common.FMLCommonHandler.instance().runAsClient(task);
        return Futures.immediateFuture(null);
    }

    /** The entity the view is rendered from: the player. */
    public net.minecraft.entity.Entity func_175606_aa() {
        return field_71439_g;
    }

    private final net.minecraft.client.network.NetHandlerPlayClient connection = new net.minecraft.client.network.NetHandlerPlayClient();

    /** The connection to the server, once the client's player has joined. */
    public net.minecraft.client.network.NetHandlerPlayClient func_147114_u() {
        return field_71439_g == null ? null : connection;
    }

    public static long func_71386_F() {
        return System.currentTimeMillis();
    }

    public net.minecraft.util.Session func_110432_I() {
        return new net.minecraft.util.Session(field_71439_g == null ? "Player" : field_71439_g.func_70005_c_());
    }

    public RenderItem func_175599_af() {
        return renderItem;
    }

    public net.minecraft.client.renderer.ItemRenderer func_175597_ag() {
        return itemRenderer;
    }

    public net.minecraft.client.renderer.block.model.ModelManager getModelManager() {
        return modelManager;
    }

    /** Made on first ask, from the renderers registered by then. */
    public net.minecraft.client.renderer.entity.RenderManager func_175598_ae() {
        if (renderManager == null) renderManager = new net.minecraft.client.renderer.entity.RenderManager();
        return renderManager;
    }

    /** Reloads resources: the models are baked again. */
    public void func_110436_a() {
        modelManager.bake();
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public TextureManager func_110434_K() {
        return renderEngine;
    }

    /** Shows a screen at 427x240 scaled pixels, drawing it once; Forge's GuiOpenEvent may swap or cancel it. */
    public void func_147108_a(GuiScreen screen) {
        net.minecraftforge.client.event.GuiOpenEvent event = new net.minecraftforge.client.event.GuiOpenEvent(screen);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) return;
        screen = event.getGui();
        if (currentScreen != null) currentScreen.func_146281_b();
        currentScreen = screen;
        if (screen != null) {
            screen.setWorldAndResolution(this, 427, 240);
            drawFrame();
        }
    }

    /** Draws a frame of the shown screen, then posts Forge's DrawScreenEvent.Post; the text and rectangles drawn are
     *  kept until the next frame. */
    public void drawFrame() {
        field_71466_p.drawn.clear();
        net.minecraft.client.gui.Gui.drawn.clear();
        if (currentScreen == null) return;
        currentScreen.func_73863_a(0, 0, 0.0F);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.GuiScreenEvent.DrawScreenEvent.Post(currentScreen));
    }
}
