/*
 * Forwards a received mooshroom type packet to FloraClient, which updates the matching client
 * entity.
 */
package com.midezo.villagerbackport.flora.client;

import com.midezo.villagerbackport.flora.PacketMooshroomType;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Client side of {@link PacketMooshroomType}. */
@SideOnly(Side.CLIENT)
public final class MooshroomClient
{
    private MooshroomClient()
    {
    }

    /**
     * Passes on only the entity id and the brown flag.
     */
    public static void accept(PacketMooshroomType message)
    {
        FloraClient.acceptMooshroom(message.getEntityId(), message.isBrown());
    }
}
