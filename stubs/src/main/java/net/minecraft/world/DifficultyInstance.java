// Stand-in for Minecraft 1.12.2's DifficultyInstance: how hard the game is at a place; the stand-in plays on normal.
package net.minecraft.world;

public class DifficultyInstance {
    private final float additionalDifficulty;

    public DifficultyInstance(float additionalDifficulty) {
        this.additionalDifficulty = additionalDifficulty;
    }

    public float func_180168_b() {
        return additionalDifficulty;
    }
}
