// Stand-in for Minecraft 1.12.2's GlStateManager: GL state calls, no-ops here but rotations, kept from the outermost push on.
package net.minecraft.client.renderer;

public class GlStateManager {
    /** The rotations since the outermost matrix was pushed: angle, x, y, z. */
    public static final java.util.List<float[]> rotations = new java.util.ArrayList<>();
    private static int depth;

    public static void func_179094_E() {
        // Unlike GL's push, which saves the matrix for its matching pop, this only counts depth,
        // so rotations made inside an inner push stay listed after its pop.
        if (depth++ == 0) rotations.clear();
    }

    public static void func_179121_F() {
        depth--;
    }

    public static void func_179147_l() {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179124_c(float red, float green, float blue) {
        func_179131_c(red, green, blue, 1.0F);
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179152_a(float x, float y, float z) {
    }

    public static void func_179132_a(boolean flag) {
    }

    public static void func_179114_b(float angle, float x, float y, float z) {
        rotations.add(new float[] {angle, x, y, z});
    }

    public static void func_179091_B() {
    }

    public static void func_179097_i() {
    }

    public static void func_179126_j() {
    }

    public static void func_179140_f() {
    }

    public static void func_179145_e() {
    }

    public enum LogicOp {
        OR_REVERSE
    }

    public static void func_179090_x() {
    }

    public static void func_179098_w() {
    }

    public static void func_179115_u() {
    }

    public static void func_179134_v() {
    }

    public static void func_187422_a(LogicOp op) {
    }

    public static void func_179084_k() {
    }

    public static void func_187401_a(SourceFactor source, DestFactor dest) {
    }

    public enum SourceFactor { SRC_ALPHA, ONE }

    public enum DestFactor { ONE_MINUS_SRC_ALPHA, ZERO }
}
