// Stand-in for Minecraft 1.12.2's BossInfoServer: a boss bar shown to the players added to it while it is visible.
package net.minecraft.world;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

public class BossInfoServer extends BossInfo {
    private final Set<EntityPlayerMP> players = new LinkedHashSet<>();
    private boolean visible = true;

    public BossInfoServer(ITextComponent name, Color color, Overlay overlay) {
        super(name, color, overlay);
    }

    public void func_186735_a(float percent) {
        // Only stores the fill, while Minecraft's BossInfoServer also sends the change to its
        // players while visible.
        field_186748_b = percent;
    }

    public void func_186739_a(ITextComponent name) {
        field_186745_a = name;
    }

    public void func_186760_a(EntityPlayerMP player) {
        players.add(player);
    }

    public void func_186761_b(EntityPlayerMP player) {
        players.remove(player);
    }

    public void func_186758_d(boolean value) {
        visible = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public Collection<EntityPlayerMP> func_186757_c() {
        return Collections.unmodifiableSet(players);
    }
}
