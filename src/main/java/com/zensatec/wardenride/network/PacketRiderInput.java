/*
 * Carries two floats and a boolean. handle passes them unchanged to setRiderInput on the server
 * thread, but only when the entity from the sender's m_20202_ is a TameableWarden; otherwise the
 * input is dropped.
 */
package com.zensatec.wardenride.network;

import com.zensatec.wardenride.entity.TameableWarden;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> Server: the rider's movement input for the ridden warden.
 */
public class PacketRiderInput {

    public final float forward;
    public final float strafe;
    public final boolean jumping;

    public PacketRiderInput(float forward, float strafe, boolean jumping) {
        this.forward = forward;
        this.strafe  = strafe;
        this.jumping = jumping;
    }

    /**
     * This write order (forward, strafe, jumping) is the wire layout. decode reads in the same
     * order, and reordering one side alone would swap forward and strafe.
     */
    public static void encode(PacketRiderInput p, FriendlyByteBuf buf) {
        buf.writeFloat(p.forward);
        buf.writeFloat(p.strafe);
        buf.writeBoolean(p.jumping);
    }

    public static PacketRiderInput decode(FriendlyByteBuf buf) {
        return new PacketRiderInput(buf.readFloat(), buf.readFloat(), buf.readBoolean());
    }

    public static void handle(PacketRiderInput p, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the entity change to the main server thread instead of running it in
        // the network handler itself.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            Entity vehicle = player.m_20202_();
            if (vehicle instanceof TameableWarden warden) {
                warden.setRiderInput(p.forward, p.strafe, p.jumping);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
