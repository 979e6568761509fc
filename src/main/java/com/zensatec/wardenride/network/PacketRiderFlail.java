/*
 * Sends one start/stop flag to the server. decode reads back the single boolean that encode
 * writes, and handle, on the server thread, calls riderFlailStart or riderFlailStop on the entity
 * from the sender's m_20202_ when it is a TameableWarden.
 */
package com.zensatec.wardenride.network;

import com.zensatec.wardenride.entity.TameableWarden;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class PacketRiderFlail {
    
    private final boolean start;
    
    public PacketRiderFlail(boolean start) {
        this.start = start;
    }
    
    public static void encode(PacketRiderFlail packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.start);
    }
    
    public static PacketRiderFlail decode(FriendlyByteBuf buf) {
        return new PacketRiderFlail(buf.readBoolean());
    }
    
    public static void handle(PacketRiderFlail packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // getSender is null when the packet did not come from a client, and then nothing runs.
            if (player == null) return;
            
            Entity vehicle = player.m_20202_();
            if (vehicle instanceof TameableWarden warden) {
                if (packet.start) {
                    warden.riderFlailStart();
                } else {
                    warden.riderFlailStop();
                }
            }
        });
        // Set right away, outside the queued work, so the packet counts as handled even when no
        // warden is found.
        ctx.get().setPacketHandled(true);
    }
}
