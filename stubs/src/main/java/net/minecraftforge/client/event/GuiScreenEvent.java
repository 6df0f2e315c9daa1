// Stand-in for Forge's GuiScreenEvent: a screen has been drawn, or one of its buttons pressed.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiScreenEvent extends Event {
    private final GuiScreen gui;

    public GuiScreenEvent(GuiScreen gui) {
        this.gui = gui;
    }

    public GuiScreen getGui() {
        return gui;
    }

    public static class DrawScreenEvent extends GuiScreenEvent {
        public DrawScreenEvent(GuiScreen gui) {
            super(gui);
        }

        /** Posted once the screen has drawn itself. */
        public static class Post extends DrawScreenEvent {
            public Post(GuiScreen gui) {
                super(gui);
            }
        }
    }

    public static class ActionPerformedEvent extends GuiScreenEvent {
        public ActionPerformedEvent(GuiScreen gui) {
            super(gui);
        }

        /** Posted once the screen has acted on the pressed button. */
        public static class Post extends ActionPerformedEvent {
            public Post(GuiScreen gui) {
                super(gui);
            }
        }
    }
}
