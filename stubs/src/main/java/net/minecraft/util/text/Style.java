// Stand-in for Minecraft 1.12.2's Style: a text component's colour.
package net.minecraft.util.text;

public class Style {
    private TextFormatting color;

    public Style func_150238_a(TextFormatting color) {
        this.color = color;
        return this;
    }

    public TextFormatting func_150215_a() {
        return color;
    }

    public Style func_150241_a(net.minecraft.util.text.event.ClickEvent event) {
        // Ignores it, while Minecraft's Style keeps click and hover events.
        return this;
    }

    public Style func_150209_a(net.minecraft.util.text.event.HoverEvent event) {
        return this;
    }
}
