// Stand-in for Minecraft 1.12.2's SoundHandler: keeps the sounds the client was asked to play; none is heard.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler {
    public final List<ISound> played = new ArrayList<>();

    public void func_147682_a(ISound sound) {
        played.add(sound);
    }
}
