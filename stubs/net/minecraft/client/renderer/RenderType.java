// Stand-in for Minecraft's RenderType: the one render type Warden Ride asks for.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType ITEM = new RenderType();

    public static RenderType m_110463_() { return ITEM; }
}
