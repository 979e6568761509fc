/*
 * Tells the server that a rider's jump key went down, with an empty body. handle runs its work on
 * the server thread through enqueueWork and calls startRiderJumpCharge on the sender's vehicle
 * only if it is a TameableWarden. A missing sender or any other vehicle leaves everything
 * unchanged.
 */
package com.zensatec.wardenride.network;

import com.zensatec.wardenride.entity.TameableWarden;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> Server: the jump key was just pressed while riding, so the warden starts charging.
 * Carries no data.
 */
public class PacketRiderJumpStart {

    public static void encode(PacketRiderJumpStart packet, FriendlyByteBuf buf) {
    }

    public static PacketRiderJumpStart decode(FriendlyByteBuf buf) {
        return new PacketRiderJumpStart();
    }

    public static void handle(PacketRiderJumpStart packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Entity vehicle = player.m_20202_();
            if (vehicle instanceof TameableWarden warden) {
                warden.startRiderJumpCharge();
            }
        });
        // Marked handled immediately rather than inside the lambda, which may run later.
        ctx.get().setPacketHandled(true);
    }
}
