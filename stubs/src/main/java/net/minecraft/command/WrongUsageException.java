// Stand-in for Minecraft 1.12.2's WrongUsageException: a command used with the wrong arguments; shown as its usage.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... objects) {
        super(message, objects);
    }
}
