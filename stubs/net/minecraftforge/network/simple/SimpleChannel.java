// Stand-in for Forge's SimpleChannel: indexed message codecs, and a client-to-server send through real bytes.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public SimpleChannel(Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    /** Host: whether the side accepts the version the other side announced in the handshake. */
    public boolean acceptsRemote(Dist side, String remoteVersion) {
        return (side == Dist.CLIENT ? clientAccepted : serverAccepted).test(remoteVersion);
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        if (byIndex.putIfAbsent(index, codec) != null) throw new IllegalArgumentException("Duplicate index " + index);
        byType.put(type, codec);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(codec.index());
        codec.encoder().accept(message, buf);
        // The bytes go straight to the receiving side on the caller's thread, with whatever player
        // the host bound as sender, unlike Forge, which sends them over the connection and names
        // that connection's player.
        receive(buf);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf) {
        Codec<M> codec = (Codec<M>) byIndex.get((int) buf.readUnsignedByte());
        M message = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkRegistry.connectedPlayer());
        codec.handler().accept(message, () -> context);
    }
}
