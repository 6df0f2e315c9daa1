// Stand-in for Minecraft 1.12.2's Team: a scoreboard team entities may belong to (the stand-in makes none).
package net.minecraft.scoreboard;

public abstract class Team {
}
