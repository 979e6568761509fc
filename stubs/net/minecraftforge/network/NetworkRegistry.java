// Stand-in for Forge's NetworkRegistry: makes channels, and holds the server player bound to the connection.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    private static ServerPlayer connectedPlayer;

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        return new SimpleChannel(clientAcceptedVersions, serverAcceptedVersions);
    }

    /** Host: the server player on the other end of the client's connection, or null. */
    public static void bindConnection(ServerPlayer player) { connectedPlayer = player; }

    public static ServerPlayer connectedPlayer() { return connectedPlayer; }
}
