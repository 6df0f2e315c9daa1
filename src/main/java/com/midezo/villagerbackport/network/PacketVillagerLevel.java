/*
 * Sends one villager's entity id, level, career id and a type code from server to client, where
 * the handler hands them to VillagerLevelCache on the client's main thread. The network layer
 * builds packets with the no-argument constructor and fills them through fromBytes, so toBytes and
 * fromBytes must keep the same field order and widths.
 */
package com.midezo.villagerbackport.network;

import com.midezo.villagerbackport.client.VillagerLevelCache;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

  public class PacketVillagerLevel implements IMessage {
      private int entityId;
      private int level;
      private int careerId;
      /**
       * Travels as a single byte, so only values from -128 to 127 arrive unchanged; a type of 200
       * is read back as -56.
       */
      private int type;

      public PacketVillagerLevel() {
      }

      public PacketVillagerLevel(int entityId, int level, int careerId, int type) {
          this.entityId = entityId;
          this.level = level;
          this.careerId = careerId;
          this.type = type;
      }

      public int getEntityId() {
          return entityId;
      }

      public int getLevel() {
          return level;
      }

      public int getCareerId() {
          return careerId;
      }

      public int getType() {
          return type;
      }

      @Override
      public void fromBytes(ByteBuf buf) {
          // Reads three 4-byte ints and then one byte, 13 bytes in all, in the order toBytes
          // writes them.
          this.entityId = buf.readInt();
          this.level = buf.readInt();
          this.careerId = buf.readInt();
          this.type = buf.readByte();
      }

      @Override
      public void toBytes(ByteBuf buf) {
          buf.writeInt(this.entityId);
          buf.writeInt(this.level);
          buf.writeInt(this.careerId);
          buf.writeByte(this.type);
      }
  public static class Handler implements IMessageHandler<PacketVillagerLevel, IMessage> {
      @Override
      public IMessage onMessage(PacketVillagerLevel message, MessageContext ctx) {
          // Server-side deliveries are dropped; the cache update runs later on the client's main
          // thread, not on the network thread.
          if (ctx.side != Side.CLIENT) return null;

          Minecraft.func_71410_x().func_152344_a(new Runnable() {
              @Override
              public void run() {
                  VillagerLevelCache.accept(message.getEntityId(), message.getLevel(), message.getCareerId(), message.getType());
              }
          });

          return null;
      }
  }
}
