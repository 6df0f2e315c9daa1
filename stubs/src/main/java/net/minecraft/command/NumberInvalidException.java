// Stand-in for Minecraft 1.12.2's NumberInvalidException: an argument that is not a number in range.
package net.minecraft.command;

public class NumberInvalidException extends CommandException {
    public NumberInvalidException(String message, Object... objects) {
        super(message, objects);
    }
}
