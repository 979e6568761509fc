// Stand-in for Minecraft's FriendlyByteBuf: the calls Warden Ride makes, over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps the netty buffer without extending ByteBuf, unlike Minecraft's, so only these six calls
 * exist.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public boolean readBoolean()            { return source.readBoolean(); }
    public void writeFloat(float value)     { source.writeFloat(value); }
    public float readFloat()                { return source.readFloat(); }
    public void writeByte(int value)        { source.writeByte(value); }
    public short readUnsignedByte()         { return source.readUnsignedByte(); }
}
