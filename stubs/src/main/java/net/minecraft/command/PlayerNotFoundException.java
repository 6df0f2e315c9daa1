// Stand-in for Minecraft 1.12.2's PlayerNotFoundException: no such player.
package net.minecraft.command;

public class PlayerNotFoundException extends CommandException {
    public PlayerNotFoundException(String message, Object... objects) {
        super(message, objects);
    }
}
