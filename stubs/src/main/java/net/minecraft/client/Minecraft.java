// Stand-in for Minecraft 1.12.2's client: the singleton with its texture manager; scheduled tasks run at once, as they
// do when scheduled from the client's own thread.
package net.minecraft.client;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    private final TextureManager renderEngine = new TextureManager();

    public static Minecraft func_71410_x() {
        return instance;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        task.run();
        return Futures.immediateFuture(null);
    }

    public TextureManager func_110434_K() {
        return renderEngine;
    }
}
