/*
 * Sends one float jump charge to the server, where handle passes it to applyRiderJumpCharge when
 * the entity from the sender's m_20202_ is a TameableWarden. The charge is not range-checked here,
 * so any float read from the buffer reaches the warden.
 */
package com.zensatec.wardenride.network;

import com.zensatec.wardenride.entity.TameableWarden;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class PacketRiderJump {
    
    private final float charge;
    
    public PacketRiderJump(float charge) {
        this.charge = charge;
    }
    
    public static void encode(PacketRiderJump packet, FriendlyByteBuf buf) {
        buf.writeFloat(packet.charge);
    }
    
    public static PacketRiderJump decode(FriendlyByteBuf buf) {
        return new PacketRiderJump(buf.readFloat());
    }
    
    public static void handle(PacketRiderJump packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // No sender means the packet did not come from a client, so there is no warden to
            // update.
            if (player == null) return;
            
            Entity vehicle = player.m_20202_();
            if (vehicle instanceof TameableWarden warden) {
                warden.applyRiderJumpCharge(packet.charge);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
