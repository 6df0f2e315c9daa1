// Stand-in for Minecraft 1.12.2's ClickEvent: what clicking chat text does.
package net.minecraft.util.text.event;

public class ClickEvent {
    public enum Action {
        OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND
    }

    public ClickEvent(Action action, String value) {
    }
}
