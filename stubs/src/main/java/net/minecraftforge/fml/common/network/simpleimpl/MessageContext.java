// Stand-in for FML's MessageContext: the side a message arrived on.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    public final Side side;

    MessageContext(Side side) {
        this.side = side;
    }
}
