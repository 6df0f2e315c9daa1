/*
 * Tells clients to start a villager's head shake, identified by a single int entity id that
 * toBytes writes and fromBytes reads. The Handler runs only on the client side. Inside a task
 * given to func_152344_a, it looks the id up in the player's world and calls HeadShake.start once
 * an entity is found.
 */
package com.midezo.villagerbackport.network;

import com.midezo.villagerbackport.client.HeadShake;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/** Tells clients that a villager shakes its head. */
public class PacketVillagerShake implements IMessage {
    private int entityId;

    public PacketVillagerShake() {
    }

    public PacketVillagerShake(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<PacketVillagerShake, IMessage> {
        @Override
        public IMessage onMessage(PacketVillagerShake message, MessageContext ctx) {
            if (ctx.side != Side.CLIENT) return null;
            Minecraft.func_71410_x().func_152344_a(() -> {
                Minecraft mc = Minecraft.func_71410_x();
                // While field_71439_g is null, or when the id matches no entity, villager stays
                // null and the message has no effect.
                Entity villager = mc.field_71439_g == null ? null : mc.field_71439_g.field_70170_p.func_73045_a(message.entityId);
                if (villager != null) HeadShake.start(villager);
            });
            return null;
        }
    }
}
