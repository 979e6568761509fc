/*
 * Builds one Forge network channel named wardenride:main and registers five rider packet types on
 * it, each with its encoder, decoder and handler. Each type's numeric discriminator comes from the
 * order of the registerMessage calls, so client and server must register in the same order.
 */
package com.zensatec.wardenride.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModPackets {
    
    /**
     * Both version predicates compare against this string, so a peer reporting any other value is
     * refused the channel.
     */
    private static final String PROTOCOL = "1";
    
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("wardenride", "main"),
        () -> PROTOCOL,
        PROTOCOL::equals,
        PROTOCOL::equals
    );
    
    /**
     * Each registerMessage call takes the current value and then bumps it, giving PacketRiderFlail
     * 0 through PacketRiderJumpStart 4.
     */
    private static int id = 0;
    
    public static void register() {
        CHANNEL.registerMessage(
            id++,
            PacketRiderFlail.class,
            PacketRiderFlail::encode,
            PacketRiderFlail::decode,
            PacketRiderFlail::handle
        );

        CHANNEL.registerMessage(
                id++,
                PacketRiderInput.class,
                PacketRiderInput::encode,
                PacketRiderInput::decode,
                PacketRiderInput::handle
        );

        CHANNEL.registerMessage(
            id++,
            PacketRiderAttack.class,
            PacketRiderAttack::encode,
            PacketRiderAttack::decode,
            PacketRiderAttack::handle
        );

        CHANNEL.registerMessage(
                id++,
                PacketRiderJump.class,
                PacketRiderJump::encode,
                PacketRiderJump::decode,
                PacketRiderJump::handle
        );

        CHANNEL.registerMessage(
                id++,
                PacketRiderJumpStart.class,
                PacketRiderJumpStart::encode,
                PacketRiderJumpStart::decode,
                PacketRiderJumpStart::handle
        );
    }
}
