// Stand-in for Minecraft 1.12.2's HoverEvent: what hovering over chat text shows.
package net.minecraft.util.text.event;

import net.minecraft.util.text.ITextComponent;

public class HoverEvent {
    public enum Action {
        SHOW_TEXT
    }

    public HoverEvent(Action action, ITextComponent value) {
    }
}
