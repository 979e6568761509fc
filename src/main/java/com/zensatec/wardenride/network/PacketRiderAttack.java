/*
 * Carries a rider's attack tap from client to server with an empty body: encode writes nothing and
 * decode returns a fresh instance. handle queues work on the server thread that calls riderAttack
 * on the sender's vehicle, but only when that vehicle is a TameableWarden.
 */
package com.zensatec.wardenride.network;

import com.zensatec.wardenride.entity.TameableWarden;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> Server: a short tap of the attack key while riding. Carries no data.
 */
public class PacketRiderAttack {

    public static void encode(PacketRiderAttack packet, FriendlyByteBuf buf) {
    }

    public static PacketRiderAttack decode(FriendlyByteBuf buf) {
        return new PacketRiderAttack();
    }

    public static void handle(PacketRiderAttack packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Entity vehicle = player.m_20202_();
            if (vehicle instanceof TameableWarden warden) {
                warden.riderAttack();
            }
        });
        // Set outside the queued task, so the packet counts as handled at once rather than when
        // the work runs.
        ctx.get().setPacketHandled(true);
    }
}
