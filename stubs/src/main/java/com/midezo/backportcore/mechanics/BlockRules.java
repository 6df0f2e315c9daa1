// Stand-in for backportcore's BlockRules, written from its callers: placement rules a mod switches on; a torch may
// stand on top of glass panes and iron bars while the torches-on-panes switch is on.
package com.midezo.backportcore.mechanics;

import java.util.function.BooleanSupplier;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public final class BlockRules {
    private static BooleanSupplier torchesOnPanes = () -> false;

    private BlockRules() {
    }

    public static void torchesOnPanes(BooleanSupplier on) {
        torchesOnPanes = on;
    }

    /** Whether a torch may stand on this block's top by these rules. */
    public static boolean torchOnTop(IBlockState below) {
        return torchesOnPanes.getAsBoolean()
                && (below.func_177230_c() == Blocks.field_150410_aZ || below.func_177230_c() == Blocks.field_150411_aY
                    || below.func_177230_c() == Blocks.field_150397_co);
    }
}
